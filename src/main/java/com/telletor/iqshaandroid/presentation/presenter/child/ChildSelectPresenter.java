package com.telletor.iqshaandroid.presentation.presenter.child;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

/**
 * Представитель выбора детей.
 */

public interface ChildSelectPresenter extends BasePresenter {


    /**
     * Вызывается при выборе ребенка.
     */
    void onItemSelected();
}
