/*
 * Connects WrongAnsThirdFragment to its layout. The constructor fills vRightAnswer and attaches
 * debounced click listeners to the your-answer and right-answer buttons, which call your_answer
 * and right_answer. Any missing view makes its lookup fail. unbind nulls the field, removes both
 * listeners and refuses a second call.
 */
package com.telletor.iqshaandroid.ui.fragment.wrong;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;

public class WrongAnsThirdFragment_ViewBinding implements Unbinder {
  private WrongAnsThirdFragment target;

  /**
   * Held only so that unbind can remove the your-answer button's listener; the next field serves
   * the right-answer button.
   */
  private View view7f0b0300;

  private View view7f0b0241;

  @UiThread
  public WrongAnsThirdFragment_ViewBinding(final WrongAnsThirdFragment target, View source) {
    this.target = target;

    View view;
    target.vRightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'vRightAnswer'", WrongAnswerExplanationView.class);
    view = Utils.findRequiredView(source, R.id.your_answer_button, "method 'your_answer'");
    view7f0b0300 = view;
    // Debounced, so a second tap arriving before the first one finishes is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.your_answer();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_answer_button, "method 'right_answer'");
    view7f0b0241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right_answer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongAnsThirdFragment target = this.target;
    // target was nulled by the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRightAnswer = null;

    view7f0b0300.setOnClickListener(null);
    view7f0b0300 = null;
    view7f0b0241.setOnClickListener(null);
    view7f0b0241 = null;
  }
}
