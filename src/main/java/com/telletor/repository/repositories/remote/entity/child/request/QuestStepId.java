/*
 * Child-id request that also sends a step field fixed to the value current; Gson includes the
 * inherited child_id.
 */
package com.telletor.repository.repositories.remote.entity.child.request;

public class QuestStepId extends ChildId {
    private String step = "current";

    public QuestStepId(String childId) {
        super(childId);
    }
}
