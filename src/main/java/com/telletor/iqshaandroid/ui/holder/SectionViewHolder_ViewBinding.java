/*
 * Looks up the exercise list view in the item layout and stores it in the holder's field, and
 * clears that field again on unbind.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.IQContentHorizontalListView;

public class SectionViewHolder_ViewBinding implements Unbinder {
  private SectionViewHolder target;

  public SectionViewHolder_ViewBinding(SectionViewHolder target, View source) {
    this.target = target;

    target.vExercise = Utils.findRequiredViewAsType(source, R.id.exercises, "field 'vExercise'", IQContentHorizontalListView.class);
  }

  @Override
  public void unbind() {
    SectionViewHolder target = this.target;
    // A second unbind fails here instead of silently clearing a holder that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vExercise = null;
  }
}
