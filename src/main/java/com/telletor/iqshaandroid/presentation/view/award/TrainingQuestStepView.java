/*
 * Contract for the quest step screen: its presenter reads the training to present through
 * getTraining.
 */
package com.telletor.iqshaandroid.presentation.view.award;

import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.repository.repositories.remote.entity.training.Training;

/**
 * Quest step shown before a training.
 */
public interface TrainingQuestStepView extends BaseView {
    Training getTraining();
}
