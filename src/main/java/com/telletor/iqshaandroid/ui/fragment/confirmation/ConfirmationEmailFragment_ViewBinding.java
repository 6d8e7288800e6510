/*
 * Connects ConfirmationEmailFragment to its inflated layout. The constructor stores the email
 * field and two text views on the fragment, then attaches click listeners that call goSupport,
 * confirm and confirmBack. unbind reverses all of this. Each lookup is required, so a layout
 * without one of the IDs fails at construction with a message that names the field or method.
 */
package com.telletor.iqshaandroid.ui.fragment.confirmation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ConfirmationEmailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a non-null value also marks the binding as still active.
   */
  private ConfirmationEmailFragment target;

  /**
   * The three button views are kept only so unbind can detach their listeners.
   */
  private View view7f0b00ba;

  private View view7f0b00b9;

  private View view7f0b00b6;

  public ConfirmationEmailFragment_ViewBinding(final ConfirmationEmailFragment target, View source) {
    this.target = target;

    View view;
    target.vUserEmail = Utils.findRequiredViewAsType(source, R.id.confirmation_email, "field 'vUserEmail'", EditText.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.confirmation_email_text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.confirmation_email_text2, "field 'text2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmation_email_support_btn, "method 'goSupport'");
    view7f0b00ba = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap does not run
    // goSupport twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmation_email_btn, "method 'confirm'");
    view7f0b00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmation_back, "method 'confirmBack'");
    view7f0b00b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared before the work starts, so a second call throws
    // instead of running twice.
    ConfirmationEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vUserEmail = null;
    target.text1 = null;
    target.text2 = null;

    // Removing the listeners means the views no longer hold the fragment through the anonymous
    // classes.
    view7f0b00ba.setOnClickListener(null);
    view7f0b00ba = null;
    view7f0b00b9.setOnClickListener(null);
    view7f0b00b9 = null;
    view7f0b00b6.setOnClickListener(null);
    view7f0b00b6 = null;
  }
}
