/*
 * Screen contract for a training list. It receives trainings and the current quest step, exposes
 * the locked training, and can show the hours left to unlock, a training, or payment.
 */
package com.telletor.iqshaandroid.presentation.view.main;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.training.Training;

import java.util.List;

public interface TrainingView extends BaseDialogView {

    void showTrainings(List<Training> trainings);

    Training getLockedTraining();

    void showAcrossHoursToUnlock(int hours);

    void showTraining();

    void showCurrentQuest(QuestStep step);

    void showPayment();
}
