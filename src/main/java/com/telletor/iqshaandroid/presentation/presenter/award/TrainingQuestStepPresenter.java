package com.telletor.iqshaandroid.presentation.presenter.award;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

/**
 * Представитель в процессе выполнения задания.
 */
public interface TrainingQuestStepPresenter extends BasePresenter {


}
