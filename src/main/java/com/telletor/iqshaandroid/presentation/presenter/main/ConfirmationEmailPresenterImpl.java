/*
 * Sends a confirmation request for the email address the view supplies and reports the outcome to
 * the view: a success alert when the repository call emits, or an alert with the error message
 * when it fails.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.main.ConfirmationEmailView;

public class ConfirmationEmailPresenterImpl extends BasePresenterImpl<ConfirmationEmailView> implements ConfirmationEmailPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void confirm() {
        unsuscriber(repo()
                .sendConfirmation(view().getUserEmail())
                .subscribe(
                        ok -> view().showSuccessAlert(),
                        error -> view().showAlert(error.getMessage())
                ));
    }
}
