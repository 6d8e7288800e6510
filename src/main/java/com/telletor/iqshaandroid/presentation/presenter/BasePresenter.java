package com.telletor.iqshaandroid.presentation.presenter;

import com.telletor.iqshaandroid.presentation.view.BaseView;

/**
 * Presenter lifecycle; the screens forward their own lifecycle to these calls.
 */
public interface BasePresenter {
    <T extends BaseView> void attach(T view);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
