/*
 * Runs the password-reset screen. The email field is prefilled when an EMAIL argument exists and
 * is format-checked before the presenter's forgotPassword runs with the inputs locked. Each of
 * success, userNotFound and showAlert unlocks the inputs again, and userNotFound also offers to
 * open registration. help asks the presenter for a page, which showHelp opens as web content.
 */
package com.telletor.iqshaandroid.ui.fragment.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.auth.ForgotPasswordPresenter;
import com.telletor.iqshaandroid.presentation.view.auth.ResetPasswordView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.utilites.UserInputValidator;

public class ResetPasswordFragment extends BaseFragment<ForgotPasswordPresenter> implements ResetPasswordView {

    @BindView(R.id.email)
    EditText vEmail;
    @BindView(R.id.forgot_password)
    Button vForgot;
    @BindView(R.id.help)
    View vHelp;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle bundle) {
        // Prefills from the EMAIL argument, which the sign-in screen's forgot handler sets to the
        // typed username.
        if(hasArgument("EMAIL")) {
            vEmail.setText((CharSequence) getArgument("EMAIL"));
        }
    }

    @OnClick(R.id.forgot_password)
    void forgotPassword() {
        // Only the email format is checked. On failure the message is shown through showAlert, and
        // the inputs were never locked.
        if (UserInputValidator.isValidEmail(getEmail())) {
            vEmail.setEnabled(false);
            vForgot.setEnabled(false);
            vHelp.setEnabled(false);
            pr().forgotPassword();
        } else {
            showAlert(R.string.enter_valid_email);
        }
    }

    @Override
    public String getEmail() {
        // Returned untrimmed, so surrounding spaces reach validation as typed.
        return vEmail.getText().toString();
    }

    @Override
    public void success() {
        vEmail.setEnabled(true);
        vForgot.setEnabled(true);
        vHelp.setEnabled(true);
        showAlert(R.string.on_present_email_sent_mail);
    }

    @Override
    public void userNotFound() {
        vEmail.setEnabled(true);
        vForgot.setEnabled(true);
        vHelp.setEnabled(true);
        // The neutral button opens registration; OK just dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.registration,
                        (dialog, which) -> ViewFactory.create(ViewFactory.REGISTRATION_VIEW).show(getContext()))
                .setMessage(R.string.user_with_this_email_not_found).create().show();
    }

    @OnClick(R.id.help)
    void help() {
        pr().help();
    }

    @Override
    public void showHelp(String url) {
        Bundle args = new Bundle();
        args.putString("RESOURCES", url);
        ViewFactory.create(ViewFactory.WEB_CONTENT_VIEW).show(getContext(), args);
    }

    @Override
    public void showAlert(String msg) {
        super.showAlert(msg);
        vEmail.setEnabled(true);
        vForgot.setEnabled(true);
        vHelp.setEnabled(true);
    }
}
