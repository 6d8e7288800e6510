/*
 * Routes the user from the launch screen to one of several screens. Each show method builds a
 * bundle when needed and starts the next screen through ViewFactory. The show methods implement
 * SplashView, and nothing in this class calls them itself. onStart also sets up notifications each
 * time the activity starts.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.NotificationsBuilder;
import com.telletor.iqshaandroid.presentation.presenter.SplashPresenter;
import com.telletor.iqshaandroid.presentation.view.SplashView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.repository.repositories.remote.entity.child.Child;

public class SplashActivity extends BaseViewActivity<SplashPresenter> implements SplashView {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void showHelloView() {
        Bundle bundle = new Bundle();
        bundle.putInt(CONST.CONTENT_ID, ViewFactory.HELLO_VIEW);
        // NEW_TASK combined with CLEAR_TASK clears the existing task before the new screen starts,
        // so Back does not return to the splash screen.
        ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW).show(this
                , Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, bundle);
    }

    @Override
    public void showMainView() {
        ViewFactory.create(ViewFactory.BOTTOM_BAR_VIEW)
                .show(this
                        , Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showChildActionView(Child child) {
        Bundle bundle = new Bundle();
        // The child is passed as a parcelable under "CHILD", together with the content id.
        bundle.putParcelable("CHILD", child);
        bundle.putInt(CONST.CONTENT_ID, ViewFactory.CHILD_FILL_INFORMATION_VIEW);
        ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW).show(this
                , Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, bundle);
    }

    @Override
    public void showChildSelectView() {
        Bundle bundle = new Bundle();
        bundle.putInt(CONST.CONTENT_ID, ViewFactory.CHILD_SELECT_VIEW);
        ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW).show(this
                , Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, bundle);
    }

    @Override
    public void showSettingsView() {
        Bundle bundle = new Bundle();
        bundle.putInt(CONST.CONTENT_ID, ViewFactory.SETTINGS_VIEW);
        // Unlike the other routes, this one passes no task flags, so the current task is kept.
        ViewFactory.create(ViewFactory.BOTTOM_BAR_VIEW)
                .show(this, bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the application context so the builder does not hold on to this activity.
        new NotificationsBuilder(getApplicationContext()).setupNotifications();
    }
}
