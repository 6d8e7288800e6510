/*
 * Base activity for the app's screens that also acts as a launcher for them: each show overload
 * starts an activity of this instance's runtime class with the given extras and a fade transition.
 * onCreate applies an optional FLAGS system UI value and inflates getLayoutId. It then binds
 * views, lets the subclass inject its presenter, attaches it, runs onAction and calls the
 * presenter's onCreate. Later lifecycle callbacks go to the presenter when one exists. While
 * started, it listens for an authorization failure broadcast that opens the hello view and closes
 * this screen.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telletor.iqshaandroid.BuildConfig;
import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.di.AppComponent;
import com.telletor.iqshaandroid.manager.LocaleManager;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;
import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.iqshaandroid.ui.custom.IQToolbar;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseViewActivity<P extends BasePresenter> extends AppCompatActivity implements BaseDialogView {
    /**
     * Created by ButterKnife binding in onCreate and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * Set only by killInUnderground; while it is null, onDestroy has no receiver to unregister.
     */
    private BroadcastReceiver lockCloseReceiver;

    @Inject
    protected P mPr;
    /**
     * Registered in onStart and unregistered in onStop, so a failure broadcast is acted on only
     * between those two callbacks.
     */
    private BroadcastReceiver mAuthorizationFailureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle arguments = new Bundle();
            arguments.putInt(CONST.CONTENT_ID, ViewFactory.HELLO_VIEW);
            // Passes NEW_TASK and CLEAR_TASK, which show(Context, int, Bundle) applies only when
            // the build config allows it; otherwise only a toast appears.
            ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW).show(BaseViewActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, arguments);
            // Finishes this screen once the hello view has been launched.
            close();
        }
    };

    protected abstract void doInject();

    protected abstract int getLayoutId();

    /**
     * Runs after the presenter is attached and before the presenter's onCreate; subclasses build
     * their content here.
     */
    protected void onAction(Bundle savedInstanceState) {
    }

    @Override
    public void show(Context context) {
        show(context, null);
    }

    @Override
    public void show(Context context, int flags) {
        show(context, flags, null);
    }

    @Override
    public void show(Context context, Bundle arguments) {
        // Uses this instance's runtime class, so calling show on an instance opens a new activity
        // of that same type.
        Intent intent = new Intent(context, getClass());
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void show(Context context, int flags, Bundle arguments) {
        Intent intent = new Intent(context, getClass());
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        // Only the exact pair NEW_TASK|CLEAR_TASK is checked. If the build forbids it, no flags
        // are set and a debug toast is shown. Any other value, even a superset of the pair, is set
        // as given.
        if (flags == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) && !BuildConfig.ALLOW_FLAG_CLEAR_PREVIOUS_VIEWS) {
            Toast.makeText(context, "Возможно перейти на предыдущий экран(Только для DEBUG!)", Toast.LENGTH_SHORT).show();
        } else {
            intent.setFlags(flags);
        }

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    public void show(Context context, Bundle arguments, int requestCode) {
        // The context must be an Activity, since it is cast before startActivityForResult and the
        // transition call; any other context throws ClassCastException.
        Intent intent = new Intent(context, getClass());
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (hasArgument("FLAGS")) {
            // FLAGS must be an Integer extra. Any value other than -15 goes straight to
            // setSystemUiVisibility.
            int flags = getArgument("FLAGS");
            // -15 requests a fullscreen immersive window
            if (flags == -15) {
                // The window feature and the fullscreen flag are set before super.onCreate and
                // setContentView, because requestWindowFeature fails once content has been set.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The -15 marker is replaced with real immersive, fullscreen and hide-navigation
                // visibility bits.
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        mUnbinder = ButterKnife.bind(this);
        // Injection comes after binding, so mPr can be non-null only from this point on.
        doInject();

        if (mPr != null) {
            mPr.attach(this);
        }
        // onAction runs between attach and the presenter's onCreate, so the presenter sees the
        // view's content already set up.
        onAction(savedInstanceState);
        if (mPr != null) {
            mPr.onCreate();
        }
    }

    protected boolean hasArgument(String key) {
        return getIntent().hasExtra(key);
    }

    protected Bundle getArguments() {
        // Returns null when the intent has no extras, so getArgument then throws a
        // NullPointerException.
        return getIntent().getExtras();
    }

    protected <T> T getArgument(String key) {
        // Unchecked cast: a wrong T fails at the call site, and a missing key yields null, which
        // throws if it is unboxed into a primitive.
        return (T) getArguments().get(key);
    }

    protected <T> T getArgument(String key, T defaultValue) {
        if (hasArgument(key)) {
            return (T) getArguments().get(key);
        }
        // The default is used only when the key is absent; a key present with a null value returns
        // null.
        return defaultValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a profile pick returns RESULT_OK with no data, the visible fragment is detached
        // and reattached so that its view is recreated.
        if (resultCode == Activity.RESULT_OK && requestCode == IQToolbar.PROFILE_SELECT) {
            if (data == null) {
                Fragment visibleFragment = getVisibleFragment();
                if (visibleFragment != null) {
                    // Detach is committed immediately so that the attach that follows acts on an
                    // already detached fragment.
                    getSupportFragmentManager().beginTransaction().detach(visibleFragment).commitNowAllowingStateLoss();
                    getSupportFragmentManager().beginTransaction().attach(visibleFragment).commitAllowingStateLoss();
                }
            }
        }

        // Every non-null fragment receives every result, whatever its request code.
        for (Fragment fr : getSupportFragmentManager().getFragments()) {
            if (fr != null) {
                fr.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Each BaseFragment hears about the back press before the activity decides what to do.
        for (Fragment fr : supportFragmentManager.getFragments()) {
            if (fr != null && fr instanceof BaseFragment) {
                ((BaseFragment) fr).onBackPressed();
            }
        }
        // With exactly one back stack entry the activity finishes instead of popping to an empty
        // container. With any other count, the default handling applies.
        if (supportFragmentManager.getBackStackEntryCount() == 1) {
            this.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showUserFriendlyAlert(int code, String message, String description) {
        showAlert(code, null);
    }

    @Override
    public void showAlert(int msgId) {
        showAlert(getString(msgId));
    }

    @Override
    public void showAlert(String text) {
        showAlert(text, null);
    }

    @Override
    public void showAlert(int msgId, DialogInterface.OnClickListener listener) {
        showAlert(getString(msgId), listener);
    }

    @Override
    public void showAlert(String text, DialogInterface.OnClickListener listener) {
        // Not cancelable, so the dialog closes only through OK, which calls the listener when one
        // is given.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, listener)
                .create()
                .show();
    }


    protected View getView() {
        return getWindow().getDecorView().getRootView();
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Looks for an IQToolbar in the activity layout first. Any exception there falls back to
        // the visible fragment's toolbar, and if that also fails the title is only logged.
        try {
            ((IQToolbar) findViewById(R.id.toolbar)).setTitle(title.toString());
        } catch (Exception e) {
            try {
                ((IQToolbar) getVisibleFragment().getView().findViewById(R.id.toolbar)).setTitle(title.toString());
            } catch (Exception nested) {
                Log.e("QI", "Didn't find toolbar");
            }
        }
    }

    protected Fragment getVisibleFragment() {
        // Returns the first visible fragment in the manager's order, or null when none is visible.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPr != null) mPr.onStart();

        // RECEIVER_NOT_EXPORTED means only broadcasts sent from within the app are delivered.
        ContextCompat.registerReceiver(
                this,
                mAuthorizationFailureReceiver,
                new IntentFilter("com.telletor.AUTHORIZATION_FAILURE"),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPr != null) mPr.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPr != null) mPr.onStop();
        // Pairs with the registration in onStart; both run on every start/stop cycle.
        unregisterReceiver(mAuthorizationFailureReceiver);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the activity's own teardown and before views are
        // unbound.
        if (mPr != null) mPr.onDestroy();
        super.onDestroy();
        mUnbinder.unbind();
        if (lockCloseReceiver != null) {
            try {
                // Any failure while unregistering is swallowed so that destruction always
                // completes.
                unregisterReceiver(lockCloseReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that resources resolve in the locale chosen by LocaleManager.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    protected void killInUnderground() {
        // Closes this screen when the IQsha.UNDERGROUND broadcast arrives; the receiver stays
        // registered until onDestroy.
        lockCloseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                close();
            }
        };
        ContextCompat.registerReceiver(
                this,
                lockCloseReceiver,
                new IntentFilter(IQsha.UNDERGROUND),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    protected P pr() {
        return mPr;
    }

    protected AppComponent di() {
        // Shortcut to the app-wide component, for subclasses' doInject.
        return IQsha.di();
    }
}
