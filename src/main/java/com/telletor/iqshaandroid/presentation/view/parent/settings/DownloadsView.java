/*
 * Dialog screen contract for downloaded exercises. It lists the loaded ones, hides loading when
 * asked, and names the exercise chosen for removal.
 */
package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

import java.util.List;

public interface DownloadsView extends BaseDialogView {
    Exercise getExerciseForRemove();

    void showLoaded(List<Exercise> loadedExercises);

    void hideLoading();
}
