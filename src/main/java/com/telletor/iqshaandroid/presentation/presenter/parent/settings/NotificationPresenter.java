/*
 * Contract for a notification settings presenter that reacts to the enable switch changing.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface NotificationPresenter extends BasePresenter {
    void enableChanged();
}
