/*
 * Keeps the reminder settings in the repository and the view in step, and rebuilds the
 * notification schedule through NotificationsBuilder after each sync. onResume copies the stored
 * values into the view. enableChanged writes the switch together with hour and minute only when
 * the switch differs from the stored value. onDestroy saves the hour and minute.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.manager.NotificationsBuilder;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.NotificationView;

public class NotificationPresenterImpl extends BasePresenterImpl<NotificationView> implements NotificationPresenter {
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onResume() {

        view().setNotificationsEnable(repo().getNotificationsEnable());
        view().setNotificationsHour(repo().getNotificationsHour());
        view().setNotificationsMinute(repo().getNotificationsMinute());
        view().setNotificationsDaysOfWeek(repo().getNotificationsDaysOfWeek());

        new NotificationsBuilder(context()).setupNotifications();
    }

    @Override
    public void enableChanged() {
        boolean value = view().getNotificationsEnable();
        // Only a real change against the stored flag is saved and rescheduled.
        boolean isDiffsExist = value != repo().getNotificationsEnable();
        if (isDiffsExist) {
            repo().setNotificationsEnable(value);
            repo().setNotificationsHour(view().getNotificationsHour());
            repo().setNotificationsMinute(view().getNotificationsMinute());

            new NotificationsBuilder(context()).setupNotifications();
        }
    }

    @Override
    public void onDestroy() {
        // Hour and minute are saved on destroy even without a switch change; the days of the week
        // are not written here.
        repo().setNotificationsHour(view().getNotificationsHour());
        repo().setNotificationsMinute(view().getNotificationsMinute());
        new NotificationsBuilder(context()).setupNotifications();
    }
}
