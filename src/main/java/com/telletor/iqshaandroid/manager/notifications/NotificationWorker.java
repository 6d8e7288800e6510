/*
 * Runs as a WorkManager job that posts one notification, titled with the app name and showing the
 * current date and time, whose tap opens BottomBarActivity on top of its parent stack. doWork
 * builds the title, text and id, then hands them to showNotification, which registers the
 * high-importance channel, builds the notification, attaches the tap intent and posts it.
 */
package com.telletor.iqshaandroid.manager.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * WorkManager calls doWork on a background thread, and the work finishes synchronously inside it;
 * the shown code always reports success.
 */
public class NotificationWorker extends Worker {

    /**
     * Kept from the constructor so doWork and showNotification can reach string resources and
     * system services.
     */
    private Context context;

    public NotificationWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        context = appContext;
    }

    @NonNull
    @Override
    public Result doWork() {

        String title = context.getString(R.string.app_name);
        // Formats with the device's default locale and time zone: month/day/year, then hours on a
        // 24-hour clock and minutes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        String messageBody = dateFormat.format(Calendar.getInstance().getTime());
        int NOTIFICATION_ID = (int) Calendar.getInstance().getTime().getTime() / 10;
        showNotification(context, NOTIFICATION_ID, title, messageBody);
        return Result.success();
    }

    private void showNotification(Context context, int id, String title, String messageBody) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "iqsha-channel-01";
        NotificationChannel channel = new NotificationChannel(
                channelId,
                "Iqsha",
                NotificationManager.IMPORTANCE_HIGH);

        // Creating a channel whose id already exists adds no second channel, so registering it on
        // every run keeps a single channel for these notifications.
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.mipmap.iqsha_notification)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(messageBody);

        Intent resultIntent = new Intent(context, BottomBarActivity.class);

        // addParentStack places the parent activities declared for BottomBarActivity beneath it,
        // so Back after tapping the notification walks up that chain instead of leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(BottomBarActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later. FLAG_UPDATE_CURRENT
        // reuses any earlier intent made with request code 0, so older notifications stay valid.
        notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        if (notificationManager != null) {
            Log.d("__notifications__", "notifications from worker");
            notificationManager.notify(id, notificationBuilder.build());
        }
    }
}
