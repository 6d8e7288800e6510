/*
 * Contract for a presenter whose single action saves a changed password.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface ChangeUserPasswordPresenter extends BasePresenter {
    void save();
}
