package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.BaseView;

/**
 * Settings screen; showFeedback receives the feedback page URL.
 */
public interface SettingsView extends BaseView {
    void showFeedback(String url);
}
