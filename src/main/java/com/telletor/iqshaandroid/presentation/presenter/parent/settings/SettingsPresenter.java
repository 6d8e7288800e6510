/*
 * Contract for the settings screen presenter with a feedback action.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface SettingsPresenter extends BasePresenter {
    void feedback();
}
