/*
 * Checks practice reminders from the parent's notification settings through the alarms the app
 * schedules. reminders filters the scheduled alarms by the type extra in each alarm's intent.
 * tapDays goes to the day list, taps rows and comes back with the refreshed reminders screen. A
 * new parent starts with reminders on and Monday, Wednesday and Friday ticked, and the day taps in
 * the tests build on that.
 */
package com.telletor.iqshaandroid.jobs;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.SettingsFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.notifications.NotificationFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.notifications.NotificationSelectDaysFragment;
import com.telletor.repository.Repository;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice reminders. */
public class SettingsRemindersTest extends AppTestBase {

    /**
     * The shadow of the app's AlarmManager, which keeps every alarm scheduled on it.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** The scheduled alarms of the given reminder type ("work" for practice days, "visit"). */
    private static List<ShadowAlarmManager.ScheduledAlarm> reminders(String type) {
        List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Alarms whose intent lacks the extra never match, because equals(null) is false.
            if (type.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("com.telletor.iqshaandroid.type"))) {
                list.add(alarm);
            }
        }
        return list;
    }

    /** Opens the day list from the reminders screen, taps the given rows (Monday = 0) and comes back. */
    private static NotificationFragment tapDays(BottomBarActivity bar, int... rows) {
        shown(bar).getView().findViewById(R.id.repeat).performClick();
        // The wait needs more than four laid-out rows, so the rows tapped by index exist.
        waitUntil("the day list", () -> shown(bar) instanceof NotificationSelectDaysFragment
                && ((ListView) shown(bar).getView().findViewById(R.id.list)).getChildCount() > 4);
        ListView list = shown(bar).getView().findViewById(R.id.list);
        // Row, position and id are all the same index, and getChildAt(row) finds the row only
        // while the list is scrolled to the top.
        for (int row : rows) list.performItemClick(list.getChildAt(row), row, row);
        bar.getSupportFragmentManager().popBackStackImmediate();
        waitUntil("the reminders", () -> shown(bar) instanceof NotificationFragment);
        return (NotificationFragment) shown(bar);
    }

    private static String days(NotificationFragment screen) {
        return ((TextView) screen.getView().findViewById(R.id.days)).getText().toString();
    }

    @Test
    public void remindersAreStoredScheduledPostedAndRescheduledAfterReboot() throws Exception {
        BottomBarActivity bar = SettingsJobsTest.startAsParent("remind@test.example");
        Repository repo = app().di().repo();
        NotificationFragment screen = (NotificationFragment) SettingsJobsTest.open(bar, R.id.notifications, NotificationFragment.class);
        // Reminders start on, so this first tap turns them off, and the later tap turns them on
        // again with the new time.
        screen.getView().findViewById(R.id.enable).performClick();
        TimePicker time = screen.getView().findViewById(R.id.time);
        time.setHour(18);
        time.setMinute(30);
        screen.getView().findViewById(R.id.enable).performClick();
        // Turning reminders on asks for the notification permission.
        ShadowActivity.PermissionsRequest request = shadowOf(bar).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, request.requestedPermissions);
        // The request is answered as denied, which must bring up the alert below.
        bar.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil("the refusal", () -> "Please allow notifications.".equals(SettingsJobsTest.alert()));

        // Ticks Tuesday and unticks Monday, so the days 0, 2, 4 become 1, 2, 4, shown as Tue, Wed,
        // Fri.
        screen = tapDays(bar, 1, 0);
        assertEquals("Tue, Wed, Fri", days(screen));
        // The time and days are stored even though notifications were refused.
        assertEquals(18, repo.getNotificationsHour());
        assertEquals(30, repo.getNotificationsMinute());
        assertArrayEquals(new int[]{1, 2, 4}, repo.getNotificationsDaysOfWeek());
        List<ShadowAlarmManager.ScheduledAlarm> work = reminders("work");
        assertFalse(work.isEmpty());
        // Each practice alarm must fall on a ticked day at 18:30, read through Calendar in the
        // default time zone.
        for (ShadowAlarmManager.ScheduledAlarm alarm : work) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertTrue(at.getTime().toString(), Arrays.asList(Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.FRIDAY).contains(at.get(Calendar.DAY_OF_WEEK))
                    && at.get(Calendar.HOUR_OF_DAY) == 18 && at.get(Calendar.MINUTE) == 30);
        }

        // Firing the first alarm directly must post exactly one notification.
        work.get(0).operation.send();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Time to practise!", shadowOf(notification).getBigText());
        // Tapping the notification opens the bottom bar on the parent's settings.
        notification.contentIntent.send();
        BottomBarActivity opened = next(BottomBarActivity.class);
        waitUntil("the parent's main screen", () -> shown(opened) instanceof SettingsFragment);

        // All alarms are cancelled, as after a reboot, so any alarm found later must come from the
        // boot broadcast.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            ((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast must bring back as many practice alarms as there were before.
        waitUntil("the reminders after a reboot", () -> reminders("work").size() == work.size());
    }

    @Test
    public void turningRemindersOffOrUntickingEveryDayCancelsThePracticeReminders() {
        BottomBarActivity bar = SettingsJobsTest.startAsParent("remindoff@test.example");
        NotificationFragment screen = (NotificationFragment) SettingsJobsTest.open(bar, R.id.notifications, NotificationFragment.class);
        // A new parent already has practice alarms.
        assertFalse(reminders("work").isEmpty());
        screen.getView().findViewById(R.id.enable).performClick();
        // Turning reminders off cancels the practice alarms but leaves the visit alarms.
        assertTrue(reminders("work").isEmpty());
        assertFalse(reminders("visit").isEmpty());

        screen.getView().findViewById(R.id.enable).performClick();
        assertFalse(reminders("work").isEmpty());
        // Unticking Monday, Wednesday and Friday leaves no day, which also cancels the practice
        // alarms.
        screen = tapDays(bar, 0, 2, 4);
        assertEquals("No days", days(screen));
        assertTrue(reminders("work").isEmpty());
    }

    @Test
    public void sundayTickedAfterScrollingDownIsSavedWithTheOtherDays() {
        BottomBarActivity bar = SettingsJobsTest.startAsParent("remindsun@test.example");
        SettingsJobsTest.open(bar, R.id.notifications, NotificationFragment.class).getView().findViewById(R.id.repeat).performClick();
        waitUntil("the day list", () -> shown(bar) instanceof NotificationSelectDaysFragment
                && ((ListView) shown(bar).getView().findViewById(R.id.list)).getChildCount() > 4);
        ListView list = shown(bar).getView().findViewById(R.id.list);
        // Scrolling by a full height brings the last row, Sunday at position 6, into view.
        list.scrollListBy(list.getHeight());
        waitUntil("Sunday on screen", () -> list.getLastVisiblePosition() == 6);
        // ListView children are only the visible rows, so the child index is the position minus
        // the first visible position.
        list.performItemClick(list.getChildAt(6 - list.getFirstVisiblePosition()), 6, 6);
        // Sunday is saved along with the default days 0, 2 and 4.
        assertArrayEquals(new int[]{0, 2, 4, 6}, app().di().repo().getNotificationsDaysOfWeek());
    }
}
