/*
 * Presenter for a quest step in progress; it only injects its dependencies, and its onCreate body
 * is empty, so it loads and shows nothing.
 */
package com.telletor.iqshaandroid.presentation.presenter.award;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.award.TrainingQuestStepView;

/**
 * Представитель в процессе выполнения задания.
 */
public class TrainingQuestStepPresenterImpl extends BasePresenterImpl<TrainingQuestStepView> implements TrainingQuestStepPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {

    }
}
