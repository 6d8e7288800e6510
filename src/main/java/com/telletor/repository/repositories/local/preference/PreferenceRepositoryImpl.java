/*
 * SharedPreferences-backed store for the settings in PreferenceRepository, all kept in one private
 * file named prefs. Per-child values use keys built from the child id, either by appending it to a
 * prefix or through String.format patterns, while app-wide values use fixed keys. One Editor is
 * created in the constructor and reused by every setter, and each setter commits straight away.
 * Getters read through sharedPref and return a default when the key is absent.
 */
package com.telletor.repository.repositories.local.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.Arrays;
import java.util.Calendar;

public class PreferenceRepositoryImpl implements PreferenceRepository {
    private static final String LANGUAGE = "language";
    private static final String CHILD_INFO_ASKED = "child_%s";
    private static final String CHILD_AWARD = "child_award_%s";
    private static final String WAS_RESET_IN_SEPTEMBER = "child_reset_%s";
    private static final String DEBUG_MODE = "DM";
    private static final String NOTIFICATION_ENABLE = "NE";
    private static final String NOTIFICATION_HOUR = "NEH";
    private static final String NOTIFICATION_MINUTE = "NEM";
    private static final String NOTIFICATION_DAYS = "NED";
    private static final String MEDALS = "medals-";
    private static final String CUPS = "cups-";
    private static final String BOTTOM_ACTIVITY_CONTENT = "BOTTOM_ACTIVITY_CONTENT";
    private static final String LAST_TRAINING_DATE = "lastTrainingDate_%s";

    private final SharedPreferences sharedPref;
    /**
     * This editor is shared by all setters, and every put is followed by commit, which writes
     * synchronously before the setter returns.
     */
    private final SharedPreferences.Editor editor;

    public PreferenceRepositoryImpl(Context context) {
        this.sharedPref = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        this.editor = sharedPref.edit();
    }

    @Override
    public void setChildMedalsCount(Child child, int value) {
        // The key is the prefix followed by the child id, so each child has its own count; a count
        // that was never set reads as 0.
        editor.putInt(MEDALS + child.getId(), value).commit();
    }

    @Override
    public int getChildMedalsCount(Child child) {
        return sharedPref.getInt(MEDALS + child.getId(), 0);
    }

    @Override
    public void setChildCupsCount(Child child, int value) {
        editor.putInt(CUPS + child.getId(), value).commit();
    }

    @Override
    public int getChildCupsCount(Child child) {
        return sharedPref.getInt(CUPS + child.getId(), 0);
    }

    @Override
    public void setNotificationsEnable(boolean enable) {
        editor.putBoolean(NOTIFICATION_ENABLE, enable).commit();
    }

    @Override
    public void setNotificationsHour(int hour) {
        editor.putInt(NOTIFICATION_HOUR, hour).commit();
    }

    @Override
    public void setNotificationsMinute(int minute) {
        editor.putInt(NOTIFICATION_MINUTE, minute).commit();
    }

    @Override
    public synchronized void setNotificationsDaysOfWeek(int[] days) {
        // Days are saved as a semicolon-joined string, so {1, 5} becomes "1;5". An empty array is
        // saved as "-1", which the getter then returns as the single day -1.
        if (days.length > 0) {
            Integer[] arr = new Integer[days.length];
            for (int i = 0; i < days.length; i++) {
                arr[i] = days[i];
            }
            String str = TextUtils.join(";", arr);
            editor.putString(NOTIFICATION_DAYS, str).commit();
        } else {
            editor.putString(NOTIFICATION_DAYS, "-1").commit();
        }
    }

    @Override
    public boolean getNotificationsEnable() {
        return sharedPref.getBoolean(NOTIFICATION_ENABLE, true);
    }

    @Override
    public int getNotificationsHour() {
        return sharedPref.getInt(NOTIFICATION_HOUR, 10);
    }

    @Override
    public int getNotificationsMinute() {
        return sharedPref.getInt(NOTIFICATION_MINUTE, 0);
    }

    @Override
    public synchronized int[] getNotificationsDaysOfWeek() {
        // With nothing saved, the default "0;2;4" yields {0, 2, 4}. Each piece goes through
        // Integer.parseInt and the result is sorted, so a saved "4;0" comes back as {0, 4}.
        String s = sharedPref.getString(NOTIFICATION_DAYS, "0;2;4");
        String[] arr = TextUtils.split(s, ";");
        int days[] = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            days[i] = Integer.parseInt(arr[i]);
        }
        Arrays.sort(days);
        return days;
    }

    @Override
    public void setDebugMode(boolean isDebugModeActive) {
        editor.putBoolean(DEBUG_MODE, isDebugModeActive).commit();
    }

    @Override
    public boolean isDebugMode() {
        return sharedPref.getBoolean(DEBUG_MODE, false);
    }

    @Override
    public void setAskedForChildInformation(Child child) {
        editor.putLong(String.format(CHILD_INFO_ASKED, child.getId()), Calendar.getInstance().getTimeInMillis()).commit();
    }

    @Override
    public boolean isAskedForChildInformation(Child child) {
        long time = sharedPref.getLong(String.format(CHILD_INFO_ASKED, child.getId()), 0);
        // The asked flag expires once a year. The first check in September that finds a saved time
        // clears that time, sets the per-child reset marker and returns false, so the child is
        // asked again. The marker stops a second clear within the same September, and the first
        // check in any other month removes it so that next September can clear again. For example,
        // if the child was asked in May and the check runs on 3 September, the time is cleared and
        // false is returned.
        if (time > 0 &&
                Calendar.getInstance().get(Calendar.MONTH) == Calendar.SEPTEMBER &&
                !sharedPref.getBoolean(String.format(WAS_RESET_IN_SEPTEMBER, child.getId()), false)) {

            editor.putLong(String.format(CHILD_INFO_ASKED, child.getId()), 0L).commit();
            editor.putBoolean(String.format(WAS_RESET_IN_SEPTEMBER, child.getId()), true).commit();
            time = 0;
        } else if (Calendar.getInstance().get(Calendar.MONTH) != Calendar.SEPTEMBER &&
                sharedPref.getBoolean(String.format(WAS_RESET_IN_SEPTEMBER, child.getId()), false)) {
            editor.putBoolean(String.format(WAS_RESET_IN_SEPTEMBER, child.getId()), false).commit();
        }
        return time > 0;
    }

    @Override
    public void childRightAnswer(Child child, boolean wrongAnswer) {
        int rightAnswer = getChildRightAnswer(child);
        // Counts right answers in a row, capped at ten. A wrong answer stores 0, and a right
        // answer after the count has reached 10 starts over at 1, so a stored 10 followed by a
        // right answer gives 1, and a stored 4 gives 5.
        if (rightAnswer >= 10 || wrongAnswer) {
            rightAnswer = 0;
        }
        if (!wrongAnswer) {
            rightAnswer++;
        }
        editor.putInt(String.format(CHILD_AWARD, child.getId()), rightAnswer).commit();
    }

    @Override
    public int getChildRightAnswer(Child child) {
        return sharedPref.getInt(String.format(CHILD_AWARD, child.getId()), 0);
    }

    @Override
    public void flush() {
        // The language is read before the clear and written back after it, so it is the only
        // setting that survives a flush.
        int lang = getCurrentLanguage();
        editor.clear().commit();
        setCurrentLanguage(lang);
    }

    @Override
    public void setCurrentLanguage(int lang) {
        editor.putInt(LANGUAGE, lang).commit();
    }

    @Override
    public int getCurrentLanguage() {
        return sharedPref.getInt(LANGUAGE, 0);
    }

    @Override
    public int getLastBottomActivityContentID() {
        return sharedPref.getInt(BOTTOM_ACTIVITY_CONTENT, 0);
    }

    @Override
    public void setLastBottomActivityContentID(int id) {
        editor.putInt(BOTTOM_ACTIVITY_CONTENT, id).commit();
    }

    @Override
    public Calendar getLastTrainingDate(Child child) {
        long timeInMillis = sharedPref.getLong(String.format(LAST_TRAINING_DATE, child.getId()), 0);
        // 0 is the default for a missing key, so a child with no saved date gets null rather than
        // the epoch.
        if (timeInMillis == 0) {
            return null;
        }
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeInMillis);
        return date;
    }

    @Override
    public void setLastTrainingDate(Calendar date, Child child) {
        editor.putLong(String.format(LAST_TRAINING_DATE, child.getId()), date.getTimeInMillis()).commit();

    }
}
