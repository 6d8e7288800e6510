/*
 * The presenter fills the age filter with one item preselected by position, reads the chosen age
 * back and shows its sections. It can also open an exercise, the payment screen or the
 * unconfirmed-email notice.
 */
package com.telletor.iqshaandroid.presentation.view.exercise;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.exercise.Section;

import java.util.List;

/**
 * Exercises by age, grouped by section.
 */
public interface ExercisesByYearsView extends BaseDialogView {
    void fillFilter(List<Age> filter, int itemNumberForSelection);

    Age getSelectedFilter();

    void showSections(List<Section> sections);

    void showPayment();

    void showExercise();

    void showNotConfirmed(String email);
}
