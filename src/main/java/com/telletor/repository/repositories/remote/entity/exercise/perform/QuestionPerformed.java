/*
 * One question result inside an exercise attempt: the question id, the moment the result was
 * recorded, and whether the answer was valid.
 */
package com.telletor.repository.repositories.remote.entity.exercise.perform;

import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

import java.util.Calendar;

import nl.qbusict.cupboard.annotation.Index;

public class QuestionPerformed {
    @Index
    private int id;
    private Calendar date;
    private boolean valid;

    public QuestionPerformed() {
    }

    public int getId() {
        return id;
    }

    public Calendar getDate() {
        return date;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Package-private, so it is reachable only from this package, as in
     * ExercisePerformed.addQuestionResult; date is read from the clock at creation.
     */
    QuestionPerformed(Question question, boolean isValid) {
        this.id = question.getId();
        this.date = Calendar.getInstance();
        this.valid = isValid;
    }
}
