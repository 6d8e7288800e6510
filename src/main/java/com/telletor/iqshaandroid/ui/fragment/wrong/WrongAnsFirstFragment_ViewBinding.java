/*
 * Looks up the five views that WrongAnsFirstFragment fills: the caption, the answer indicator, the
 * availability strip and its title, and the animation image. Each lookup fails if the view is
 * missing from the layout or has another type. unbind nulls those fields so the fragment holds no
 * views after onDestroyView.
 */
package com.telletor.iqshaandroid.ui.fragment.wrong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.ExerciseAnswerIndicatorView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAvailableView;

public class WrongAnsFirstFragment_ViewBinding implements Unbinder {
  private WrongAnsFirstFragment target;

  @UiThread
  public WrongAnsFirstFragment_ViewBinding(WrongAnsFirstFragment target, View source) {
    this.target = target;

    target.vText = Utils.findRequiredViewAsType(source, R.id.wrong, "field 'vText'", TextView.class);
    target.vAnswerIndicatorView = Utils.findRequiredViewAsType(source, R.id.answer_indicator, "field 'vAnswerIndicatorView'", ExerciseAnswerIndicatorView.class);
    target.vExerciseAvailableView = Utils.findRequiredViewAsType(source, R.id.available, "field 'vExerciseAvailableView'", ExerciseAvailableView.class);
    target.vAvailable = Utils.findRequiredViewAsType(source, R.id.available_title, "field 'vAvailable'", TextView.class);
    target.vAnimation = Utils.findRequiredViewAsType(source, R.id.animation, "field 'vAnimation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongAnsFirstFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails this check instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vText = null;
    target.vAnswerIndicatorView = null;
    target.vExerciseAvailableView = null;
    target.vAvailable = null;
    target.vAnimation = null;
  }
}
