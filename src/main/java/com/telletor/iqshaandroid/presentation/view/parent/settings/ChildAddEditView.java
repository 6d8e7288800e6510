/*
 * Extends the child information form with avatar selection and a mode flag that is read through
 * getType.
 */
package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.child.ChildFillInformationView;
import com.telletor.repository.repositories.remote.entity.Avatar;

public interface ChildAddEditView extends ChildFillInformationView {
    String CHILD = "CHILD";
    String TYPE = "TYPE";
    /**
     * Mode values that pair with the TYPE key: add is 1 and edit is 2.
     */
    int TYPE_ADD = 1;
    int TYPE_EDIT = 2;

    Avatar getSelectedAvatar();

    int getType();

    void setAvatar(String avatar);
}
