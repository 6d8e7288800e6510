/*
 * Dialog contract for editing a parent profile. It is filled with a name, an email and an avatar
 * path. It returns the edited name, the selected avatar and the parent, and is told on success or
 * when deletion starts.
 */
package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.user.User;

public interface ParentEditView extends BaseDialogView {
    String PARENT = "PARENT";

    void success();

    void setAvatar(String avatarPath);

    String getName();

    void setName(String name);

    void setEmail(String email);

    Avatar getSelectedAvatar();

    User getParent();

    void userDeleteStarted();
}
