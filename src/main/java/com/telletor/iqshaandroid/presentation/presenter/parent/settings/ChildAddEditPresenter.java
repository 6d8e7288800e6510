/*
 * Child-information presenter contract, extended with a callback for when an avatar has been
 * chosen.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.child.ChildFillInformationPresenter;

public interface ChildAddEditPresenter extends ChildFillInformationPresenter{
    void avatarSelected();
}
