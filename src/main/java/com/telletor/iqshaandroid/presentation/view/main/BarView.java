package com.telletor.iqshaandroid.presentation.view.main;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;

/**
 * Screen contract for the bar; screen ids are passed as plain ints.
 */
public interface BarView extends BaseDialogView {
    void showMinVersionAlert();

    void showReport(String url);

    void selectMainScreen(int screenId);

    void showView(int screenId);

    void showProfileSelection(int screenId);

    void showNotConfirmed(String email);

    void permissionError();

    int getSelection();
}
