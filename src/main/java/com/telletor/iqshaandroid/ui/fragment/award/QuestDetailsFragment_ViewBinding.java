/*
 * Binds QuestDetailsFragment's image view and wires taps on the close view to the fragment's close
 * method, using a debouncing listener against repeat taps. Both views are required at bind time.
 * unbind nulls the image field and detaches the close listener, and it throws if called a second
 * time.
 */
package com.telletor.iqshaandroid.ui.fragment.award;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class QuestDetailsFragment_ViewBinding implements Unbinder {
  private QuestDetailsFragment target;

  /**
   * The fragment has no field for the close view, so it is kept here for unbind to detach its
   * listener.
   */
  private View vClose;

  @UiThread
  public QuestDetailsFragment_ViewBinding(final QuestDetailsFragment target, View source) {
    this.target = target;

    target.vImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'vImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    vClose = view;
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
    QuestDetailsFragment target = this.target;
    // Nulling target on the first call makes any repeat unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImage = null;

    vClose.setOnClickListener(null);
    vClose = null;
  }
}
