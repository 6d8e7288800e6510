/*
 * Request body that names a child and a training by id. Gson writes the two fields under the keys
 * child_id and training_id, and the body can be built from raw ids or from Child and Training
 * objects.
 */
package com.telletor.repository.repositories.remote.entity.training.request;

import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.training.Training;

public class TrainingProgramRequest {
	@SerializedName("child_id")
	private String childId;
	@SerializedName("training_id")
	private String trainingId;

	public TrainingProgramRequest(String childId, String trainingId) {
		this.childId = childId;
		this.trainingId = trainingId;
	}

	/**
	 * Copies only the two ids. Neither object is kept after construction.
	 */
	public TrainingProgramRequest(Child child, Training training) {
		childId = child.getId();
		trainingId = training.getId();
	}
}
