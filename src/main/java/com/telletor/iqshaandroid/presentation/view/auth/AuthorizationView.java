/*
 * Log-in contract: the presenter reads the credentials and the account-add flag, drives loading
 * and re-enabling of the interface, can show the agreement, and routes to the bottom bar, child
 * selection or one child's actions.
 */
package com.telletor.iqshaandroid.presentation.view.auth;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.Child;

/**
 * Log-in screen.
 */
public interface AuthorizationView extends BaseDialogView {
    String getUsername();

    String getPassword();

    boolean isSystemAddAccount();

    void showAgreement(String url);

    void success();

    void showBottomBarView();

    void showSelectChildView();

    void showChildActionView(Child child);

    void enableInterface();

    void showLoading();

    void hideLoading();
}
