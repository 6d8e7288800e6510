/*
 * Extends the remote API with operations used inside the repository layer: uploading performed
 * exercises and trainings, fetching a child's training program, and renewing authorization or
 * tokens. All of them return Observables, and SynchronizationManager subscribes to the upload and
 * program calls from its background work.
 */
package com.telletor.repository.repositories.remote;

import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.perform.ExercisePerformed;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.training.TrainingPerformed;
import com.telletor.repository.repositories.remote.entity.training.TrainingProgram;

import io.reactivex.Observable;

public interface InternalRemoteRepository extends RemoteRepository{

    /**
     * SynchronizationManager sends a clone here, and deletes its local record once this emits.
     */
    Observable<ExercisePerformed> saveExercisePerformed(ExercisePerformed result);
    /**
     * Each emitted program gives the questions that SynchronizationManager caches for the child
     * and training.
     */
    Observable<TrainingProgram> getTrainingProgram(Child child, Training training);
    Observable<Boolean> reAuthorization();
    /**
     * SynchronizationManager treats an ApplicationException with code ERROR_TRAINING_EXECUTED from
     * this call as meaning the training is already executed.
     */
    Observable<TrainingPerformed> saveTrainingPerformed(TrainingPerformed trainingPerformed);
    Observable<Boolean> refreshToken();

}
