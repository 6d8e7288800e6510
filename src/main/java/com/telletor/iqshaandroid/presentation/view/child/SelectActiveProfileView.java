/*
 * The presenter lists the profiles and reads the chosen one back. It then sends the user to the
 * child form, the previous screen, the main screen or the settings.
 */
package com.telletor.iqshaandroid.presentation.view.child;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.local.entity.Profile;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.List;

/**
 * Choice of the active profile, a child or the parent.
 */
public interface SelectActiveProfileView extends BaseDialogView {
    void showProfiles(List<Profile> profiles);

    Profile getSelectedProfile();

    void showChildFillInformationView(Child child);

    void showPreviousView();

    void showMainView();

    void showSettingsView();
}
