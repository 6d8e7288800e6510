/*
 * Binds the support fragment's WebView and ProgressBar fields, and connects its back button to
 * confirmBack. unbind nulls both fields and detaches the button listener, and it throws if called
 * a second time. Both lookups are required, so a layout that lacks either ID fails at construction
 * with the field named in the message.
 */
package com.telletor.iqshaandroid.ui.fragment.confirmation;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ConfirmationSupportFragment_ViewBinding implements Unbinder {
  private ConfirmationSupportFragment target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view7f0b00b6;

  public ConfirmationSupportFragment_ViewBinding(final ConfirmationSupportFragment target,
      View source) {
    this.target = target;

    View view;
    target.vWebView = Utils.findRequiredViewAsType(source, R.id.confirmation_webview, "field 'vWebView'", WebView.class);
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.confirmation_progress, "field 'vProgress'", ProgressBar.class);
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
    // Taking a local copy and then clearing the field makes a repeated call throw rather than null
    // the fields twice.
    ConfirmationSupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vWebView = null;
    target.vProgress = null;

    view7f0b00b6.setOnClickListener(null);
    view7f0b00b6 = null;
  }
}
