/*
 * Application entry that builds the dependency graph once in onCreate, installs a shared Picasso
 * instance with an extra image request handler, and initialises two manager singletons. Two
 * counters follow the activities: stack counts activities created but not yet destroyed, and
 * starts or stops the synchronization manager, while underground counts activities started but not
 * yet stopped, and broadcasts UNDERGROUND when none is left. The locale is applied when the base
 * context is attached and again on each configuration change.
 */
package com.telletor.iqshaandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.di.AppComponent;
import com.telletor.iqshaandroid.di.DaggerAppComponent;
import com.telletor.iqshaandroid.di.module.AppModule;
import com.telletor.iqshaandroid.di.module.PresenterModule;
import com.telletor.iqshaandroid.manager.AdvertFeedbackManager;
import com.telletor.iqshaandroid.manager.LocaleManager;
import com.telletor.iqshaandroid.manager.WrongAnswerImageManager;
import com.telletor.repository.di.RepositoryModule;
import com.telletor.repository.repositories.local.downloader.images.ImageDownloaderRequestHandler;
import com.telletor.repository.repositories.local.synchronization.SynchronizationManager;

import java.util.concurrent.atomic.AtomicInteger;

public class IQsha extends Application {

    /**
     * Set in onCreate, so di() returns null if it is called before the Application has been
     * created.
     */
    private static AppComponent sAppComponent;

    /**
     * Intent action broadcast when the last started activity stops.
     */
    public static String UNDERGROUND = "UNDERGROUND";

    /**
     * Number of activities between onActivityCreated and onActivityDestroyed; going from 0 to 1
     * starts synchronization and going from 1 to 0 stops it.
     */
    private AtomicInteger stack = new AtomicInteger();
    /**
     * Number of activities between onActivityStarted and onActivityStopped; reaching 0 means no
     * activity of the app is visible.
     */
    private AtomicInteger underground = new AtomicInteger();

    @Override
    public void onCreate() {
        super.onCreate();

        sAppComponent = DaggerAppComponent
                .builder()
                .appModule(new AppModule(this))
                .presenterModule(new PresenterModule())
                .repositoryModule(new RepositoryModule(this))
                .build();

        // Must run before any Picasso.with call. Every later Picasso.with then returns this
        // instance, so the extra request handler serves all image loads in the app.
        Picasso.setSingletonInstance(new Picasso.Builder(this).addRequestHandler(new ImageDownloaderRequestHandler(this)).build());

        AdvertFeedbackManager.getInstance().init(this);
        WrongAnswerImageManager.getInstance().init(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // For example, the first activity takes the count from 0 to 1 and starts sync; a
                // second activity takes it from 1 to 2 and does nothing.
                if (stack.incrementAndGet() == 1) {
                    SynchronizationManager.getInstance(IQsha.this.getApplicationContext()).onStart();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                underground.incrementAndGet();
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // During a switch between two activities the next one starts before the previous
                // one stops, so the count stays above 0 and nothing is broadcast.
                if (underground.decrementAndGet() == 0) {
                    getApplicationContext().sendBroadcast(new Intent(UNDERGROUND));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Mirrors the increment in onActivityCreated, so sync stops only when every
                // created activity has been destroyed.
                if (stack.decrementAndGet() == 0) {
                    SynchronizationManager.getInstance(IQsha.this.getApplicationContext()).onDestroy();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context before super applies the chosen locale to resources from the
        // start.
        base = LocaleManager.setLocale(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can reset the locale, so it is applied again here.
        LocaleManager.setLocale(this);
    }

    public static AppComponent di() {
        return sAppComponent;
    }
}
