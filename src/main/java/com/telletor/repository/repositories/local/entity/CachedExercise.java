/*
 * Local record of an exercise fetched from the remote side, kept with the year it belongs to and a
 * download status. The constructor copies the id, section and both change timestamps from an
 * Exercise and marks the record as started downloading. The setters and the no-argument
 * constructor let the record be filled field by field instead.
 */
package com.telletor.repository.repositories.local.entity;

import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

import java.util.Calendar;

import nl.qbusict.cupboard.annotation.Column;

public class CachedExercise {
    /**
     * Cupboard stores this field in the _id column rather than in a column named id.
     */
    @Column("_id")
    private String id;
    private Calendar changed;
    private Calendar questionChanged;
    private int yearId;
    private int sectionId;
    int status;
    /**
     * These are the values held in status; the constructor that takes an Exercise always starts at
     * 1.
     */
    public final static int STATUS_STARTED_DOWNLOADING = 1;
    public final static int STATUS_DOWNLOADED = 2;

    public void setChanged(Calendar changed) {
        this.changed = changed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestionChanged(Calendar questionChanged) {
        this.questionChanged = questionChanged;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setYearId(int yearId) {
        this.yearId = yearId;
    }

    public String getId() {
        return id;
    }

    public int getYearId() {
        return yearId;
    }

    public Calendar getChanged() {
        return changed;
    }

    public Calendar getQuestionChanged() {
        return questionChanged;
    }

    public int getStatus() {
        return status;
    }

    public int getSectionId() {
        return sectionId;
    }

    public CachedExercise(Exercise exercise, int yearId) {
        this.id = exercise.getId();
        this.sectionId = exercise.getSectionId();
        this.changed = exercise.getChanged();
        this.questionChanged = exercise.getQuestionChanged();
        this.yearId = yearId;
        status = STATUS_STARTED_DOWNLOADING;
    }

    public CachedExercise() {
    }
}
