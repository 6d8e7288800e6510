/*
 * Holds a training program's id and its list of questions, and is marked so the cache layer keys
 * it by that id.
 */
package com.telletor.repository.repositories.remote.entity.training;

import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.CacheId;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

import java.util.List;

@Cache
public class TrainingProgram {
    private List<Question> questions;
    /**
     * Read from the JSON key training_program_id and used as the cache key.
     */
    @CacheId
    @SerializedName("training_program_id")
    private String trainingId;

    public String getTrainingId() {
        return trainingId;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
