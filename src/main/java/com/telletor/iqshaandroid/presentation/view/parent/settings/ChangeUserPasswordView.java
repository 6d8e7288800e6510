/*
 * Dialog screen contract that supplies the old and new passwords and is notified when the change
 * succeeds.
 */
package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;

public interface ChangeUserPasswordView extends BaseDialogView {

    void success();

    String getNewPassword();

    String getOldPassword();
}
