/*
 * Contract for a profiles screen that checks whether child editing, child adding or parent editing
 * may open.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface ProfilesPresenter extends BasePresenter {
    void checkAllowsChildEdit();
    void checkAllowsChildAdd();
    void checkAllowsParentEdit();
}
