package com.telletor.iqshaandroid.presentation.view;

import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;

/**
 * Training result screen; shows the quest step reached, or nothing.
 */
public interface TrainingResultView extends BaseView {
    void showStep(QuestStep step);

    void showEmpty();
}
