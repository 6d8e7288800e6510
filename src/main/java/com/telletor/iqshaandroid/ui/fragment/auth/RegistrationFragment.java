/*
 * Runs the sign-up screen. registration validates the three text fields and the checkbox, locks
 * them, and asks the presenter to register; the presenter reads the values back through the
 * getters. showChildOrSelectView shows a mail-sent message whose listener opens either the child
 * picker or a child's details screen. showAlert unlocks the inputs after an error, and the policy
 * and agreement links open web content the same way as on sign-in.
 */
package com.telletor.iqshaandroid.ui.fragment.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.auth.RegistrationPresenter;
import com.telletor.iqshaandroid.presentation.view.auth.RegistrationView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.utilites.UserInputValidator;

import java.util.List;
import java.util.Locale;

public class RegistrationFragment extends BaseFragment<RegistrationPresenter> implements RegistrationView {

    @BindView(R.id.username)
    EditText vUsername;
    @BindView(R.id.password)
    EditText vPassword;
    @BindView(R.id.repeat_password)
    EditText vRepeatPassword;
    @BindView(R.id.accept)
    CheckBox vAccept;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registration;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public String getUsername() {
        // Unlike sign-in, the username is not trimmed, so any spaces reach the email check and the
        // presenter as typed.
        return vUsername.getText().toString();
    }

    @Override
    public String getPassword() {
        return vPassword.getText().toString();
    }

    @Override
    public String getRepeatPassword() {
        return vRepeatPassword.getText().toString();
    }

    /**
     * All four inputs are locked, the checkbox included, before the presenter call; showAlert
     * unlocks them.
     */
    @OnClick(R.id.register)
    void registration() {
        if (isValidInput()) {
            vUsername.setEnabled(false);
            vPassword.setEnabled(false);
            vRepeatPassword.setEnabled(false);
            vAccept.setEnabled(false);
            pr().registration();
        }
    }

    /**
     * Checks run in order: all three fields filled, email format, passwords equal, agreement
     * accepted. The password comparison does not depend on isValid, so its message can replace an
     * earlier one. For example, a filled password with an empty repeat shows passwords_not_equals
     * rather than need_enter_all_fields. The agreement check runs only when every earlier check
     * passed.
     */
    boolean isValidInput() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setPositiveButton(android.R.string.ok, null);

        boolean isValid = true;
        if (TextUtils.isEmpty(getUsername()) || TextUtils.isEmpty(getPassword()) || TextUtils.isEmpty(getRepeatPassword())) {
            builder.setMessage(R.string.need_enter_all_fields);
            isValid = false;
        }

        if (isValid && !UserInputValidator.isValidEmail(getUsername())) {
            builder.setMessage(R.string.enter_valid_email);
            isValid = false;
        }

        if (!(getPassword().equals(getRepeatPassword()))) {
            builder.setMessage(R.string.passwords_not_equals);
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

    @OnClick(R.id.agreement)
    void agreement() {
        pr().agreement();
    }

    @OnClick(R.id.reg_policy)
    void policy() {
        // Same language-only choice of policy page as on the sign-in screen.
        if(isLocaleRussia()) {
            showAgreement("https://site-ru.example/api/page/policies/confidential/");
        } else {
            showAgreement("https://site-intl.example/api/page/policies/confidential/");
        }
    }

    private boolean isLocaleRussia() {
        return Locale.getDefault().getLanguage().equals("ru");
    }

    @Override
    public void showAgreement(String url) {
        Bundle args = new Bundle();
        args.putString("RESOURCES", url);
        ViewFactory.create(ViewFactory.WEB_CONTENT_VIEW).show(getContext(), args);
    }

    @Override
    public void showSelectChildView() {
        ViewFactory.create(ViewFactory.CHILD_SELECT_VIEW).show(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showChildActionView(Child child) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHILD", child);
        // requireContext throws when the fragment is detached. The catch absorbs that and any
        // failure while opening the screen, and in that case nothing opens.
        try {
            ViewFactory.create(ViewFactory.CHILD_FILL_INFORMATION_VIEW).show(
                    requireContext(),
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    bundle);
        } catch (Exception ignore) { }
    }

    @Override
    public void showChildOrSelectView(final List<Child> childList) {
        super.showAlert(R.string.registerSendMail, (dialog, which) -> {
            // With an empty list the listener does nothing and the user stays here. One child goes
            // straight to its details screen; two or more open the picker.
            if (!childList.isEmpty()) {
                if(childList.size() > 1) {
                    showSelectChildView();
                } else {
                    showChildActionView(childList.get(0));
                }
            }
        });
    }

    @Override
    public void showAlert(String msg) {
        // Unlocks the same four inputs that registration disabled.
        super.showAlert(msg);
        vUsername.setEnabled(true);
        vPassword.setEnabled(true);
        vRepeatPassword.setEnabled(true);
        vAccept.setEnabled(true);
    }
}
