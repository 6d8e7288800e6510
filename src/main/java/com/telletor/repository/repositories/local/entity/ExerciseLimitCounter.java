/*
 * Per-child exercise counter with the time of its latest step; each new counter is built from the
 * previous one and carries the next count.
 */
package com.telletor.repository.repositories.local.entity;

import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.Calendar;

import nl.qbusict.cupboard.annotation.Column;

public class ExerciseLimitCounter {
    public static final int HAS_NO_LIMITS = -1;
    public static final int HAS_NO_LIMITS_YET = -2;

    @Column("_id")
    private long childId;
    private Calendar time;
    private int counter = 1;

    public ExerciseLimitCounter() {
    }

    public long getChildId() {
        return childId;
    }

    public Calendar getTime() {
        return time;
    }

    public ExerciseLimitCounter(ExerciseLimitCounter last) {
        this.childId = last.childId;
        this.time = Calendar.getInstance();
        // The pre-increment also bumps the count held by last, so a last with counter 3 leaves
        // both objects at 4.
        this.counter = ++last.counter;
    }

    public ExerciseLimitCounter(Child child) {
        // Child ids arrive as strings, and a non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        this.childId = Long.parseLong(child.getId());
        this.time = Calendar.getInstance();
    }

    public int getCounter() {
        return counter;
    }
}
