/*
 * The presenter reads the email, then reports success or an unknown user; showHelp takes a URL.
 */
package com.telletor.iqshaandroid.presentation.view.auth;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;

/**
 * Password reset screen.
 */
public interface ResetPasswordView extends BaseDialogView {
    String getEmail();

    void success();

    void userNotFound();

    void showHelp(String url);
}
