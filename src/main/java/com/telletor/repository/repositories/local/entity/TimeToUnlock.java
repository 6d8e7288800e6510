package com.telletor.repository.repositories.local.entity;

import java.util.Calendar;

/**
 * Time left until the free-use lock ends, split into whole hours and the remaining minutes.
 */
public class TimeToUnlock {

    private int hours;
    private int minutes;

    public TimeToUnlock(Calendar now, Calendar unlockAt) {
        long totalMinutes = (unlockAt.getTimeInMillis() - now.getTimeInMillis()) / 60000;
        this.hours = (int) (totalMinutes / 60);
        this.minutes = (int) (totalMinutes % 60);
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }
}
