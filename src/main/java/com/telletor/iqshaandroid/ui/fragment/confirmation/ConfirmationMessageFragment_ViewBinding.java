/*
 * Links two buttons in the message fragment's layout to goEmail and closeConfirmations, and
 * detaches both listeners in unbind. No fields of the fragment are set, so unbind clears only its
 * own references.
 */
package com.telletor.iqshaandroid.ui.fragment.confirmation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ConfirmationMessageFragment_ViewBinding implements Unbinder {
  private ConfirmationMessageFragment target;

  private View view7f0b00be;

  private View view7f0b00b7;

  public ConfirmationMessageFragment_ViewBinding(final ConfirmationMessageFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirmation_message_btn, "method 'goEmail'");
    view7f0b00be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmation_close, "method 'closeConfirmations'");
    view7f0b00b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeConfirmations();
      }
    });
  }

  @Override
  public void unbind() {
    // After the first unbind, target is null, so a repeated call throws here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners breaks the path from the buttons back to the fragment.
    view7f0b00be.setOnClickListener(null);
    view7f0b00be = null;
    view7f0b00b7.setOnClickListener(null);
    view7f0b00b7 = null;
  }
}
