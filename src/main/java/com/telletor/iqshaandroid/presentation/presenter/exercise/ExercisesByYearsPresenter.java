/*
 * Presenter contract for exercises by age: load the filter, react to changes, handle item clicks.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface ExercisesByYearsPresenter extends BasePresenter{
    void loadFilter();

    void filterChanged();

    void onItemClicked();
}
