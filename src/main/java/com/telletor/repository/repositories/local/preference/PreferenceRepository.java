/*
 * Contract for small persisted settings: per-child counters, dates and flags keyed by the child,
 * plus app-wide notification, language, debug and screen state.
 */
package com.telletor.repository.repositories.local.preference;

import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.Calendar;

public interface PreferenceRepository {

    void setChildMedalsCount(Child child, int value);

    int getChildMedalsCount(Child child);

    void setChildCupsCount(Child child, int value);

    int getChildCupsCount(Child child);

    void setNotificationsEnable(boolean enable);

    boolean getNotificationsEnable();

    void setDebugMode(boolean isDebugModeActive);

    boolean isDebugMode();

    void setNotificationsHour(int hour);

    int getNotificationsHour();

    void setNotificationsMinute(int minute);

    int getNotificationsMinute();

    void setNotificationsDaysOfWeek(int[] days);

    int[] getNotificationsDaysOfWeek();

    void setAskedForChildInformation(Child child);

    boolean isAskedForChildInformation(Child child);

    /**
     * Passing true for wrongAnswer resets the child's streak of right answers; passing false adds
     * one to it, wrapping after ten.
     */
    void childRightAnswer(Child child, boolean wrongAnswer);

    int getChildRightAnswer(Child child);

    /**
     * Clears all stored settings; the implementation keeps the current language across the clear.
     */
    void flush();

    void setCurrentLanguage(int langs);

    int getCurrentLanguage();

    int getLastBottomActivityContentID();

    void setLastBottomActivityContentID(int id);

    Calendar getLastTrainingDate(Child child);

    void setLastTrainingDate(Calendar date, Child child);
}
