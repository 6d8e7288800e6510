/*
 * Declares the single data interface the app uses. It merges remote, resource, profile and
 * preference operations with exercise and training progress, cached question content, per-child
 * history, and region and lock settings. Reads return RxJava Observables, except
 * getExerciseHistory, getUserLocal, isRussianRegion and getTrainingLockHours, which return plain
 * values.
 */
package com.telletor.repository;

import com.telletor.repository.repositories.ProfileMixin;
import com.telletor.repository.repositories.ResourceRepository;
import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.local.entity.ExerciseHistory;
import com.telletor.repository.repositories.local.entity.QuestionHistory;
import com.telletor.repository.repositories.local.entity.TimeToUnlock;
import com.telletor.repository.repositories.local.entity.TrainingHistory;
import com.telletor.repository.repositories.local.preference.PreferenceRepository;
import com.telletor.repository.repositories.remote.RemoteRepository;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.user.User;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The storage facade - client entry point to work with the application data
 * (including remote and local storage)
 */
public interface Repository extends RemoteRepository, ResourceRepository, ProfileMixin, PreferenceRepository {

    /**
     * Records one answered question of an exercise for a child, with the start and current times
     * and flags for whether the answer was correct and whether it was continued offline.
     */
    void saveExerciseProgress(Child mChild, Exercise exercise, Question question,
                              Calendar startTime, Calendar currentTime, boolean isCorrect, boolean isContinuedOffline);
    Observable<CachedExercise> getCachedExercise(Exercise exercise);
    void removeExerciseQuestions(Exercise exercise);

    Observable<Question> deleteQuestionData(Exercise exercise, Question question);

    /**
     * Populate question with cached content
     *
     * @param question to load data for
     */
    Observable<Question> loadQuestionData(Question question);

    /**
     * Takes an age id alongside the exercise and returns nothing, so callers get no completion
     * signal from this call.
     */
    void downloadExerciseQuestions(Exercise exercise, int ageId);

    Observable<List<Exercise>> getCachedExercises();


    void uploadExerciseProgress();

    Observable<List<Question>> getTrainingProgramQuestions(Child child, Training training);

    /**
     * Each key of the answers map pairs a question with a Calendar and maps to an Integer;
     * removeTrainingResources takes a map of the same shape.
     */
    void saveTrainingProgress(Child child, Training training, String trainingProgramId,
                              Calendar startTime, Calendar currentTime, Map<Map.Entry<Question, Calendar>, Integer> answers);

    void removeTrainingResources(Child child, Training training, Map<Map.Entry<Question, Calendar>, Integer> answers);

    /**
     * Redeclared with the same signature it has in one of the extended interfaces, as the override
     * marker shows.
     */
    @Override
    Observable<Boolean> startDeleteUser(final String userId);

    void addQuestionHistory(Child mChild, Exercise mExercise, Question curQ, int nextQuestionId);

    void removeQuestionHistory(Child mAfterAddChild, Exercise exercise);

    void saveTrainingHistory(TrainingHistory mNewTrainingHistory);

    void saveExerciseHistory(Child mChild, Exercise exercise);

    Observable<List<Child>> getChildrenLocalOnly();

    Observable<TrainingHistory> getTrainingHistory(Child mChild, Training train);

    Observable<QuestionHistory> getQuestionHistory(Child mChild, Exercise content);

    /**
     * Returns the history directly rather than through an Observable, so the result is there when
     * the call returns.
     */
    ExerciseHistory getExerciseHistory(Child mChild, Exercise content);

    void deleteExerciseHistory(Child mChild, Exercise content);

    void deleteTrainingHistory(Child mChild, Training training);

    Observable<TimeToUnlock> getTimeToUnlockLocalOnly();

    boolean isRussianRegion();

    int getTrainingLockHours();

    User getUserLocal();
}
