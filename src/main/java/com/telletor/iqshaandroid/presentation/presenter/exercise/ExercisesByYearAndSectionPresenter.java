/*
 * Declares presenter actions for downloading, reacting to filter changes and item clicks, and
 * showing an exercise's download state on its row holder.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;
import com.telletor.iqshaandroid.ui.holder.ExerciseVerticalViewHolder;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

public interface ExercisesByYearAndSectionPresenter extends BasePresenter {
    void download();
    void filterChanged();
    void onItemClicked();
    void visualizeExerciseActualDownloadState(Exercise exercise, ExerciseVerticalViewHolder holder);
}
