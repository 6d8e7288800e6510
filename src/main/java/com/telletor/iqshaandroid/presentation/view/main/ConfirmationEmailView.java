/*
 * Screen contract that supplies the user's entered email and shows either an error alert or a
 * success alert.
 */
package com.telletor.iqshaandroid.presentation.view.main;

import com.telletor.iqshaandroid.presentation.view.BaseView;

public interface ConfirmationEmailView extends BaseView {

    String getUserEmail();

    void showAlert(String content);

    void showSuccessAlert();
}
