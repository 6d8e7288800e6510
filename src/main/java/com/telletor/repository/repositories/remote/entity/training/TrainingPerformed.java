/*
 * Builds the record of one training session a child has completed, ready for Gson to turn into a
 * request. The main constructor takes ids from the Child and Training, works out the total time in
 * seconds and turns each session question entry into a QuestionAnswer. It also carries sync,
 * executed and update-status flags with no server key, which callers change through setters.
 */
package com.telletor.repository.repositories.remote.entity.training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TrainingPerformed {

    /**
     * Values for updateStatus, which starts at STATUS_DOESNT_UPDATED because an int field defaults
     * to 0.
     */
    public static final int STATUS_DOESNT_UPDATED = 0;
    public static final int STATUS_START_DOWNLOADING_UPDATE = 1;
    public static final int STATUS_UPDATE_DOWNLOADED = 2;
    /**
     * A boxed id separate from id; it has a getter but no setter here and stays null until
     * assigned elsewhere.
     */
    public Long _id;
    /**
     * Starts at 1 unless setId replaces it.
     */
    private long id = 1;
    private List<QuestionAnswer> questions = new ArrayList<>();
    @Expose
    private boolean isSynchronized;
    @Expose
    private boolean isExecuted;
    @Expose
    private int updateStatus;
    @SerializedName("child_id")
    private String childId;
    @SerializedName("training_id")
    private String trainingId;
    @SerializedName("training_program_id")
    private String trainingProgramId;
    @SerializedName("start_date")
    private Calendar startDate;
    @SerializedName("end_date")
    private Calendar endDate;
    @SerializedName("total_time")
    private long totalTime;

    public TrainingPerformed() {
    }

    public Long get_id() {
        return _id;
    }

    public TrainingPerformed(Child child, Training training, String trainingProgramId,
                             Calendar startDate, Calendar endDate, Map<Map.Entry<Question,Calendar>, Integer> sessionQuestions) {
        childId = child.getId();
        trainingId = training.getId();
        this.trainingProgramId = trainingProgramId;
        this.startDate = startDate;
        this.endDate = endDate;
        // The difference is cut down, not rounded, to whole seconds: a start at 10:00:00.000 and
        // an end at 10:01:30.900 give 90900 ms, which becomes 90.
        totalTime = TimeUnit.MILLISECONDS.toSeconds(endDate.getTimeInMillis() - startDate.getTimeInMillis());

        // Each key pairs a question with the time it was answered, and the value 1 marks the
        // answer valid; any other value marks it invalid. The list follows the map's iteration
        // order.
        for (Map.Entry<Map.Entry<Question, Calendar>, Integer> questionAnswer : sessionQuestions.entrySet()) {
            questions.add(new QuestionAnswer(questionAnswer.getKey().getKey(), questionAnswer.getKey().getValue(),
                    questionAnswer.getValue() == 1));
        }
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

    public String getTrainingId() {
        return trainingId;
    }

    public String getTrainingProgramId() {
        return trainingProgramId;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public List<QuestionAnswer> getQuestions() {
        return questions;
    }

    public void setSynchronized(boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public void setExecuted(boolean isExecuted) {
        this.isExecuted = isExecuted;
    }

    public boolean isExecuted() {
        return isExecuted;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }
}
