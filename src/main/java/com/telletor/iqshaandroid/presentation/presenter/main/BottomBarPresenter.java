/*
 * Presenter contract for checking section access, requesting the report URL, choosing the start
 * screen and storing the last section ID.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface BottomBarPresenter extends BasePresenter {
    void checkPermissions();
    void requestReportUrl();
    void selectStartMainScreen();
    void saveState(int caseID);
    int loadState();
}
