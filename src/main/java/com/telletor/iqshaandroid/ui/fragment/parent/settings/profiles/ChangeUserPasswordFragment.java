/*
 * Password change form. save checks the three fields locally and then hands off to the presenter,
 * which reads the old and new passwords back through the view getters. The presenter then calls
 * success, which closes the screen.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ChangeUserPasswordPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ChangeUserPasswordView;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.utilites.AudioManager;

public class ChangeUserPasswordFragment extends BaseFragment<ChangeUserPasswordPresenter> implements ChangeUserPasswordView {

    @BindView(R.id.old_password)
    EditText vOldPassword;
    @BindView(R.id.new_password)
    EditText vNewPassword;
    @BindView(R.id.repeat_new_password)
    EditText vRepeatNewPassword;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    /**
     * The checks run in order and stop at the first failure, so only one alert shows. For example,
     * old "a", new "abc" and repeat "abd" pass the first two checks and fail the match.
     */
    @OnClick(R.id.save)
    void save() {
        AudioManager.playClick(getContext(), R.raw.click);
        if (getOldPassword().isEmpty()) {
            showAlert(R.string.enter_old_password);
            return;
        }
        if (vRepeatNewPassword.getText().toString().isEmpty()) {
            showAlert(R.string.enter_repeat_new_password);
            return;
        }
        // An empty new password is not checked on its own. It can only match an empty repeat, and
        // the check above already rejects an empty repeat.
        if (!getNewPassword().equals(vRepeatNewPassword.getText().toString())) {
            showAlert(R.string.new_password_is_not_equals);
            return;
        }

        pr().save();
    }

    @Override
    public String getOldPassword() {
        return vOldPassword.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return vNewPassword.getText().toString();
    }

    @Override
    public void success() {
        close();
    }
}
