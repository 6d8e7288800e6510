/*
 * Connects AuthorizationFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and attaches debouncing click listeners that call
 * authorize, forgot, agreement and policy. The clicked views are kept here so unbind can detach
 * their listeners after nulling the fragment's fields. Binding is one-shot: a second unbind throws
 * IllegalStateException.
 */
package com.telletor.iqshaandroid.ui.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class AuthorizationFragment_ViewBinding implements Unbinder {
  private AuthorizationFragment target;

  private View authorizeClickView;

  private View forgotClickView;

  private View agreementClickView;

  private View policyClickView;

  public AuthorizationFragment_ViewBinding(AuthorizationFragment target, View source) {
    this.target = target;

    // One local is reused for every view that needs a listener, with or without a field.
    View view;
    target.vUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'vUsername'", EditText.class);
    target.vPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'vPassword'", EditText.class);
    // The description text names the field and method in the error raised if the id is missing.
    // The view is cast to Button for the field but kept as a View for the listener.
    view = Utils.findRequiredView(source, R.id.authorize, "field 'vAuthorize' and method 'authorize'");
    target.vAuthorize = Utils.castView(view, R.id.authorize, "field 'vAuthorize'", Button.class);
    authorizeClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run authorize twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorize();
      }
    });
    target.vAccept = Utils.findRequiredViewAsType(source, R.id.accept, "field 'vAccept'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'vForgot' and method 'forgot'");
    target.vForgot = view;
    forgotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgot();
      }
    });
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
    // The agreement and auth_policy views get listeners only; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'agreement'");
    agreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_policy, "method 'policy'");
    policyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.policy();
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizationFragment target = this.target;
    // Clearing target first marks the binding as released, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vUsername = null;
    target.vPassword = null;
    target.vAuthorize = null;
    target.vAccept = null;
    target.vForgot = null;
    target.vProgress = null;

    // Listeners are removed so the views stop holding callbacks into the fragment.
    authorizeClickView.setOnClickListener(null);
    authorizeClickView = null;
    forgotClickView.setOnClickListener(null);
    forgotClickView = null;
    agreementClickView.setOnClickListener(null);
    agreementClickView = null;
    policyClickView.setOnClickListener(null);
    policyClickView = null;
  }
}
