/*
 * Finds the view with id R.id.grid under a source view and stores it in the target's vGrid field,
 * failing through findRequiredViewAsType when it is missing or of another type. unbind clears that
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class WrongAnswerExplanationView_ViewBinding implements Unbinder {
  private WrongAnswerExplanationView target;

  public WrongAnswerExplanationView_ViewBinding(WrongAnswerExplanationView target) {
    this(target, target);
  }

  public WrongAnswerExplanationView_ViewBinding(WrongAnswerExplanationView target, View source) {
    this.target = target;

    target.vGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'vGrid'", GridLayout.class);
  }

  @Override
  public void unbind() {
    WrongAnswerExplanationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vGrid = null;
  }
}
