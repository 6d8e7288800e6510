/*
 * Turns alarm broadcasts into system notifications. onReceive reads the title, text and an
 * optional type from the extras and turns the Intent action into a notification id. It then posts
 * a high-importance notification that opens BottomBarActivity. For type "visit" it also advances a
 * counter in the same "noti_prefs" file the manager writes.
 */
package com.telletor.iqshaandroid.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;

public class NotificationsReceiver extends BroadcastReceiver {
    /**
     * Key for a visit counter that cycles through 1 to 7.
     */
    private final String lastVisitIndex  = "NotificationsBuilder.lastVisitIndex";

    public NotificationsReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("__notifications__", "onReceive");
        String id = intent.getAction();
        String title = "";
        String text = "";
        // When the type extra is absent, getStringExtra returns null. The type.equals check below
        // then throws, the outer catch swallows it, and the counter is left unchanged.
        String type = "";
        try {
            title = intent.getStringExtra("com.telletor.iqshaandroid.title");
            text = intent.getStringExtra("com.telletor.iqshaandroid.text");
            type = intent.getStringExtra("com.telletor.iqshaandroid.type");
        } catch (Exception e) {
        }

        // Falls back to id 1 when the action is null or not numeric, and logs the raw values
        // through CustomLog. Any failure in that logging is ignored.
        int parsedId = 1;
        try {
            parsedId = Integer.parseInt(id);
        } catch (Exception e) {
            try {
                CustomLog.getInstance().log(String.format("id: %s title: %s txt: %s", id, title, text));
            } catch (Exception ee) {
            }
        }
        showNotification(context, parsedId, title, text);

        try {
            if (type.equals("visit")) {

                SharedPreferences sharedPref = context.getSharedPreferences("noti_prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();

                // Example: a stored 7 becomes 8 and wraps to 1, while an absent key reads as 1 and
                // becomes 2. The stored value therefore always stays within 1 to 7.
                int val = sharedPref.getInt(lastVisitIndex, 1) + 1;
                if (val > 7) val = 1;
                editor.putInt(lastVisitIndex, val).apply();
            }
        } catch (Exception e) {}
    }

    private void showNotification(Context context, int id, String title, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "iqsha-channel-01";
        String CHANNEL_NAME = "Iqsha";
        // Building the channel on every broadcast is harmless, because an existing channel with
        // this id is kept rather than reset.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.iqsha_notification)
                .setAutoCancel(true)
                .setStyle(bigTextStyle);

        Intent resultIntent = new Intent(context, BottomBarActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the activity's declared parent activities, so Back from the opened screen walks
        // that parent chain instead of leaving the app.
        stackBuilder.addParentStack(BottomBarActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one content
        // PendingIntent, refreshed on each post.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(resultPendingIntent);

        if (notificationManager != null) {
            Log.d("__notifications__", "notifications before notify");
            // Posting with the same id replaces the earlier notification. Ids 100 to 400 therefore
            // coexist, while every unparsable id shares slot 1.
            notificationManager.notify(id, notificationBuilder.build());
        }

    }
}
