package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.BaseView;

/**
 * Settings screen; showFeedback receives an email address string.
 */
public interface SettingsView extends BaseView {
    void showFeedback(String email);
}
