/*
 * Saved result of one training session for a child. The answers are kept as a list in memory but
 * persisted as a Gson JSON string, because Cupboard is told to ignore the list. Each constructor
 * and update builds the list, stamps the current time and re-serializes it into strQuestions.
 * getQuestions goes the other way and rebuilds the list from that string, which is how rows loaded
 * from the database expose their answers.
 */
package com.telletor.repository.repositories.local.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import nl.qbusict.cupboard.annotation.Ignore;

public class TrainingHistory {
    private Long _id;
    private String childId;
    private String trainingId;
    private Calendar timestamp;
    private String strQuestions;
    /**
     * This list is left out of the table; strQuestions is its persisted form and must be rewritten
     * whenever the list changes.
     */
    @Ignore
    private List<TrainingHistoryAnswer> questions = new ArrayList<>();

    public Long get_id() {
        return _id;
    }

    public Calendar getTimestamp() {
        return timestamp;
    }

    public String getStrQuestions() {
        return strQuestions;
    }

    public TrainingHistory(Child child, Training training, List<TrainingHistoryAnswer> answers) {
        this.childId = child.getId();
        this.trainingId = training.getId();
        this.timestamp = Calendar.getInstance();
        for (TrainingHistoryAnswer answer : answers) {
            questions.add(new TrainingHistoryAnswer(answer.getQuestionId(), answer.getDate(), answer.isValid()));
        }
        strQuestions = new Gson().toJson(questions);
    }

    public TrainingHistory(Child child, Training training, Map<Map.Entry<Question, Calendar>, Integer> answers) {
        this.childId = child.getId();
        this.trainingId = training.getId();
        this.timestamp = Calendar.getInstance();
        // Each key pairs a question with the time it was answered, and the value is the result
        // code; answers are added in the map's iteration order.
        for (Map.Entry<Map.Entry<Question, Calendar>, Integer> answer : answers.entrySet()) {
            int id = answer.getKey().getKey().getId();
            Calendar date = answer.getKey().getValue();
            // a result of 1 marks a correct answer
            boolean success = answer.getValue() == 1;
            TrainingHistoryAnswer historyAnswer = new TrainingHistoryAnswer(id, date, success);
            questions.add(historyAnswer);
        }
        strQuestions = new Gson().toJson(questions);
    }

    public String getChildId() {
        return childId;
    }

    public String getTrainingId() {
        return trainingId;
    }

    public List<TrainingHistoryAnswer> getQuestions() {
        // A null or empty string leaves the current list as it is. Otherwise the parsed list
        // replaces it, so direct edits to the returned list are overwritten on the next call
        // unless strQuestions has been rewritten.
        if (strQuestions != null && !strQuestions.isEmpty()) {
            Type type = new TypeToken<List<TrainingHistoryAnswer>>(){}.getType();
            List<TrainingHistoryAnswer> strQuestionsList = new Gson().fromJson(strQuestions, type);
            if (strQuestionsList != null) {
                this.questions = strQuestionsList;
            }
        }
        return questions;
    }

    public void updateTimestamp() {
        this.timestamp = Calendar.getInstance();
    }

    public void update(TrainingHistory newHistory) {
        // newHistory.getQuestions() parses newHistory's JSON, so the copied answers come from its
        // stored string whenever that string is set.
        questions.clear();
        this.timestamp = Calendar.getInstance();
        for (TrainingHistoryAnswer answer : newHistory.getQuestions()) {
            questions.add(new TrainingHistoryAnswer(answer.getQuestionId(), answer.getDate(), answer.isValid()));
        }
        strQuestions = new Gson().toJson(questions);
    }

    public TrainingHistory() {
    }
}
