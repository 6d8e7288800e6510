/*
 * Loads the sections for the view's age into a filter, then loads the exercises of the selected
 * section and marks each one. An exercise is marked downloaded and done when its id matches a
 * cached exercise, and fully complete when the active child has a history record for it. The list
 * reaches the view with downloaded exercises first, then ordered by sorting value. onStop sets the
 * reload flag and onCreate clears it, so each onStart that follows a stop rebuilds the list for
 * the current filter.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import android.util.Log;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.exercise.ExercisesByYearAndSectionView;
import com.telletor.iqshaandroid.ui.holder.ExerciseVerticalViewHolder;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.repository.repositories.remote.entity.user.User;

import java.util.Collections;
import java.util.Comparator;

public class ExercisesByYearAndSectionPresenterImpl extends BasePresenterImpl<ExercisesByYearAndSectionView> implements ExercisesByYearAndSectionPresenter {

    /**
     * False until the first onStop, so the first onStart after onCreate does not rerun
     * filterChanged.
     */
    private boolean reload = false;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        reload = false;
        Age age = view().getAge();
        // Sections are flattened and collected into one list in ascending sorting order before the
        // filter is filled; for example, sorting values 5, 2, 9 become 2, 5, 9.
        unsuscriber(repo()
                .getSections(age.getId())
                .flatMapIterable(sections -> sections)
                .toSortedList((s1, s2) -> s1.getSorting() - s2.getSorting())
                .subscribe(sections -> view().fillFilter(sections),
                        e -> view().showUserFriendlyAlert(R.string.error_loading_data, e.getMessage(), "Loading exercises by age and section failed. (ExercisesByYearAndSectionPresenterImpl)")));

    }

    @Override
    public void filterChanged() {
        // An error from getActiveChild is handled as having no child, so exercises still load but
        // the full-complete marks are skipped.
        unsuscriber(repo().getActiveChild()
                .subscribe(child -> {
                    filterChangedInner(child);
                }, e -> {
                    filterChangedInner(null);
                }));
    }

    private void filterChangedInner(Child child) {
        unsuscriber(repo()
                .getSectionExercises(view().getAge().getId(), view().getSelectedFilter().getId())
                .flatMapIterable(exercises -> exercises)
                .toSortedList((e1, e2) -> e1.getSorting() - e2.getSorting())
                .subscribe(exercises -> {
                    Section section = view().getSection();
                    Age age = view().getAge();
                    for (Exercise e : exercises) {
                        e.setAge(age);
                        e.setPathRus(section.getName());
                    }
                    // Each emitted cached list is sorted, then used to mark matching exercises;
                    // only on completion is the combined list reordered and shown.
                    unsuscriber(repo()
                            .getCachedExercises()
                            .doOnNext(list -> {
                                Collections.sort(list, (ce1, ce2) -> {
                                    return ce1.getSorting() - ce2.getSorting();
                                });
                            })
                            .subscribe(cachedExercist -> {
                                for (Exercise ex : exercises) {
                                    for (Exercise et : cachedExercist) {
                                        // Ids are compared with equals; a match sets both
                                        // downloaded and done, and an exercise with no match keeps
                                        // its current flags.
                                        if (ex.getId().equals(et.getId())) {
                                            ex.setDownloaded(true);
                                            ex.setDone(true);
                                        }
                                    }
                                    // With a child, a stored history record sets full completion
                                    // true and no record sets it false; an exception leaves the
                                    // flag as it was.
                                    if (child != null) {
                                        try {
                                            if (repo().getExerciseHistory(child, ex) != null) {
                                                ex.setFullComplete(true);
                                            } else {
                                                ex.setFullComplete(false);
                                            }
                                        } catch (Exception ex_) {

                                        }
                                    }
                                }
                            },e -> {
                                // On a cache error the list is shown without download marks.
                                Log.d("__download__", "getCachedExercises() exception");
                                view().showExercises(exercises);
                            },()->{
                                // downloaded exercises go first, then by sorting
                                Collections.sort(exercises, new Comparator<Exercise>() {
                                    @Override
                                    public int compare(Exercise o1, Exercise o2) {
                                        // Example: o1 downloaded with sorting 7 and o2 not
                                        // downloaded with sorting 2 first gives 5, then the
                                        // download check sets it to -1, so o1 comes first; when
                                        // both share a download state the difference stands.
                                        int sorting = o1.getSorting() - o2.getSorting();
                                        if (o2.isDownloaded() && !o1.isDownloaded()) {
                                            sorting = 1;
                                        }
                                        if (!o2.isDownloaded() && o1.isDownloaded()) {
                                            sorting = -1;
                                        }
                                        return sorting;
                                    }
                                });
                                view().showExercises(exercises);
                            }));

                }, e -> {
                    view().showUserFriendlyAlert(R.string.error_loading_data, e.getMessage(), "Loading exercises by age and section failed. (ExercisesByYearAndSectionPresenterImpl)");
                }));
    }

    @Override
    public void download() {
        // Passes the view's chosen exercise and the age id to the repository; the outcome is not
        // passed on to the view here.
        repo().downloadExerciseQuestions(view().getExerciseForDownload(), view().getAge().getId());
    }

    @Override
    public void onItemClicked() {
        // An unconfirmed user is shown their stored email; for a confirmed user, a value from
        // getTimeToUnlock opens payment and an error opens the exercise.
        User userLocal = repo().getUserLocal();
        if (userLocal.isConfirmed()) {
            unsuscriber(repo().getTimeToUnlock().subscribe(e -> view().showPayment(),
                    d -> {
                        view().showExercise();
                    }));
        } else {
            view().showNotConfirmed(userLocal.getEmail());
        }
    }

    @Override
    public void visualizeExerciseActualDownloadState(Exercise exercise, ExerciseVerticalViewHolder holder) {
        // The holder gets the cached copy together with the list item, or null in its place when
        // the cache lookup fails.
        unsuscriber(repo().getCachedExercise(exercise).subscribe(exercise1 -> {
            holder.setActualState(exercise1, exercise);
        }, d -> {
            holder.setActualState(null, exercise);
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reload) {
            this.filterChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        reload = true;
    }
}
