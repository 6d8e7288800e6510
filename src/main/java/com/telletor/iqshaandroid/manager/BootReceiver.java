/*
 * On any broadcast it receives, rebuilds the scheduled reminder alarms through
 * NotificationsBuilder.setupNotifications.
 */
package com.telletor.iqshaandroid.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new NotificationsBuilder(context).setupNotifications();
    }
}
