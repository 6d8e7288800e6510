/*
 * The presenter reads the age and section it was opened with and the chosen filter section, then
 * fills the filter and the exercise list. An exercise choice ends in the exercise, the payment
 * screen or the unconfirmed-email notice.
 */
package com.telletor.iqshaandroid.presentation.view.exercise;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;

import java.util.List;

/**
 * Exercises of one age and section.
 */
public interface ExercisesByYearAndSectionView extends BaseDialogView {
    Age getAge();

    Section getSection();

    Section getSelectedFilter();

    void fillFilter(List<Section> filter);

    void showExercises(List<Exercise> exercises);

    Exercise getExerciseForDownload();

    int getMode();

    void showPayment();

    void showExercise();

    void showNotConfirmed(String email);
}
