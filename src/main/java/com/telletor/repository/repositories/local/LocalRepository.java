/*
 * Combines the database, resource and profile contracts into one local store, so it can answer the
 * same reads as the remote side. It adds cache methods that take freshly obtained data together
 * with its keys, such as age and section ids, a child, an exercise or a training, and hand it back
 * as an Observable. Some training reads also have blocking forms.
 */
package com.telletor.repository.repositories.local;

import com.telletor.repository.repositories.ProfileMixin;
import com.telletor.repository.repositories.ResourceRepository;
import com.telletor.repository.repositories.local.database.DatabaseRepository;
import com.telletor.repository.repositories.local.entity.TrainingHistory;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.award.Cup;
import com.telletor.repository.repositories.remote.entity.child.award.Medal;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.user.User;

import io.reactivex.Observable;

import java.util.List;

public interface LocalRepository extends DatabaseRepository, ResourceRepository, ProfileMixin {
    Observable<List<Section>> cacheSections(List<Section> sections, int ageId);
    /**
     * Argument order is not uniform: cacheSections takes the list first and the age id last, while
     * this method takes the ids first and the list last.
     */
    Observable<List<Exercise>> cacheExercises(int ageId, int sectionId, List<Exercise> exercises);
    /**
     * Takes the same age, section, offset and limit arguments as getRecommendedExercises, followed
     * by the list to store.
     */
    Observable<List<Exercise>> cacheRecommendedExercises(int ageId, int sectionId, int offset, int limit, List<Exercise> exercises);
    Observable<List<Question>> cacheExerciseQuestions(List<Question> questions, Exercise exercise);
    Observable<List<Question>> updateQuestions(List<Question> questions, Exercise exercise);
    Observable<Exercise> updateExercise(int ageId, int sectionId, Exercise exercise);
    Observable<List<Cup>> cacheChildCups(List<Cup> cups, Child child);
    Observable<List<Medal>> cacheChildMedals(List<Medal> medals, Child child);
    Observable<QuestStep> cacheChildQuestStep(Child child, QuestStep questStep);
    Observable<List<Quest>> cacheChildQuests(Child child, List<Quest> quests);
    Observable<List<Question>> getTrainingProgram(Child child, Training training);
    Observable<List<Question>> cacheTrainingQuestions(Training training, Child child, List<Question> questions);
    Observable<List<Training>> cacheTrainings(List<Training> trainings, Child child);
    /**
     * Synchronous form of getTrainingProgram, returning the list directly on the calling thread
     * instead of through an Observable.
     */
    List<Question> syncGetTrainingProgram(Child child, Training training);

    /**
     * These overrides re-declare methods inherited from DatabaseRepository; getUserLocal returns
     * the User directly rather than through an Observable.
     */
    @Override User getUserLocal();
    @Override Observable<TrainingHistory> getTrainingHistory(Child child, Training training);
    /**
     * History is read and deleted by child and training, while saving takes only the history
     * object.
     */
    @Override void deleteTrainingHistory(Child child, Training training);
    @Override void saveTrainingHistory(TrainingHistory history);
}
