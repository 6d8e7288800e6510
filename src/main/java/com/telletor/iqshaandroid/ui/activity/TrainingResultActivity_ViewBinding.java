/*
 * Connects a TrainingResultActivity to the views of its layout with ButterKnife. It fills the
 * activity's view fields by id and sends clicks on the voice, ok and close views to its voice(),
 * ok() and close() methods. The one-argument constructor looks inside the activity window's decor
 * view, and the two-argument constructor does the actual lookups. unbind() undoes this once: it
 * clears the view fields and removes the three click listeners.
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

public class TrainingResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), so this field also records whether the bindings were already cleared.
   */
  private TrainingResultActivity target;

  /**
   * Kept only so unbind() can remove the listener later; the ok and close views below are kept the
   * same way.
   */
  private View voiceClickable;

  private View okClickable;

  private View closeClickable;

  public TrainingResultActivity_ViewBinding(TrainingResultActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingResultActivity_ViewBinding(final TrainingResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has the wrong type, so a layout change fails here at bind time.
    target.vAnswerIndicatorView = Utils.findRequiredViewAsType(source, R.id.answer_indicator, "field 'vAnswerIndicatorView'", ExerciseAnswerIndicatorView.class);
    target.vExerciseAvailableView = Utils.findRequiredViewAsType(source, R.id.available, "field 'vExerciseAvailableView'", ExerciseAvailableView.class);
    target.vRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'vRight'", TextView.class);
    target.vAvailable = Utils.findRequiredViewAsType(source, R.id.available_title, "field 'vAvailable'", TextView.class);
    target.vStepContainer = Utils.findRequiredView(source, R.id.step_container, "field 'vStepContainer'");
    target.vStep = Utils.findRequiredViewAsType(source, R.id.step, "field 'vStep'", ImageView.class);
    // The voice view is both stored in vVoice and given a click handler, so its lookup message
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.voice, "field 'vVoice' and method 'voice'");
    target.vVoice = view;
    voiceClickable = view;
    // ButterKnife's debouncing listener ignores extra clicks that come before it re-enables, so a
    // fast double tap calls voice() only once.
    voiceClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
    target.voice();
      }
    });
    target.vText = Utils.findRequiredViewAsType(source, R.id.text, "field 'vText'", TextView.class);
    target.vEmptyText = Utils.findRequiredView(source, R.id.empty_text, "field 'vEmptyText'");
    target.vProgress = Utils.findRequiredView(source, R.id.step_progress, "field 'vProgress'");
    // The ok view gets a click handler but no field on the activity, so unbind() has nothing of it
    // to clear except the listener.
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okClickable = view;
    okClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
    target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeClickable = view;
    closeClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
    target.close();
      }
    });
  }

  @Override
  public void unbind() {
    TrainingResultActivity target = this.target;
    // A second unbind() throws instead of failing silently on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAnswerIndicatorView = null;
    target.vExerciseAvailableView = null;
    target.vRight = null;
    target.vAvailable = null;
    target.vStepContainer = null;
    target.vStep = null;
    target.vVoice = null;
    target.vText = null;
    target.vEmptyText = null;
    target.vProgress = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by the
    // still-living views.
    voiceClickable.setOnClickListener(null);
    voiceClickable = null;
    okClickable.setOnClickListener(null);
    okClickable = null;
    closeClickable.setOnClickListener(null);
    closeClickable = null;
  }
}
