/*
 * Binds TrainingQuestStepActivity: the image view is stored in the activity's vImage field, and
 * the close view gets a debounced listener that calls close. unbind may run only once; it clears
 * the field and removes the listener.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class TrainingQuestStepActivity_ViewBinding implements Unbinder {

  private TrainingQuestStepActivity target;

  /**
   * Kept so that unbind can remove its listener.
   */
  private View closeView;

  @UiThread
  public TrainingQuestStepActivity_ViewBinding(TrainingQuestStepActivity target) {
    // The decor view is the search root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingQuestStepActivity_ViewBinding(final TrainingQuestStepActivity target,
      View source) {
    this.target = target;

    View view;
    target.vImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'vImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // Debouncing drops rapid repeat clicks, so a double tap does not make close run twice.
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
    TrainingQuestStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImage = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
