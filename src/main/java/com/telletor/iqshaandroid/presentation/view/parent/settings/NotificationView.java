/*
 * Dialog contract for a reminder setting. The on/off flag, the hour and the minute can each be
 * read and set. The days of the week can only be set.
 */
package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;

public interface NotificationView extends BaseDialogView {
    boolean getNotificationsEnable();

    void setNotificationsEnable(boolean b);

    void setNotificationsHour(int h);

    void setNotificationsMinute(int m);

    void setNotificationsDaysOfWeek(int[] days);

    int getNotificationsHour();

    int getNotificationsMinute();
}
