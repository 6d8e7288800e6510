/*
 * Loads the active child's current quest step and training list into the view when created, and
 * routes training clicks to payment or to the training itself. Both loads start from the
 * repository's active child, and their failures show alerts. Locked trainings report the whole
 * hours left until unlock.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.main.TrainingView;

import java.util.Calendar;

public class TrainingPresenterImpl extends BasePresenterImpl<TrainingView> implements TrainingPresenter {
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        // Both failure points, getting the active child and getting its quest step, show the same
        // user-friendly alert with the error message and a fixed description string.
        unsuscriber(repo().getActiveChild().subscribe(
                (child) -> unsuscriber(repo().getChildQuestStep(child).subscribe(
                        questStep -> view().showCurrentQuest(questStep),
                        throwable -> view().showUserFriendlyAlert(R.string.error_loading_data, throwable.getMessage(), "Loading child quest step fail. (TrainingPresenterImpl)")
                )),
                throwable -> view().showUserFriendlyAlert(R.string.error_loading_data, throwable.getMessage(), "Loading child quest step fail. (TrainingPresenterImpl)")
        ));

        // The trainings load starts right after, without waiting for the quest step result.
        loadTrainings();
    }

    @Override
    public void loadTrainings() {
        unsuscriber(repo().getActiveChild()
                .subscribe(active -> unsuscriber(repo().getTrainings(active).subscribe(
                        trainings -> view().showTrainings(trainings),
                        error -> view().showAlert(error.getMessage())
                )), error -> view().showAlert(error.getMessage())));
    }

    @Override
    public void onTrainingItemClicked() {
        // No confirmed-user or quest step check here: any unlock value shows payment and the error
        // path opens the training.
        unsuscriber(repo().getTimeToUnlock()
                .subscribe(
                        ok -> view().showPayment(),
                        error -> view().showTraining()
                ));
    }

    @Override
    public void onLockedTrainingClicked() {
        Calendar lastPerformed = (Calendar) view().getLockedTraining().getLastPerformed().clone();
        lastPerformed.add(Calendar.HOUR_OF_DAY, repo().getTrainingLockHours());
        long milliseconds = lastPerformed.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        // Same remaining-hours arithmetic as the main screen: for example 5 h 59 min left gives 5,
        // since the seconds are divided by 3600 and truncated.
        int hours = (int) (milliseconds / 1000) / 3600;

        view().showAcrossHoursToUnlock(hours);
    }

}
