/*
 * Shows the day-of-week names from resources with the stored selection, and saves the days chosen
 * in the view back to the repository when updateDays is called.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.NotificationSelectDaysView;

public class NotificationSelectDaysPresenterImpl extends BasePresenterImpl<NotificationSelectDaysView> implements NotificationSelectDaysPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {

        view().fillDays(context().getResources().getStringArray(R.array.days_of_week),
                repo().getNotificationsDaysOfWeek());
    }

    @Override
    public void updateDays() {
        // Only the stored days change here; the notifications are not rebuilt.
        repo().setNotificationsDaysOfWeek(view().getSelectedDays());
    }

}
