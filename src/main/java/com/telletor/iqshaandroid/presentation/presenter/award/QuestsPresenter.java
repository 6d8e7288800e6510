package com.telletor.iqshaandroid.presentation.presenter.award;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

/**
 * Представитель отображения заданий ребенка.
 */
public interface QuestsPresenter extends BasePresenter {


}
