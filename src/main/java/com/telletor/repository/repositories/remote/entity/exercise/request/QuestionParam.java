/*
 * Request body asking for one exercise's questions by exercise id.
 */
package com.telletor.repository.repositories.remote.entity.exercise.request;

import com.google.gson.annotations.SerializedName;

public class QuestionParam {
    @SerializedName("exercise_id")
    private String exerciseId;
    @SerializedName("with_metadata")
    private final int withMetadata = 1;

    public QuestionParam(String exerciseId) {
        this.exerciseId = exerciseId;
    }
}
