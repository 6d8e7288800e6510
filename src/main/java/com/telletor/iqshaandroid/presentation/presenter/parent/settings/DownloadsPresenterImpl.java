/*
 * Lists the cached exercises each time the screen resumes, and removes the questions of the
 * exercise the view picks through the repository.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.DownloadsView;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

public class DownloadsPresenterImpl extends BasePresenterImpl<DownloadsView> implements DownloadsPresenter {
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onResume() {
        unsuscriber(repo().getCachedExercises().subscribe(
                exercises -> view().showLoaded(exercises),
                e -> view().hideLoading(),
                () -> view().hideLoading()));
    }

    @Override
    public void remove() {
        Exercise exercise = view().getExerciseForRemove();
        // Nothing here reloads the list after removal; it is refreshed by the next onResume.
        repo().removeExerciseQuestions(exercise);
    }
}
