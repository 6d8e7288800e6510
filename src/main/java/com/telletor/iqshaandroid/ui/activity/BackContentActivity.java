/*
 * Generic host activity that shows the view whose id arrives under CONST.CONTENT_ID and passes it
 * all of its own extras. An optional ORIENTATION extra (0 for portrait, anything else for
 * landscape) is requested before super.onCreate. Without that extra the screen is locked to
 * portrait. When a fresh start has to rotate first, the content is not shown on that pass; it is
 * shown on the pass after the activity is recreated.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;
import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;

public class BackContentActivity extends BaseViewActivity<BasePresenter> implements BaseView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_content;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On a first launch with ORIENTATION, the orientation is requested only when it differs
        // from the one already requested, so an unchanged request does not trigger a rotation.
        if (savedInstanceState == null) {
            if (hasArgument("ORIENTATION") && getOrientation() != getRequestedOrientation()) {
                setRequestedOrientation(getOrientation());
            } else if (!hasArgument("ORIENTATION")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (!hasArgument("ORIENTATION")) {
            // After recreation, only the case without ORIENTATION requests portrait again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The orientation is requested before super.onCreate, so it is set before BaseViewActivity
        // inflates the layout and runs onAction.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doInject() {
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        // Pops the top back stack entry immediately, before the content view is shown again.
        getSupportFragmentManager().popBackStackImmediate();
        if (hasArgument("ORIENTATION")) {
            // Example: ORIENTATION is 1 while the device is in portrait. getOrientation gives
            // landscape and getScreenOrientation gives portrait, so nothing is shown. After the
            // rotation recreates the activity, savedInstanceState is non-null and the view is
            // shown.
            if (savedInstanceState != null || savedInstanceState == null && getOrientation() == getScreenOrientation()) {
                ViewFactory.create(getArgument(CONST.CONTENT_ID)).show(this, getArguments());
            }
        } else {
            ViewFactory.create(getArgument(CONST.CONTENT_ID)).show(this, getArguments());
        }
    }

    private int getOrientation() {
        // The cast unboxes the extra, so a non-Integer ORIENTATION value would throw. Callers
        // check hasArgument before calling this.
        return (Integer) getArgument("ORIENTATION") == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private int getScreenOrientation() {
        // Maps the current configuration onto the same ActivityInfo constants so it can be
        // compared directly with getOrientation.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
