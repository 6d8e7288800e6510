/*
 * Wires ExercisesResultActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's package-visible fields, and attaches debounced click listeners that
 * call ok() and close(). The two clickable views are also kept here so that unbind() can detach
 * their listeners. unbind() may run only once; a second call throws IllegalStateException.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.ExerciseAnswerIndicatorView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAvailableView;

public class ExercisesResultActivity_ViewBinding implements Unbinder {
  private ExercisesResultActivity target;

  private View view2131427806;

  private View view2131427501;

  public ExercisesResultActivity_ViewBinding(ExercisesResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExercisesResultActivity_ViewBinding(final ExercisesResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error message.
    target.vAnswerIndicatorView = Utils.findRequiredViewAsType(source, R.id.answer_indicator, "field 'vAnswerIndicatorView'", ExerciseAnswerIndicatorView.class);
    target.vExerciseAvailableView = Utils.findRequiredViewAsType(source, R.id.available, "field 'vExerciseAvailableView'", ExerciseAvailableView.class);
    target.vRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'vRight'", TextView.class);
    target.vAvailable = Utils.findRequiredViewAsType(source, R.id.available_title, "field 'vAvailable'", TextView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'vImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    view2131427806 = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap does not run ok() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131427501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ExercisesResultActivity target = this.target;
    // Nulling target before clearing anything makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAnswerIndicatorView = null;
    target.vExerciseAvailableView = null;
    target.vRight = null;
    target.vAvailable = null;
    target.vImage = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the activity.
    view2131427806.setOnClickListener(null);
    view2131427806 = null;
    view2131427501.setOnClickListener(null);
    view2131427501 = null;
  }
}
