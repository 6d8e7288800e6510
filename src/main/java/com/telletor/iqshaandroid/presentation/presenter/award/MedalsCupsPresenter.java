package com.telletor.iqshaandroid.presentation.presenter.award;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

/**
 * Представитель отображения медалей или кубков ребенка.
 */
public interface MedalsCupsPresenter extends BasePresenter {


}
