/*
 * Declares reactive read and write operations for user, age, child, section, exercise, award,
 * question and training data. Every method returns an RxJava Observable except flush, which
 * returns nothing. LocalRepository extends this contract and adds cache methods that store results
 * fetched through it.
 */
package com.telletor.repository.repositories;

import com.telletor.repository.repositories.remote.entity.child.Age;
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

public interface ResourceRepository {
    Observable<User> getUser();
    Observable<List<Age>> getAges();
    Observable<List<Child>> getChildren();
    Observable<Child> getChild(String id);
    Observable<Child> updateChild(Child child);
    Observable<Child> addChild(Child child);
    /**
     * Sections are keyed by age id alone, while section exercises are keyed by both age id and
     * section id.
     */
    Observable<List<Section>> getSections(int ageId);
    Observable<List<Exercise>> getSectionExercises(int ageId, int sectionId);
    /**
     * offset and limit select a page of recommended exercises within one age and section, on top
     * of the same two ids used by getSectionExercises.
     */
    Observable<List<Exercise>> getRecommendedExercises(int ageId, int sectionId, int offset, int limit);
    Observable<List<Cup>> getChildCups(Child child);
    Observable<List<Medal>> getChildMedals(Child child);
    Observable<QuestStep> getChildQuestStep(Child child);
    Observable<List<Quest>> getChildQuests(Child child);
    Observable<List<Question>> getQuestions(Exercise exercise);
    Observable<List<Training>> getTrainings(Child child);
    /**
     * Declared without a return value, so callers get no completion or error signal from it.
     */
    void flush();
}
