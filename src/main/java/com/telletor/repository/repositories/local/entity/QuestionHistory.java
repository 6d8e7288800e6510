/*
 * Per-child log of the questions shown in one exercise, stored through Cupboard with indexed
 * exercise and section ids. The constructor records the first question, each addQuestion call
 * appends another id stamped with the current time, and getHistory returns the log newest first.
 */
package com.telletor.repository.repositories.local.entity;

import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import nl.qbusict.cupboard.annotation.Index;

public class QuestionHistory {
    private Long _id;
    private String childId;
    @Index
    private int exerciseId;
    @Index
    private int sectionId;
    private int nextQuestion;
    private List<QuestionValue> history = new ArrayList<>();

    public static final int IS_WAS_LAST = -1;

    public int getNextQuestion() {
        return nextQuestion;
    }

    public void setNextQuestion(int nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public QuestionHistory(String childId, Exercise exercise, Question question, int nextQuestion) {
        this.childId = childId;
        // The remote exercise id is a string, and it must be numeric or Integer.parseInt throws
        // NumberFormatException.
        this.exerciseId = Integer.parseInt(exercise.getId());
        this.sectionId = exercise.getSectionId();
        this.nextQuestion = nextQuestion;
        addQuestion(question);
    }

    public void addQuestion(Question question) {
        history.add(new QuestionValue(question.getId(), Calendar.getInstance()));
    }

    public List<QuestionValue> getHistory() {
        // Sorts the stored list itself, not a copy, by date descending, so entries stamped 10:00
        // and 10:05 come back as 10:05 then 10:00.
        Collections.sort(history, Collections.<QuestionValue>reverseOrder());
        return history;
    }

    public static class QuestionValue implements Comparable<QuestionValue>{
        private int id;
        private Calendar date;

        public QuestionValue(int id, Calendar date) {
            this.id = id;
            this.date = date;
        }

        public int getId() {
            return id;
        }

        public Calendar getDate() {
            return date;
        }

        @Override
        public int compareTo(QuestionValue questionValue) {
            // Orders by timestamp only, so two entries with equal dates compare as equal whatever
            // their ids.
            return this.date.compareTo(questionValue.date);
        }
    }

    public QuestionHistory() {
    }
    /**
     * Shared empty instance with every field at its default value and an empty history.
     */
    public final static QuestionHistory STUB = new QuestionHistory();
}
