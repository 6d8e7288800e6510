/*
 * Registration contract: the presenter reads the username, the password and its repeat, can show
 * the agreement, and routes to child selection, one child's actions, or a choice made from a child
 * list.
 */
package com.telletor.iqshaandroid.presentation.view.auth;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.List;

/**
 * Registration screen.
 */
public interface RegistrationView extends BaseDialogView {
    String getUsername();

    String getPassword();

    String getRepeatPassword();

    void showAgreement(String url);

    void showSelectChildView();

    void showChildActionView(Child child);

    void showChildOrSelectView(List<Child> children);
}
