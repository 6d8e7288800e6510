/*
 * Changes the parent's password in three chained repository calls. It loads the current user,
 * sends an updated copy with the old and new passwords, then authorizes again with the returned
 * email and the new password. Each step starts only after the previous one emits, and a failure at
 * any step stops the chain with an alert.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ChangeUserPasswordView;
import com.telletor.repository.repositories.remote.entity.user.User;

public class ChangeUserPasswordPresenterImpl extends BasePresenterImpl<ChangeUserPasswordView> implements ChangeUserPasswordPresenter {
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void save() {
        unsuscriber(repo().getUser().subscribe(
                user -> {
                    User newUser = user.clone();
                    // The email is nulled on the copy, so the login below takes its email from the
                    // user returned by updateUser, not from this copy.
                    newUser.setEmail(null);
                    newUser.setPassword(view().getNewPassword());
                    newUser.setCurrentPassword(view().getOldPassword());
                    unsuscriber(repo().updateUser(newUser).subscribe(
                            user2 -> {
                                unsuscriber(repo().authorization(user2.getEmail(), newUser.getPassword()).subscribe(
                                        user3 -> view().success(),
                                        e -> view().showAlert(e.getMessage())));
                            },
                            e -> view().showAlert(e.getMessage())));
                },
                e -> view().showAlert(e.getMessage())));
    }
}
