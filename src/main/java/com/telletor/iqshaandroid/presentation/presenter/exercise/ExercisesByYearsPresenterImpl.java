/*
 * Loads the ages into a filter with the active child's age preselected, then builds every section
 * of the selected age together with its exercises. Cached exercises are fetched first. Each
 * section's exercises are then stamped with the age and section name, marked downloaded and done
 * when their id matches a cached one, marked fully complete from the child's history, and ordered
 * downloaded-first. Sections are sorted by their sorting value and shown together. onStop sets a
 * reload flag that makes the next onStart rerun filterChanged, and loadFilter clears it.
 */
package com.telletor.iqshaandroid.presentation.presenter.exercise;

import android.util.Log;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.exercise.ExercisesByYearsView;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.user.User;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public class ExercisesByYearsPresenterImpl extends BasePresenterImpl<ExercisesByYearsView> implements ExercisesByYearsPresenter {
    private boolean reload = false;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void loadFilter() {
        // Cleared here so that only an onStart following an onStop reloads.
        reload = false;
        Log.d("_loading_", "in presenter loadFilter()");
        unsuscriber(repo()
                .getAges()
                .flatMapIterable(ages -> ages)
                .toSortedList((a1, a2) -> a1.getSorting() - a2.getSorting())
                .subscribe(ages -> {
                    // The selected index is the position of the age whose id equals the child's
                    // age id; for example, sorted ids 4, 2, 7 with child age id 2 give index 1.
                    // When there is no active child, index 0 is used.
                    unsuscriber(repo().getActiveChild()
                            .subscribe(child -> {
                                for (Age age : ages) {
                                    if (child.getAgeId() == age.getId()) {
                                        view().fillFilter(ages, ages.indexOf(age));
                                    }
                                }
                            }, d -> {
                                view().fillFilter(ages, 0);
                            }));
                }, e -> {
                    view().showUserFriendlyAlert(R.string.error_loading_data, e.getMessage(), "Loading exercises by age failed. (ExercisesByYearsPresenterImpl)");
                }));
    }

    @Override
    public void filterChanged() {
        // The age is read once and captured, so both branches load the same selection; when
        // getting the child fails, the load runs without history marks.
        Age age = view().getSelectedFilter();
        Log.d("_loading_", "in presenter filterchanged()");
        unsuscriber(repo()
                .getActiveChild()
                .subscribe(child -> {
                    filterChangedInner(age, child);
                }, d -> {
                    filterChangedInner(age, null);
                }));
    }

    private void filterChangedInner(Age age, Child child) {
        // For each emission of the cached list the whole section load runs, and that list is
        // reused to mark the exercises of every section.
        unsuscriber(repo()
                .getCachedExercises()
                .subscribe(cachedExercist -> {
                    unsuscriber(repo()
                            .getSections(age.getId())
                            .flatMapIterable(sections -> sections)
                            // emit sections 300 ms apart
                            .zipWith(Observable.interval(300, TimeUnit.MILLISECONDS), (s, i) -> s)
                            .flatMap(section -> {
                                // flatMap runs up to availableProcessors section loads at once, so
                                // sections can finish out of order; the later toSortedList puts
                                // them back in order.
                                return repo()
                                        .getSectionExercises(age.getId(), section.getId())
                                        .map(exercises -> {
                                            Log.d("_loading_", "in presenter filterchanged() exercixes loaded");
                                            for (Exercise e : exercises) {
                                                e.setAge(age);
                                                e.setPathRus(section.getName());
                                                // A match by id through equals sets both downloaded
                                                // and done; exercises with no match keep their
                                                // current flags.
                                                for (Exercise et : cachedExercist) {
                                                    if (e.getId().equals(et.getId())) {
                                                        e.setDownloaded(true);
                                                        e.setDone(true);
                                                    }
                                                }
                                                // With a child, an existing history record sets full
                                                // completion true and a missing one sets it false;
                                                // an exception leaves the flag unchanged.
                                                if (child != null) {
                                                    try {
                                                        if (repo().getExerciseHistory(child, e) != null) {
                                                            e.setFullComplete(true);
                                                        } else {
                                                            e.setFullComplete(false);
                                                        }
                                                    } catch (Exception ex) {

                                                    }
                                                }
                                            }
                                            // downloaded exercises go first, then by sorting
                                            Collections.sort(exercises, new Comparator<Exercise>() {
                                                @Override
                                                public int compare(Exercise o1, Exercise o2) {
                                                    // Example: o1 not downloaded with sorting 1 and o2
                                                    // downloaded with sorting 4 first give -3, then the
                                                    // download check sets it to 1, so o2 comes first.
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
                                            // The section keeps its own sorted exercises and is
                                            // passed on as the stream's item.
                                            section.addExercises(exercises);
                                            return section;
                                        });
                            }, Runtime.getRuntime().availableProcessors())
                            .toSortedList((s1, s2) -> s1.getSorting() - s2.getSorting())
                            .subscribe(sections -> {
                                // Reached only once every section has loaded; any failed section
                                // load ends the stream with the alert instead.
                                view().showSections(sections);
                            }, e -> {
                                view().showUserFriendlyAlert(R.string.error_loading_data, e.getMessage(), "Loading exercises by age failed. (ExercisesByYearsPresenterImpl)");
                            }));
                }, e -> {
                    // A failure to read the cached exercises stops the load before any section is
                    // requested.
                    view().showUserFriendlyAlert(R.string.error_loading_data, e.getMessage(), "Loading cahed ex failde");
                }));
    }

    @Override
    public void onItemClicked() {
        // An unconfirmed user sees their email; for a confirmed user, a value from getTimeToUnlock
        // opens payment and an error opens the exercise.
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
    public void onStart() {
        super.onStart();
        // Rebuilds the sections after a prior onStop, using the age currently selected.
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
