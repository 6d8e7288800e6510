package com.telletor.iqshaandroid.presentation.view;

import com.telletor.repository.repositories.remote.entity.child.Child;

/**
 * Start screen: routes to the first screen.
 */
public interface SplashView extends BaseView {
    void showHelloView();

    void showMainView();

    void showChildActionView(Child child);

    void showChildSelectView();

    void showSettingsView();
}
