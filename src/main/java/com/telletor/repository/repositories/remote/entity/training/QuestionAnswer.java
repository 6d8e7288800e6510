/*
 * Records one answered question as the question's id, the time it was answered and whether the
 * answer was valid.
 */
package com.telletor.repository.repositories.remote.entity.training;

import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

import java.util.Calendar;

public class QuestionAnswer {
    private int id;
    private Calendar date;
    private boolean valid;

    public QuestionAnswer() {
    }

    public QuestionAnswer(Question question, Calendar time, boolean isAnswerValid) {
        // Only the id is kept from the Question; the object itself is not stored.
        id = question.getId();
        date = time;
        valid = isAnswerValid;
    }
}
