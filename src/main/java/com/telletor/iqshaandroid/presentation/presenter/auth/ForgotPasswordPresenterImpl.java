/*
 * Sends a reset request for the email in the view and reports success, user-not-found or a message
 * alert; help fetches a URL and hands it to the view.
 */
package com.telletor.iqshaandroid.presentation.presenter.auth;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.auth.ResetPasswordView;
import com.telletor.repository.repositories.remote.exceptions.AuthorizationException;

public class ForgotPasswordPresenterImpl extends BasePresenterImpl<ResetPasswordView> implements ForgotPasswordPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void forgotPassword() {
        unsuscriber(repo().resetPassword(view().getEmail())
                .subscribe(result -> {
                    view().success();
                }, throwable -> {
                    // Only an AuthorizationException whose code is exactly E404 counts as an
                    // unknown user; putting the constant first keeps a null code from throwing.
                    // Any other failure shows its message.
                    if (throwable instanceof AuthorizationException && "E404".equals(((AuthorizationException) throwable).getCode())) {
                        view().userNotFound();
                    }
                    else {
                        view().showAlert(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void help() {
        unsuscriber(repo().getHelpUrl().subscribe(url -> {
            view().showHelp(url);
        }));
    }
}
