/*
 * On creation fetches the active child's quest step and shows it only while the remote source is
 * available; otherwise, or when either lookup fails, the empty state is shown.
 */
package com.telletor.iqshaandroid.presentation.presenter;

import com.telletor.iqshaandroid.presentation.view.TrainingResultView;

public class TrainingResultPresenterImpl extends BasePresenterImpl<TrainingResultView> implements TrainingResultPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        unsuscriber(repo().getActiveChild().subscribe(child -> {
            unsuscriber(repo().getChildQuestStep(child).subscribe(step -> {

                // Checked after the step arrives, so a fetched step is still hidden when remote is
                // unavailable.
                if (repo().isRemoteAvailable()) {
                    view().showStep(step);
                }
                else {
                    view().showEmpty();
                }
            }, throwable -> {
                view().showEmpty();
            }));
        }, throwable -> {
            view().showEmpty();
        }));
    }
}
