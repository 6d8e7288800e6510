/*
 * Contract for the parent profile screen: save edits, preview a chosen avatar, exit, and start
 * account deletion.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface ParentEditPresenter extends BasePresenter {
    void save();
    void avatarSelected();
    void exit();
    void startDeleteUser();
}
