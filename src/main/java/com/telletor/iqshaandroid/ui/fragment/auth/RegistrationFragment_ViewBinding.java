/*
 * Wires RegistrationFragment to its layout. Four required views are found and assigned to the
 * fragment's fields, and debouncing listeners on the register, agreement and reg_policy views call
 * registration, agreement and policy. The three clicked views are kept so unbind can remove their
 * listeners after it clears the fields. unbind throws if it is called twice.
 */
package com.telletor.iqshaandroid.ui.fragment.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
  private RegistrationFragment target;

  private View registerClickView;

  private View agreementClickView;

  private View policyClickView;

  public RegistrationFragment_ViewBinding(RegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.vUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'vUsername'", EditText.class);
    target.vPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'vPassword'", EditText.class);
    target.vRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'vRepeatPassword'", EditText.class);
    target.vAccept = Utils.findRequiredViewAsType(source, R.id.accept, "field 'vAccept'", CheckBox.class);
    // The register button gets a listener only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.register, "method 'registration'");
    registerClickView = view;
    // Debouncing drops a rapid second tap, so registration is not started twice from one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registration();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'agreement'");
    agreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_policy, "method 'policy'");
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
    RegistrationFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vUsername = null;
    target.vPassword = null;
    target.vRepeatPassword = null;
    target.vAccept = null;

    // Detaching the listeners ends the views' references back to the fragment.
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    agreementClickView.setOnClickListener(null);
    agreementClickView = null;
    policyClickView.setOnClickListener(null);
    policyClickView = null;
  }
}
