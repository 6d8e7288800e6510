/*
 * Screen contract for the main screen. The presenter pushes trainings, exercises and the current
 * quest step into it, and asks it to open a training, an exercise or payment.
 */
package com.telletor.iqshaandroid.presentation.view.main;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.training.Training;

import java.util.List;

public interface MainView extends BaseDialogView {
    void showTrainingQuestStep(QuestStep questStep);

    void showTrainings(List<Training> trainings);

    void showTraining();

    void showExercise();

    void showPayment();

    /**
     * The value arrives as a plain int count.
     */
    void showAcrossHoursToUnlock(int acrossHours);

    void showNotConfirmed(String status);

    void showExercises(List<Exercise> exercises);

    /**
     * Lets the presenter read back which training the view currently holds as locked.
     */
    Training getLockedTraining();
}
