/*
 * Binds ResetPasswordFragment's email field, reset button and help view, and routes clicks on the
 * last two through debouncing listeners to forgotPassword and help. unbind nulls the three fields,
 * detaches both listeners, and throws if it runs a second time.
 */
package com.telletor.iqshaandroid.ui.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View forgotClickView;

  private View helpClickView;

  public ResetPasswordFragment_ViewBinding(ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.vEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'vEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'vForgot' and method 'forgotPassword'");
    // Cast to Button only for the field; the listener is attached to the same view.
    target.vForgot = Utils.castView(view, R.id.forgot_password, "field 'vForgot'", Button.class);
    forgotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "field 'vHelp' and method 'help'");
    // The help view is stored uncast, since the fragment declares it as a View.
    target.vHelp = view;
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vEmail = null;
    target.vForgot = null;
    target.vHelp = null;

    forgotClickView.setOnClickListener(null);
    forgotClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
  }
}
