/*
 * Binds RightAnswerActivity to its layout. Five required views are looked up by id and stored in
 * the activity's fields, and the next and close views get debounced click listeners that call the
 * activity's next and close. unbind can run only once; it clears those fields and detaches the
 * listeners.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.ExerciseAnswerIndicatorView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAvailableView;

public class RightAnswerActivity_ViewBinding implements Unbinder {

  private RightAnswerActivity target;

  /**
   * These views are kept only so that unbind can detach their listeners, because the activity has
   * no fields for them.
   */
  private View nextView;
  private View closeView;

  @UiThread
  public RightAnswerActivity_ViewBinding(RightAnswerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RightAnswerActivity_ViewBinding(final RightAnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has a different type.
    target.vAnswerIndicatorView = Utils.findRequiredViewAsType(source, R.id.answer_indicator, "field 'vAnswerIndicatorView'", ExerciseAnswerIndicatorView.class);
    target.vExerciseAvailableView = Utils.findRequiredViewAsType(source, R.id.available, "field 'vExerciseAvailableView'", ExerciseAvailableView.class);
    target.vAvailable = Utils.findRequiredViewAsType(source, R.id.available_title, "field 'vAvailable'", TextView.class);
    target.vAnimation = Utils.findRequiredViewAsType(source, R.id.animation, "field 'vAnimation'", ImageView.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.text, "field 'vText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RightAnswerActivity target = this.target;
    // A second call to unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAnswerIndicatorView = null;
    target.vExerciseAvailableView = null;
    target.vAvailable = null;
    target.vAnimation = null;
    target.vText = null;

    nextView.setOnClickListener(null);
    nextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
