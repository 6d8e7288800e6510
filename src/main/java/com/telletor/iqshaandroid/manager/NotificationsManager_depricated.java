/*
 * Schedules reminder alarms and keeps a small onboarding status in the private preferences file
 * "noti_prefs". A single instance comes from with() and holds the application Context,
 * AlarmManager, WorkManager and one SharedPreferences editor that the setters commit through.
 * updateNotifications() first settles the stored status from an account check, then cancels and
 * re-arms four one-shot alarms. Each alarm is a broadcast to NotificationsReceiver with the
 * message id as the Intent action and the title and text as extras. The Repository field must be
 * injected before setEveryDayAlarm runs, because that method reads the reminder hour and minute
 * from it.
 */
package com.telletor.iqshaandroid.manager;

import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.notifications.NotificationWorker;
import com.telletor.repository.Repository;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Manager for notifications
 * Detects when it needs to sys notifications
 */
public class NotificationsManager_depricated {
    /**
     * Single cached instance, replaced whenever with() receives a different application Context object.
     */
    private static NotificationsManager_depricated sInstance;

    /**
     * Package-visible so NotificationsManager_depricated_MembersInjector can assign it. The
     * private constructor never sets it, so it is null until injection runs on this instance.
     */
    @Inject
    Repository mRepository;

    private final Context mContext;
    private AlarmManager mAlarmManager;

    /**
     * One Editor is created per instance and reused for every write. Each put is followed by
     * commit(), which writes synchronously on the calling thread.
     */
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    /**
     * Keys inside "noti_prefs". NotificationsReceiver opens the same file but uses its own counter
     * key.
     */
    private final static String newbeStatus = "NotificationsManager.newbeStatus";
    private final static String newbeLevel = "NotificationsManager.newbeLevel";
    private final static String visitLevel = "NotificationsManager.visitLevel";
    private final static String lastVisit = "NotificationsManager.lastVisit";

    /**
     * Unique work name for the periodic job. Because the job is enqueued with REPLACE, enqueueing
     * again under this name cancels the earlier request and puts the new one in its place.
     */
    public static final String NOTIFICATION_WORK_NAME = "NOTIFICATION_WORK_NAME";
    public static final String TAG_NOTIFICATION_DATA = "TAG_NOTIFICATION_DATA";

    private WorkManager mWorkManager;

    private NotificationsManager_depricated(Context context) {

        mContext = context;
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        sharedPref = context.getSharedPreferences("noti_prefs", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        mWorkManager = WorkManager.getInstance(context);
    }

    /**
     * Returns the cached manager, or builds a new one when none exists or the application Context differs by
     * reference. It is synchronized so two callers cannot both build one.
     */
    public static synchronized NotificationsManager_depricated with(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by reference, so any call that resolves to a different application Context
        // object rebuilds the manager, and its injected field starts as null again.
        if(sInstance == null || sInstance.mContext != appContext) {
            sInstance = new NotificationsManager_depricated(appContext);
        }

        return sInstance;
    }

    public void updateLastVisit() {
        // Only the day is kept, so several visits on the same day write the same string. The
        // format follows the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        String lastTime = formatter.format(Calendar.getInstance().getTime());
        Log.d("__notifications__", "updateLastVisit with: " + lastTime);

        editor.putString(lastVisit, lastTime).commit();
    }

    public void updateNotifications() {


        initNotiChains();
    }

    private void runWorker() {
        // This is the number of minutes until half past the hour, used as the first delay. For
        // example, at 10:12 it gives 18, so the first run lands near 10:30.
        int minCunt = 30 - Calendar.getInstance().get(Calendar.MINUTE);

        // After the initial delay, the worker repeats roughly every 30 minutes, under the tag that
        // callers can use to look up or cancel it.
        PeriodicWorkRequest notificationWork = new PeriodicWorkRequest.Builder(NotificationWorker.class, 30, TimeUnit.MINUTES)
                .addTag(TAG_NOTIFICATION_DATA)
                .setInitialDelay(minCunt, TimeUnit.MINUTES)
                .build();
        mWorkManager.enqueueUniquePeriodicWork(NOTIFICATION_WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, notificationWork);
    }

    private void initNotiChains() {
        Log.d("__notifications__", "initNotiChains");
        // Only a missing status (stored 0 or absent) is settled here. Once Processing or Completed
        // is stored, later calls leave it alone.
        if (getNewBeStatus() == NewBeStatus.NotExist) {
            if (isAuthenticated()) {
                setNewBeStatus(NewBeStatus.Completed);
            } else {
                setNewBeStatus(NewBeStatus.Processing);
            }
        }

        createTestNotifications();
    }

    private void createTestNotifications() {
        // Cancelling first clears alarms left from an earlier call, so repeated calls keep at most
        // one pending alarm per id.
        cancelNotification("100", "100", "After 5 min");
        cancelNotification("200", "200", "After 10 min");
        cancelNotification("300", "300", "After 15 min");
        cancelNotification("400", "400", "After 20 min");

        // add next notifications
        Calendar ca = Calendar.getInstance();
        // The same Calendar is moved forward each time, so the four alarms fall at now plus 5, 10,
        // 15 and 20 minutes.
        ca.add(Calendar.MINUTE, 5);
        // All four PendingIntents use request code 0, and extras do not count when intents are
        // matched. The differing action ("100", "200", ...) is therefore what keeps the four
        // alarms separate.
        addNotification(ca.getTimeInMillis(), "100", "100", "After 5 min");
        ca.add(Calendar.MINUTE, 5);
        addNotification(ca.getTimeInMillis(), "200", "200", "After 10 min");
        ca.add(Calendar.MINUTE, 5);
        addNotification(ca.getTimeInMillis(), "300", "300", "After 15 min");
        ca.add(Calendar.MINUTE, 5);
        addNotification(ca.getTimeInMillis(), "400", "400", "After 20 min");
    }

    private void notificationProcessor() {
        // isNeedAbsentMessage() returns false, so this condition reduces to the status not being
        // Processing.
        if (getNewBeStatus() != NewBeStatus.Processing && !isNeedAbsentMessage()) {
            showEveryDayNotifications();
        }
    }

    void checkForShowNotification() {
    }

    private NewBeStatus getNewBeStatus() {
        // Maps the stored int to a status: 1 means Processing, 2 means Completed, and anything
        // else, including the default 0 when the key is absent, means NotExist.
        int val = sharedPref.getInt(newbeStatus, 0);
        switch (val) {
            case 1:
                return NewBeStatus.Processing;
            case 2:
                return NewBeStatus.Completed;
            default:
                return NewBeStatus.NotExist;
        }
    }

    private void setNewBeStatus(NewBeStatus s) {
        switch (s) {
            case Processing:
                editor.putInt(newbeStatus, 1).commit();
                break;
            case Completed:
                editor.putInt(newbeStatus, 2).commit();
                break;
            // NotExist writes nothing, so this method cannot move the status back to 0.
            default:
                break;
        }
    }

    private int getNewBeLevel() {
        return sharedPref.getInt(newbeLevel, 0);
    }

    private void setNewBeLevel(int l) {
        editor.putInt(newbeLevel, l).commit();
    }

    private int getVisitLevel() {
        return sharedPref.getInt(visitLevel, 0);
    }

    private void setVisitLevel(int l) {
        editor.putInt(visitLevel, l).commit();
    }

    private Boolean isAuthenticated() {
        AccountManager am = AccountManager.get(mContext);
        // Returns true only when at least one account of this type exists and the first such
        // account has non-null user data under "TIME".
        if (am.getAccountsByType("ru.iqsha").length > 0) {
            if (am.getUserData(am.getAccountsByType("ru.iqsha")[0], "TIME") != null) {
                return true;
            }
            return false;
        }
        return false;
    }

    private boolean isNeedAbsentMessage() {
        return false;
    }

    private enum NewBeStatus {
        NotExist,
        Processing,
        Completed
    }

    private void setEveryDayAlarm() {
        Intent secureAlarmIntent = new Intent(mContext, NotificationsReceiver.class);

        // This intent and the repeating one below have no action and the same request code, so
        // they match each other. The cancel therefore removes a previously set daily alarm without
        // touching the numbered one-shot alarms.
        PendingIntent cancelAlarmIntentSecure = PendingIntent.getBroadcast(mContext, 0, secureAlarmIntent, PendingIntent.FLAG_IMMUTABLE);
        mAlarmManager.cancel(cancelAlarmIntentSecure);

        Intent alarmIntent = new Intent(mContext, NotificationsReceiver.class);
        PendingIntent pendingIntentForRepeating = PendingIntent.getBroadcast(mContext, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are overwritten, so the date stays today.
        calendar.set(Calendar.HOUR_OF_DAY, mRepository.getNotificationsHour());
        calendar.set(Calendar.MINUTE, mRepository.getNotificationsMinute());
        calendar.set(Calendar.SECOND, 0);

        long time = 0;
        // If today's time has already passed, the alarm moves to tomorrow. For example, with a
        // reminder at 09:00 and a current time of 14:30, the first alarm is set for 09:00 the next
        // day.
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            time = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY; // if current time is passed todays alarm time it will set tommorow alarm
        } else {
            time = calendar.getTimeInMillis();
        }

        Log.d("__notifications__", "setInexactRepeating");
        // The alarm is inexact, so the system may shift delivery to batch it with other alarms. It
        // then repeats once a day and wakes the device.
        mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntentForRepeating);
    }

    private void showEveryDayNotifications() {

        String title = mContext.getString(R.string.app_name);
        String text = mContext.getString(R.string.you_asked_for_to_remind_about_it);

        Log.d("__notifications__", "notification show");
    }

    Intent createIntent(String messageId, String title, String text) {
        // The action carries the message id, which NotificationsReceiver parses into the
        // notification id. The extra keys must match the ones the receiver reads.
        Intent i = new Intent(mContext, NotificationsReceiver.class);
        i.setAction(messageId);
        i.putExtra("com.telletor.iqshaandroid.title", title);
        i.putExtra("com.telletor.iqshaandroid.text", text);
        return i;
    }

    private void addNotification(long time, String messageId, String title, String text) {
        Intent i = createIntent(messageId, title, text);

        // FLAG_CANCEL_CURRENT replaces any matching PendingIntent, so the alarm carries the
        // current extras. set() is one-shot and uses wall-clock time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    private void cancelNotification(String messageId, String title, String text) {
        Intent i = createIntent(messageId, title, text);

        // A PendingIntent built from an equal Intent matches the one registered in
        // addNotification, which is what lets cancel() find that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mAlarmManager.cancel(pendingIntent);
    }
}
