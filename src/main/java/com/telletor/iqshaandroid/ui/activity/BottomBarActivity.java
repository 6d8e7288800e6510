/*
 * Hosts content screens behind a custom bottom bar and uses ViewFactory to choose which screen to
 * show at start, after tab taps, after a profile pick and on resume. At start, onAction uses the
 * id restored from the presenter first. Failing that it uses a CONTENT_ID argument, optionally
 * followed by a DESTINATION_ID, and otherwise asks the presenter for the start screen. Later
 * changes arrive through the BarView overrides such as showView, permissionError and showReport.
 * setInnerContentId keeps innerContentID and the presenter's saved state in step. In onAction and
 * selectMainScreen the bar highlight follows the screen only when the MODE argument is MODE_SHOW.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.NotificationsBuilder;
import com.telletor.iqshaandroid.presentation.presenter.main.BottomBarPresenter;
import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.iqshaandroid.presentation.view.main.BarView;
import com.telletor.iqshaandroid.presentation.view.main.ConfirmationView;
import com.telletor.iqshaandroid.ui.custom.IQBottomBar;
import com.telletor.iqshaandroid.ui.custom.IQToolbar;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.utilites.AudioManager;

public class BottomBarActivity extends BaseViewActivity<BottomBarPresenter> implements BarView, IQBottomBar.OnIQTabSelectListener {
    /**
     * Request code sent with the confirmation screen. onActivityResult here handles only
     * PROFILE_SELECT, so results carrying this code go to the superclass.
     */
    private static final int CONFIRMATION_RESULT_CODE = 7869;

    @BindView(R.id.bottom_bar)
    IQBottomBar vBottomBar;

    /**
     * The last main screen id kept for restore. A value of 0 means none, and onAction then falls
     * back to the arguments or to the presenter's start screen.
     */
    private int innerContentID;
    /**
     * A screen queued by onActivityResult, shown and then cleared on the next onResume.
     */
    private BaseView mView;

    /**
     * Registered as a field initialiser because the activity result API needs the launcher
     * registered before the activity starts. The grant result is ignored.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    private void setInnerContentId(int mainContentID) {
        // Only these two main screens are remembered as the restorable state
        if (mainContentID == ViewFactory.SETTINGS_VIEW || mainContentID == ViewFactory.MAIN_VIEW) {
            this.innerContentID = mainContentID;
            pr().saveState(innerContentID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bottom_bar;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void selectMainScreen(int contentId) {
        // Other modes skip the highlight, for example the MODE_DOWNLOAD argument that
        // DownloadsActivity sends.
        if (getMode() == CONST.MODE_SHOW) {
            vBottomBar.select(contentId, false);
        }
        setInnerContentId(contentId);
        ViewFactory.create(contentId).show(this, getArguments());
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        Log.d("__main__", "BottomBarActivity onAction()");
        vBottomBar.setSelectListener(this);
        // On recreation the id is read back from the presenter, which setInnerContentId kept up to
        // date.
        if (savedInstanceState != null) {
            innerContentID = pr().loadState();
            Log.d("__main__", "BottomBarActivity onAction() savedInstanceExist == " + String.valueOf(innerContentID));
        }
        // A restored non-zero id takes precedence over the CONTENT_ID and DESTINATION_ID
        // arguments.
        if (innerContentID != 0) {
            if (getMode() == CONST.MODE_SHOW) {
                vBottomBar.select(innerContentID, false);
            }
            ViewFactory.create(innerContentID).show(this, getArguments());
        } else if (hasArgument(CONST.CONTENT_ID)) {
            int contentID = getArgument(CONST.CONTENT_ID);
            Log.d("__main__", "BottomBarActivity onAction() hasArgument(CONTENT_ID) == " + String.valueOf(contentID));
            if (getMode() == CONST.MODE_SHOW) {
                vBottomBar.select(getArgument(CONST.CONTENT_ID), false);
            }
            // The content screen is recorded only if it is the settings or main screen, but it is
            // shown either way.
            setInnerContentId(contentID);
            ViewFactory.create(getArgument(CONST.CONTENT_ID)).show(this, getArguments());

            // When a destination is present it is shown after the content screen. If it is a main
            // screen, it overwrites the remembered id.
            if (hasArgument(CONST.DESTINATION_ID)) {
                int destination = getArgument(CONST.DESTINATION_ID);
                if (getMode() == CONST.MODE_SHOW) {
                    vBottomBar.select(getArgument(CONST.DESTINATION_ID), false);
                }
                setInnerContentId(destination);
                ViewFactory.create(getArgument(CONST.DESTINATION_ID)).show(this, getArguments());
            }
        } else {
            Log.d("__main__", "BottomBarActivity onAction() hasArgument(CONTENT_ID) == false");
            pr().selectStartMainScreen();
        }
        // Runs on every onAction call, whichever branch above was taken.
        askNotificationPermission();
    }

    @Override
    protected void onResume() {
        Log.d("__main__", "BottomBarActivity onResume()");
        super.onResume();
        // A screen chosen in onActivityResult is deferred to here. It is shown with the new-task
        // and clear-task intent flags, then the queue is emptied.
        if (mView != null) {
            Log.d("__main__", "BottomBarActivity onResume() mView != null");
            synchronized (BottomBarActivity.class) {
                mView.show(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mView = null;
            }
        }
        // Notifications are set up again on every resume.
        new NotificationsBuilder(getApplicationContext()).setupNotifications();
    }

    @Override
    public void onTabSelected(int tab) {
        AudioManager.playClick(this, R.raw.click);
        // The tapped tab is not used here. The actual screen change happens later through the
        // BarView callbacks, such as showView or permissionError.
        pr().checkPermissions();
    }

    @Override
    public int getSelection() {
        return vBottomBar.getCurrent();
    }

    @Override
    public void showView(int id) {
        setInnerContentId(id);
        // The report screen is not shown directly. The presenter is asked for the URL, and
        // showReport builds that screen from a URL.
        if (id == ViewFactory.REPORT_VIEW) {
            pr().requestReportUrl();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The top entry is popped only when exactly two entries are on the back stack. With 0,
            // 1 or 3 entries nothing is popped before the new screen is shown.
            if (fragmentManager.getBackStackEntryCount() == 2) {
                fragmentManager.popBackStack();
            }
            Log.d("__main__", "BottomBarActivity showView");
            ViewFactory.create(id).show(this);
        }
    }

    @Override
    public void permissionError() {
        vBottomBar.resetSelectionAndCheckPrevious();
    }

    @Override
    public void showNotConfirmed(String email) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfirmationView.USER_EMAIL, email);
        ViewFactory.create(ViewFactory.CONFIRMATION_VIEW).show(this, bundle, CONFIRMATION_RESULT_CODE);
    }

    @Override
    public void showMinVersionAlert() {
        // Confirming the alert opens the app's store page through an ACTION_VIEW intent.
        showAlert(R.string.DlgTextNeedsUpdateApp, (dialog, which) -> gotoStore());
    }

    private void gotoStore() {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telletor.iqshaandroid")));
    }

    @Override
    public void showReport(String url) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 2) {
            fragmentManager.popBackStack();
        }
        // The keys are plain strings, so the report screen must read exactly these names.
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", getString(R.string.report));
        bundle.putString("RESOURCES", url);
        bundle.putBoolean("ENABLE_BACK", false);
        bundle.putBoolean("ENABLE_PROFILE", true);
        ViewFactory.create(ViewFactory.REPORT_VIEW).show(this, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful profile pick that returns data is handled. A missing CONTENT_ID extra
        // gives 0, which setInnerContentId ignores, and all other results go to the superclass.
        if (resultCode == RESULT_OK && requestCode == IQToolbar.PROFILE_SELECT && data != null) {
            int contentId = data.getIntExtra(CONST.CONTENT_ID, 0);
            setInnerContentId(contentId);
            Log.d("__main__", "BottomBarActivity onActivityResult() " + String.valueOf(contentId));

            // The bar is updated straight away regardless of mode, while the screen itself waits
            // for onResume.
            vBottomBar.select(contentId, false);
            mView = ViewFactory.create(contentId);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The highlight is cleared after the default back handling has run.
        vBottomBar.clearSelection();
    }

    private int getMode() {
        // Falls back to MODE_SHOW when no MODE argument was passed.
        return getArgument(CONST.MODE, CONST.MODE_SHOW);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is stored in the Bundle, but onAction reads the restored id from the presenter
        // instead.
        outState.putInt(CONST.CONTENT_ID_BUNDLE_ID, innerContentID);
        Log.d("__main__", "BottomBarActivity onSaveInstanceState() cntID == " + String.valueOf(innerContentID));
    }

    @Override
    public void showProfileSelection(int screenId) {
        Bundle bundle = new Bundle();
        // Opens the profile picker with the requested screen as DESTINATION_ID. The pick then
        // comes back to onActivityResult under PROFILE_SELECT.
        bundle.putInt(CONST.CONTENT_ID, ViewFactory.PROFILE_SELECT_VIEW);
        bundle.putInt(CONST.DESTINATION_ID, screenId);
        ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW).show(this, bundle, IQToolbar.PROFILE_SELECT);
    }

    private void askNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU) onward, so
        // older versions never request it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Permission is not granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // When a rationale is due, nothing is requested and only a log line is written.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    Log.d("_noti_", "in shouldShowRequestPermissionRationale");
                } else {
                    // Directly ask for the permission
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }
}
