/*
 * Request body holding the year, section, paging window and metadata flag for an exercise list
 * query, with Gson giving the year and section their snake_case keys.
 */
package com.telletor.repository.repositories.remote.entity.exercise.request;

import com.google.gson.annotations.SerializedName;

public class ExercisesParams {
    @SerializedName("year_id")
    private int yearId;
    @SerializedName("section_id")
    private int sectionId;
    private int offset;
    private int limit;
    /**
     * Has no Gson annotation, so it is sent under the key with_metadata, the same as the field's
     * own name.
     */
    private int with_metadata;

    public ExercisesParams(int yearId, int sectionId, int offset, int limit, int with_metadata) {
        this.yearId = yearId;
        this.sectionId = sectionId;
        this.offset = offset;
        this.limit = limit;
        this.with_metadata = with_metadata;
    }
}
