/*
 * Runs the sign-in screen. Local checks on the email, password and agreement checkbox come first,
 * then the inputs are locked and the attempt goes to the presenter, which reads the values back
 * through getUsername and getPassword. Results come back through the view callbacks: success
 * answers an add-account request and closes the activity, the show*View methods open the next
 * screen as a fresh task, and showAlert or enableInterface unlock the inputs again. Field views
 * and click handlers are set by the matching binding class, so they exist only between bind and
 * unbind.
 */
package com.telletor.iqshaandroid.ui.fragment.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.auth.AuthorizationPresenter;
import com.telletor.iqshaandroid.presentation.view.auth.AuthorizationView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.utilites.UserInputValidator;

import java.util.Locale;

public class AuthorizationFragment extends BaseFragment<AuthorizationPresenter> implements AuthorizationView {

    @BindView(R.id.username)
    EditText vUsername;
    @BindView(R.id.password)
    EditText vPassword;
    @BindView(R.id.authorize)
    Button vAuthorize;
    @BindView(R.id.accept)
    CheckBox vAccept;
    /**
     * Typed as a plain View because only its enabled state and its clicks are used.
     */
    @BindView(R.id.forgot_password)
    View vForgot;
    @BindView(R.id.progress)
    View vProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authorization;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    /**
     * Left empty: this screen applies nothing from the bundle passed here.
     */
    @Override
    protected void onAction(Bundle bundle) {

    }

    /**
     * Inputs are locked before the presenter call so the values it reads cannot change mid-request
     * and a second attempt cannot start. showAlert or enableInterface unlock them; the agreement
     * checkbox is never disabled.
     */
    @OnClick(R.id.authorize)
    void authorize() {
        if (isValidInput()) {
            vUsername.setEnabled(false);
            vPassword.setEnabled(false);
            vAuthorize.setEnabled(false);
            vForgot.setEnabled(false);
            pr().authorize();
        }
    }

    /**
     * Checks run in order: both fields filled, email format, agreement accepted. Each later check
     * runs only while isValid is still true, so the dialog carries the first failure's message.
     * For example, an empty password with an unchecked box shows need_enter_all_fields, not the
     * agreement message. Returns true with no dialog when all checks pass.
     */
    boolean isValidInput() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setPositiveButton(android.R.string.ok, null);

        boolean isValid = true;
        if (TextUtils.isEmpty(getUsername()) || TextUtils.isEmpty(getPassword())) {
            builder.setMessage(R.string.need_enter_all_fields);
            isValid = false;
        }

        if (isValid && !UserInputValidator.isValidEmail(getUsername())) {
            builder.setMessage(R.string.enter_valid_email);
            isValid = false;
        }

        if(isValid && !vAccept.isChecked()) {
            builder.setMessage(R.string.please_read_agreement_and_accept);
            isValid = false;
        }

        if (!isValid) {
            builder.create().show();
        }
        return isValid;
    }

    @Override
    public String getUsername() {
        // Trimmed so leading or trailing spaces neither fail the email check nor reach the account
        // name; the password is returned exactly as typed.
        return vUsername.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return vPassword.getText().toString();
    }

    @Override
    public boolean isSystemAddAccount() {
        // False when the argument is absent; when present it must hold a Boolean, since it is cast
        // and unboxed directly.
        return hasArgument(CONST.IS_SYSTEM_ADD_ACCOUNT) && ((Boolean) getArgument(CONST.IS_SYSTEM_ADD_ACCOUNT));
    }

    @OnClick(R.id.agreement)
    void agreement() {
        pr().agreement();
    }

    @OnClick(R.id.auth_policy)
    void policy() {
        // The page is picked by the device's default language only, not its country.
        if(isLocaleRussia()) {
            showAgreement("https://site-ru.example/api/page/policies/confidential/");
        } else {
            showAgreement("https://site-intl.example/api/page/policies/confidential/");
        }
    }

    /**
     * Compares just the language code of the default locale, so any country variant of Russian
     * matches.
     */
    private boolean isLocaleRussia() {
        return Locale.getDefault().getLanguage().equals("ru");
    }

    @Override
    public void showAgreement(String url) {
        Bundle args = new Bundle();
        // The page address is handed to the web-content screen under the RESOURCES key.
        args.putString("RESOURCES", url);
        ViewFactory.create(ViewFactory.WEB_CONTENT_VIEW).show(getContext(), args);
    }

    @Override
    public void success() {
        // Answers the system's add-account request with the account just stored, then leaves.
        Bundle result = new Bundle();
        // The account name is the trimmed username and the account type is fixed. The
        // authenticator response must be present in the arguments, because its result is called
        // without a check.
        result.putString(AccountManager.KEY_ACCOUNT_NAME, getUsername());
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "ru.iqsha");
        ((AccountAuthenticatorResponse) getArgument(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)).onResult(result);
        getActivity().finish();
    }

    @Override
    public void showBottomBarView() {
        // NEW_TASK with CLEAR_TASK makes the target the only activity in a new task, so Back
        // cannot return to sign-in.
        ViewFactory.create(ViewFactory.BOTTOM_BAR_VIEW).show(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showSelectChildView() {
        ViewFactory.create(ViewFactory.CHILD_SELECT_VIEW).show(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showChildActionView(Child child) {
        Bundle bundle = new Bundle();
        // The child is passed as a Parcelable under the CHILD key; the same flags replace the task
        // as above.
        bundle.putParcelable("CHILD", child);
        ViewFactory.create(ViewFactory.CHILD_FILL_INFORMATION_VIEW).show(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, bundle);
    }

    @OnClick(R.id.forgot_password)
    void forgot() {
        Bundle args = new Bundle();
        // Passes the trimmed username as EMAIL so the reset screen can start prefilled.
        args.putString("EMAIL", getUsername());
        ViewFactory.create(ViewFactory.RESET_PASSWORD_VIEW).show(getContext(), args);
    }

    @Override
    public void showAlert(String msg) {
        // Unlocks the same four controls that authorize disabled, so the user can retry after the
        // message.
        super.showAlert(msg);
        vUsername.setEnabled(true);
        vPassword.setEnabled(true);
        vAuthorize.setEnabled(true);
        vForgot.setEnabled(true);
    }

    @Override
    public void enableInterface() {
        // Same unlock as showAlert, but shows nothing.
        vUsername.setEnabled(true);
        vPassword.setEnabled(true);
        vAuthorize.setEnabled(true);
        vForgot.setEnabled(true);
    }

    @Override
    public void showUserFriendlyAlert(int errorCode, String title, String message) {
        // Progress is hidden first so the spinner does not keep running behind the dialog.
        hideLoading();
        super.showUserFriendlyAlert(errorCode, title, message);
    }

    @Override
    public void showLoading() {
        vProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Skips the update when the fragment is no longer attached, for callbacks that arrive
        // late. showLoading has no such check.
        if (getActivity() != null && isAdded()) {
            vProgress.setVisibility(View.GONE);
        }
    }
}
