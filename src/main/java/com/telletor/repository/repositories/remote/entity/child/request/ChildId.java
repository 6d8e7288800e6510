/*
 * Request body carrying a single child identifier, which Gson serializes under the key child_id.
 */
package com.telletor.repository.repositories.remote.entity.child.request;

import com.google.gson.annotations.SerializedName;

public class ChildId {
    @SerializedName("child_id")
    private String childId;


    public ChildId(String childId) {
        this.childId = childId;
    }
}
