/*
 * Records one attempt by a child at an exercise: the child, year and exercise ids, start and end
 * times, elapsed seconds, and a list of per-question results. Cupboard maps id to the _id column
 * and indexes childId and exerciseId, while @SerializedName gives Gson snake_case keys. The full
 * constructor starts isClosed and isSynchronized as false, and they change only through their
 * setters.
 */
package com.telletor.repository.repositories.remote.entity.exercise.perform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.qbusict.cupboard.annotation.Column;
import nl.qbusict.cupboard.annotation.Index;

public class ExercisePerformed implements Cloneable {

    @Column("_id")
    private Long id;

    @SerializedName("child_id")
    @Index
    private String childId;

    @SerializedName("year_id")
    private int yearId;

    @SerializedName("exercise_id")
    @Index
    private String exerciseId;

    @SerializedName("start_date")
    private Calendar startDate;

    @SerializedName("end_date")
    private Calendar endDate;

    @Expose
    private boolean isClosed;

    @Expose
    private boolean isSynchronized;

    @SerializedName("total_time")
    private long totalTime;

    public ExercisePerformed() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getChildId() {
        return childId;
    }

    public int getYearId() {
        return yearId;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setSynchronized(boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }
    public boolean isClosed() {
        return isClosed;
    }

    /**
     * Copies ids out of child and exercise, so both must be non-null, and startDate and endDate
     * must be non-null for the totalTime calculation.
     */
    public ExercisePerformed(Child child, Exercise exercise, Calendar startDate, Calendar endDate) {
        this.childId = child.getId();
        this.yearId = child.getAgeId();
        this.exerciseId = exercise.getId();
        this.startDate = startDate;
        this.endDate = endDate;
        this.isClosed = false;
        this.isSynchronized = false;
        // totalTime is in whole seconds, truncated: a start at 0 ms and an end at 90,900 ms gives
        // 90. It is computed only here; setEndDate and addQuestionResult do not update it.
        totalTime = TimeUnit.MILLISECONDS.toSeconds(endDate.getTimeInMillis()-startDate.getTimeInMillis());
    }


    /**
     * Starts empty; each call to addQuestionResult appends one QuestionPerformed, in answer order.
     */
    private List<QuestionPerformed> questions = new ArrayList<>();

    public List<QuestionPerformed> getQuestions() {
        return questions;
    }

    public void addQuestionResult(Question question, boolean isValid) {
        // The first result resets startDate to the current time, replacing any start passed to the
        // constructor; later results leave it unchanged.
        if (questions.isEmpty()) {
            startDate = Calendar.getInstance();
        }
        questions.add(new QuestionPerformed(question, isValid));
    }

    @Override
    public ExercisePerformed clone() {
        ExercisePerformed clone = null;
        try {
            clone = (ExercisePerformed) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
