/*
 * One answered question in a training session: the question id, when it was answered, and whether
 * the answer was correct. TrainingHistory stores lists of these as JSON through Gson.
 */
package com.telletor.repository.repositories.local.entity;

import java.util.Calendar;

public class TrainingHistoryAnswer {
    private int questionId;
    private Calendar date;
    private boolean valid;

    public int getQuestionId() {
        return questionId;
    }

    public Calendar getDate() {
        return date;
    }

    public boolean isValid() {
        return valid;
    }

    public TrainingHistoryAnswer(int questionId, Calendar date, boolean valid) {
        this.questionId = questionId;
        this.date = date;
        this.valid = valid;
    }
}
