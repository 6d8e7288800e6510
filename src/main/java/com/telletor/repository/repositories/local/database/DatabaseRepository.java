/*
 * Declares the local persistence contract for the user, payment results, ages, children, cached
 * exercises, exercise and training progress, history records, and a lock counter. Most operations
 * hand back RxJava Observables, so callers receive results by subscribing. The rest return void or
 * an entity directly, with no stream. Remote entity types go in as keys and values, while
 * cached-exercise and history data use the local entity types.
 */
package com.telletor.repository.repositories.local.database;

import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.local.entity.ExerciseHistory;
import com.telletor.repository.repositories.local.entity.QuestionHistory;
import com.telletor.repository.repositories.local.entity.TimeToUnlock;
import com.telletor.repository.repositories.local.entity.TrainingHistory;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.perform.ExercisePerformed;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.training.TrainingPerformed;
import com.telletor.repository.repositories.remote.entity.user.Payment;
import com.telletor.repository.repositories.remote.entity.user.User;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

public interface DatabaseRepository {

    /**
     * Takes and returns nothing, so its effect shows only through later calls on this interface.
     */
    void flush();

// ======================================= User =======================================

    Observable<User> addUser(User user);

    Observable<User> getUser();

    /**
     * Returns the User as a plain value, so callers can read it without subscribing; getUser is
     * the stream form of the same read.
     */
    User getUserLocal();

    Observable<User> setParentActive(boolean parentActive);

// ======================================= Payment Result =======================================

    Observable<List<Payment>> getPaymentResults();

    Observable<Payment> backupPaymentResult(Payment payment);

    Observable<Payment> removePaymentResult(Payment payment);

// ======================================= Age =======================================

    Observable<List<Age>> addAges(List<Age> ages);

    Observable<List<Age>> getAges();

// ======================================= Child =======================================

    Observable<Child> getActiveChild();

    Observable<List<Child>> getChildren();

    /**
     * Looks a child up by its server id string rather than by a Child instance.
     */
    Observable<Child> getChild(String serverId);

    Observable<List<Child>> addChildren(List<Child> children);

    Observable<Child> updateChild(Child child);

    Observable<Child> addChild(Child child);

    Observable<Child> removeChild(Child child);

// ======================================= CachedExercise =======================================

    Observable<List<CachedExercise>> getCachedExercises();

    Observable<CachedExercise> getCachedExercise(Exercise exercise);

    /**
     * Saving is the only cached-exercise method that also takes an int age id next to the
     * exercise.
     */
    Observable<CachedExercise> saveCachedExercise(Exercise exercise, int ageId);

    /**
     * Changes the int status of an entry keyed by the exercise, the same key that
     * getCachedExercise and removeCachedExercise use.
     */
    Observable<CachedExercise> updateCachedExercise(Exercise exercise, int status);

    Observable<CachedExercise> removeCachedExercise(Exercise exercise);

// ======================================= Exercise Progress  =======================================

    void saveExerciseProgress(Child child, Exercise exercise, Question question,
            Calendar actualStart, Calendar actualEnd, boolean isCorrect);

    /**
     * This overload is scoped to one child and exercise and emits a single record, while the
     * no-argument overload emits all unsynchronized exercise records as one list.
     */
    Observable<ExercisePerformed> getUnSynchronizedExerciseProgress
            (Child child, Exercise exercise);

    Observable<List<ExercisePerformed>> getUnSynchronizedExerciseProgress();

    /**
     * Update and delete take the ExercisePerformed object itself rather than child and exercise
     * keys.
     */
    void updateExerciseProgress(ExercisePerformed exerciseProgress);

    void deleteExerciseProgress(ExercisePerformed exerciseProgress);

// ======================================= Exercise History  =======================================

    void saveExerciseHistory(Child child, Exercise exercise);

    /**
     * Returns the history directly, unlike the Observable reads in most other sections.
     */
    ExerciseHistory getExerciseHistory(Child child, Exercise exercise);

    void deleteExerciseHistory(Child child, Exercise exercise);

// ======================================= Training Progress =======================================

    void saveTrainingProgress(TrainingPerformed trainingProgress);

    Observable<TrainingPerformed> getTrainingProgress
            (Child child, Training training);

    /**
     * Takes no child or training, so the record it picks is not limited to either of them.
     */
    Observable<TrainingPerformed> getLastTrainingProgress();

    /**
     * Counterpart of getTrainingProgress that uses the same child and training keys but returns
     * the record directly instead of through an Observable.
     */
    TrainingPerformed syncGetTrainingProgress(Child child, Training training);

    Observable<List<TrainingPerformed>> getUnSynchronizedTrainingProgress();

    /**
     * Like the exercise methods, update takes the whole progress object rather than its keys.
     */
    void updateTrainingProgress(TrainingPerformed trainingProgress);

// ======================================= Training History =======================================

    void saveTrainingHistory(TrainingHistory trainingHistory);

    /**
     * A TrainingHistory is saved as a whole object but is read and deleted by its child and
     * training pair.
     */
    Observable<TrainingHistory> getTrainingHistory(Child child, Training training);

    void deleteTrainingHistory(Child child, Training training);

// ======================================= Time to unlock =======================================

    Observable<TimeToUnlock> getTimeToUnlock();

    Observable<Integer> getLockCounter();

    /**
     * Returns nothing, so a caller that needs the new value reads it again through getLockCounter.
     */
    void increaseLockCounter();

// ======================================= Question history =======================================

    void addQuestionHistory(Child child, Exercise exercise,
            Question question, int nextQuestionId);

    /**
     * The lookup uses only the child and exercise, so the question and next question id given to
     * addQuestionHistory are not part of the key.
     */
    Observable<QuestionHistory> getQuestionHistory(
            Child child, Exercise exercise);

    /**
     * Removes by the same child and exercise pair that getQuestionHistory reads by.
     */
    void removeQuestionHistory(Child child, Exercise exercise);

}
