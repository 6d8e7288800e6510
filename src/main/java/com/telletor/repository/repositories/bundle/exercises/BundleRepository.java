/*
 * Declares loading of the age list, the sections of one age, and the exercises of one age and
 * section, each emitted as a single list; BundleRepositoryImpl reads them from packaged assets.
 */
package com.telletor.repository.repositories.bundle.exercises;

import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;

import io.reactivex.Observable;

import java.util.List;

public interface BundleRepository {
    Observable<List<Age>> getAges();
    Observable<List<Section>> getSections(int ageId);
    Observable<List<Exercise>> getSectionExercises(int ageId, int sectionId);
}
