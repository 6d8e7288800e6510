package com.telletor.iqshaandroid.presentation.view.main;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;

/**
 * Screen contract for the bar; screen and layout ids are passed as plain ints.
 */
public interface BarView extends BaseDialogView {
    void showMinVersionAlert();

    void showReport(String period);

    void selectMainScreen(int screenId);

    void showView(int screenId);

    void showProfileSelection(int layout);

    void showNotConfirmed(String status);

    void permissionError();

    int getSelection();
}
