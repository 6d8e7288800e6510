/*
 * Decides which bottom-bar section the view may open, based on whether the repository yields an
 * active child, and chooses the start screen the same way. Each repository call returns a source
 * that is subscribed to, with the subscription handed to unsuscriber, and results reach the view
 * through the success and error callbacks. The presenter also fetches the report URL for the view,
 * shows an unconfirmed-email notice at most once per instance on start, and saves and loads the
 * last section ID through the repository.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import android.util.Log;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.main.BarView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;

public class BottomBarPresenterImpl extends BasePresenterImpl<BarView> implements BottomBarPresenter {
    /**
     * Set after the first unconfirmed-email notice so later onStart calls skip it; it lasts only
     * as long as this presenter instance.
     */
    private boolean isMessageWasShown;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void checkPermissions() {
        // The selection is read once, before subscribing, so both callbacks act on the section
        // chosen at call time.
        final int what = view().getSelection();
        Log.d("__main__", "checkPermissions() + what == " + String.valueOf(what));
        unsuscriber(repo().getActiveChild().subscribe(
                child -> {
                    // With an active child, only these three sections open; any other section
                    // shows the parent-profile alert and then reports a permission error to the
                    // view.
                    switch (what) {
                        case ViewFactory.EXERCISES_BY_YEARS_VIEW:
                        case ViewFactory.TRAINING_VIEW:
                        case ViewFactory.AWARD_VIEW:
                            view().showView(what);
                            break;
                        default:
                            view().showAlert(R.string.chapter_available_in_parent_profile);
                            view().permissionError();
                            break;
                    }
                }, error -> {
                    // No active child: only these sections are reachable without a profile
                    switch (what) {
                        case ViewFactory.REPORT_VIEW:
                        case ViewFactory.SETTINGS_VIEW:
                            view().showView(what);
                            break;
                        default:
                            // Sections that need a child ask the view to pick a profile, passing
                            // the requested section along so it can be opened afterwards.
                            view().showProfileSelection(what);
                            break;
                    }
                }
        ));
    }

    @Override
    public void requestReportUrl() {
        // Errors are only printed; the view gets no callback, so it keeps whatever it showed
        // before.
        unsuscriber(repo().getReportUrl().subscribe(
                reportUrl -> view().showReport(reportUrl),
                error -> error.printStackTrace()
        ));
    }

    @Override
    public void onStart() {
        unsuscriber(repo().getUser().subscribe(
                user -> {
                    // Example: two onStart calls with an unconfirmed user show the notice once; a
                    // confirmed user never sets the flag.
                    if(!user.isConfirmed() && !isMessageWasShown) {
                        isMessageWasShown = true;
                        view().showNotConfirmed(user.getEmail());
                    }
                },
                error -> error.printStackTrace()
        ));
    }

    @Override
    public void selectStartMainScreen() {
        // The emitted child is only logged; its presence alone picks the main view, while the
        // error path (no active child) falls back to settings.
        unsuscriber(repo().getActiveChild().subscribe(
                selectedChild -> {
                    Log.d("__main__", "BottomBarActivity onAction() slectedchild == " + String.valueOf(selectedChild));
                    view().selectMainScreen(ViewFactory.MAIN_VIEW);
                }, throwable -> {
                    Log.d("__main__", "BottomBarActivity onAction() slectedchild == null");
                    view().selectMainScreen(ViewFactory.SETTINGS_VIEW);
                }
        ));
    }

    @Override
    public void saveState(int caseID) {
        // Stores the ID through the repository so loadState can return it later; no range check is
        // made here.
        repo().setLastBottomActivityContentID(caseID);
    }

    @Override
    public int loadState() {
        return repo().getLastBottomActivityContentID();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
