/*
 * ButterKnife binding that wires the close, send_feedback and what_improve views to the fragment's
 * click methods. It keeps each view so unbind can detach its listener. Every listener is a
 * DebouncingOnClickListener, so a rapid repeat tap is dropped instead of running the method twice.
 */
package com.telletor.iqshaandroid.ui.fragment.advert;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class AdvertFeedbackFirstFragment_ViewBinding implements Unbinder {
  private AdvertFeedbackFirstFragment target;

  private View closeView;

  private View sendFeedbackView;

  private View whatImproveView;

  public AdvertFeedbackFirstFragment_ViewBinding(final AdvertFeedbackFirstFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, so all three ids must exist in the
    // inflated view.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_feedback, "method 'send_feedback'");
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.send_feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.what_improve, "method 'what_improve'");
    whatImproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.what_improve();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; clearing the listeners drops their references to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;
    whatImproveView.setOnClickListener(null);
    whatImproveView = null;
  }
}
