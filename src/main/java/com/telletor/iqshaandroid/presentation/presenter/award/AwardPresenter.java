package com.telletor.iqshaandroid.presentation.presenter.award;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

/**
 * Представитель круга заданий ребенка.
 */
public interface AwardPresenter extends BasePresenter {


}
