/*
 * Request body pairing a child identifier with a medal number, which Gson writes as child_id and
 * medal_id.
 */
package com.telletor.repository.repositories.remote.entity.child.request;

import com.google.gson.annotations.SerializedName;

public class ChildMedal {
    @SerializedName("child_id")
    private String childId;

    @SerializedName("medal_id")
    private int medalId;

    public ChildMedal(String childId, int medalId) {
        this.childId = childId;
        this.medalId = medalId;
    }
}
