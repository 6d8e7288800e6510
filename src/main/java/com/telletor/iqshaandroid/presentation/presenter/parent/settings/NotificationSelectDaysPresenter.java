/*
 * Contract for a presenter that stores the days chosen for notifications.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface NotificationSelectDaysPresenter extends BasePresenter {
    void updateDays();
}
