/*
 * Per-child completion record of an exercise within a section, stored through Cupboard with
 * indexes on the exercise and section id columns.
 */
package com.telletor.repository.repositories.local.entity;

import nl.qbusict.cupboard.annotation.Index;

public class ExerciseHistory {
    private Long _id;
    private String childId;
    @Index
    private int exerciseId;
    @Index
    private int sectionId;
    private int questionsCount;
    private int completeCount;

    public int getQuestionsCount() {
        return questionsCount;
    }

    public ExerciseHistory(String childId, int  exerciseId, int sectionId, int questionsCount) {
        this.childId = childId;
        this.exerciseId = exerciseId;
        this.sectionId = sectionId;
        this.questionsCount = questionsCount;
        // A new record counts its first completion, so completeCount starts at 1 rather than 0;
        // the no-argument constructor does the same.
        this.completeCount = 1;
    }

    public ExerciseHistory() {
        this.childId = "";
        this.exerciseId = 0;
        this.sectionId = 0;
        this.questionsCount = 0;
        this.completeCount = 1;
    }
}
