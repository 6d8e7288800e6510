/*
 * Dialog contract for choosing an avatar from a list, with extra keys and a request code for
 * passing the choice between screens.
 */
package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.Avatar;

import java.util.List;

public interface SelectAvatarView extends BaseDialogView {
    String TYPE = "TYPE-SWT";
    /**
     * Type values reported by getType: 1 for children and 2 for a parent. The TYPE key string here
     * differs from ChildAddEditView.TYPE.
     */
    int TYPE_CHILDREN = 1;
    int TYPE_PARENT = 2;
    String AVATAR = "AVATAR";
    int AVATAR_REQUEST_CODE = 13341;

    void showAvatars(List<Avatar> avatars);

    int getType();
}
