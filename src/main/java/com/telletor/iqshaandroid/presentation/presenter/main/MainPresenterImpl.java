/*
 * Drives a screen listing recommended exercises and trainings for the repository's active child,
 * and decides what an exercise or training click opens. On resume it chains three repository
 * sources (active child, recommended exercises, cached exercises) to flag and sort the exercises
 * before showing them, and starts loading trainings alongside. Clicks first require a confirmed
 * local user, then use the unlock source to choose between payment and content, and for trainings
 * may show a quest step instead. Locked trainings report the whole hours left until their lock
 * ends.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.main.MainView;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.user.User;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public class MainPresenterImpl extends BasePresenterImpl<MainView> implements MainPresenter {
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onResume() {
        // Each nested subscription is also passed to unsuscriber; an error at the child or
        // exercises stage shows an alert and ends the chain, so the exercise list is not updated.
        unsuscriber(
                repo().getActiveChild()
                        .subscribe(
                                child -> unsuscriber(repo().getRecommendedExercises(child.getAgeId(), 0, 0, 15)
                                        .subscribe(
                                                exercises -> unsuscriber(repo().getCachedExercises()
                                                        .subscribe(
                                                                cachedExercises -> {
                                                                    // Marks each exercise whose id matches a cached one
                                                                    // as downloaded and done; the inner loop does not
                                                                    // stop at the first match, and exercises with no
                                                                    // match keep the flags they arrived with.
                                                                    for (Exercise e : exercises) {
                                                                        for (Exercise c : cachedExercises) {
                                                                            if(e.getId().equals(c.getId())) {
                                                                                e.setDownloaded(true);
                                                                                e.setDone(true);
                                                                            }
                                                                        }
                                                                        // Full completion follows whether the history lookup
                                                                        // returns non-null; if the lookup throws, the flag
                                                                        // is left unchanged and the loop moves on to the
                                                                        // next exercise.
                                                                        try {
                                                                            if(repo()
                                                                                    .getExerciseHistory(child, e) != null) {
                                                                                e.setFullComplete(true);
                                                                            } else {
                                                                                e.setFullComplete(false);
                                                                            }
                                                                        } catch (Exception ex) {
                                                                        }
                                                                    }

                                                                    // Downloaded exercises first, then by descending sorting value
                                                                    Collections.sort(exercises, new Comparator<Exercise>() {
                                                                        @Override
                                                                        public int compare(Exercise e1, Exercise e2) {
                                                                            // Example: both downloaded, e1 sorting 3, e2 sorting
                                                                            // 7: 7 - 3 = 4 is positive, so e1 sorts after e2; if
                                                                            // only e2 is downloaded, 1 is returned and e2 comes
                                                                            // first whatever the sorting values.
                                                                            int sortBySorting = e2.getSorting() - e1.getSorting();
                                                                            if(e2.isDownloaded() && !e1.isDownloaded()) {
                                                                                return 1;
                                                                            } else if(!e2.isDownloaded() && e1.isDownloaded()) {
                                                                                return -1;
                                                                            }
                                                                            return sortBySorting;
                                                                        }
                                                                    });

                                                                    view().showExercises(exercises);
                                                                }
                                                        )),
                                                error -> view().showAlert(error.getMessage())
                                        )),
                                error -> view().showAlert(error.getMessage())
                        )
        );
        // The trainings load is started right after the exercise chain is subscribed, without
        // waiting for its result.
        loadTrainings();
    }

    @Override
    public void loadTrainings() {
        // Needs an active child; failing to get one or to load its trainings shows the error
        // message as an alert.
        unsuscriber(repo().getActiveChild()
                .subscribe(child -> unsuscriber(repo().getTrainings(child)
                                .subscribe(trainings -> view().showTrainings(trainings), e-> {
                                    view().showAlert(e.getMessage());
                                })),
                        error -> view().showAlert(error.getMessage())
                ));
    }

    @Override
    public void onExerciseItemClicked() {
        // Reads the locally stored user directly; an unconfirmed user gets the confirmation notice
        // with their email and nothing else happens.
        User u = repo().getUserLocal();
        if(u.isConfirmed()) {
            // Any value from getTimeToUnlock leads to payment; only its error path opens the
            // exercise.
            unsuscriber(
                    repo().getTimeToUnlock()
                            .subscribe(
                                    unlock -> view().showPayment(),
                                    error -> view().showExercise()
                            ));
        } else {
            view().showNotConfirmed(u.getEmail());
        }
    }

    @Override
    public void onTrainingItemClicked() {
        User u = repo().getUserLocal();
        if(u.isConfirmed()) {
            // Same gate as exercise clicks, but the error path goes on to the active child and its
            // quest step.
            unsuscriber(
                    repo().getTimeToUnlock()
                            .subscribe(
                                    unlock -> view().showPayment(),
                                    error -> unsuscriber(repo().getActiveChild()
                                            .subscribe(
                                                    child -> unsuscriber(repo()
                                                            .getChildQuestStep(child)
                                                            .subscribe(
                                                                    step -> {
                                                                        // Falls back to the plain training whenever the
                                                                        // quest step should not be shown; the failure
                                                                        // handlers below do the same, and are named error2
                                                                        // because a Java lambda parameter cannot reuse the
                                                                        // enclosing lambda's parameter name error.
                                                                        if(isShowQuestStep(child, step)) {
                                                                            view().showTrainingQuestStep(step);
                                                                        } else {
                                                                            view().showTraining();
                                                                        }
                                                                    },
                                                                    error2 -> view().showTraining()
                                                            )),
                                                    error2 -> view().showTraining()
                                            ))
                            ));
        } else {
            view().showNotConfirmed(u.getEmail());
        }
    }

    @Override
    public void onLockedTrainingClicked() {
        // Clones the last-performed time so adding the lock hours does not change the training
        // object's own Calendar.
        Calendar lastPerformed = (Calendar) view().getLockedTraining().getLastPerformed().clone();
        lastPerformed.add(Calendar.HOUR_OF_DAY, repo().getTrainingLockHours());
        long milliseconds = lastPerformed.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        // Example: performed at 10:00, lock of 24 hours, now 08:30 next day: 81,000,000 ms, 81,000
        // s, 22 hours after truncation. Under an hour left gives 0, and a lock passed by less than
        // an hour also gives 0, since integer division truncates toward zero.
        int hours = (int) (milliseconds / 1000) / 3600;

        view().showAcrossHoursToUnlock(hours);
    }

    /**
     * Decides whether a training click shows the quest step instead of the training: never when
     * the step has no large image, always when the child has no recorded training date.
     */
    private boolean isShowQuestStep(Child child, QuestStep step) {
        if(step.getStepLargeImage().isEmpty()) return false;
        Calendar lastTrainingDate = repo().getLastTrainingDate(child);
        if(lastTrainingDate == null) return true;
        long diffInMillisec = Calendar.getInstance().getTimeInMillis() - lastTrainingDate.getTimeInMillis();
        // Counts whole days only: 29 days and 23 hours becomes 29, which does not pass the
        // greater-than-29 check.
        int dayCount = (int) TimeUnit.MILLISECONDS.toDays(diffInMillisec);

        if (dayCount > 29) {
            return true;
        } else {
            // Within 29 days, only the step numbered "0", compared ignoring case, is shown.
            if(step.getStepNumber().equalsIgnoreCase("0")) return true;
            return false;
        }
    }

}
