/*
 * Switches the app language. setCurrentLanguage stores the chosen code; applyLanguage removes the
 * questions of the cached exercises, saves the code to the repository and restarts the app after a
 * delay. The restart schedules the splash screen through AlarmManager and then ends the process.
 * setCurrentLanguage must be called before applyLanguage, or LANGUAGE_DEFAULT is saved.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.LanguageView;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

public class LanguagePresenterImpl extends BasePresenterImpl<LanguageView> implements LanguagePresenter {

    public static final int LANGUAGE_DEFAULT = 0;
    public static final int LANGUAGE_RUSSIAN = 1;
    public static final int LANGUAGE_ENGLISH = 2;
    private int current_language = LANGUAGE_DEFAULT;
    /**
     * Milliseconds to wait before the restart; recomputed from the cached exercise count when the
     * list arrives.
     */
    private int delayTime = 1000;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        view().setLanguageSettingTo(repo().getCurrentLanguage());
    }

    @Override
    public void setCurrentLanguage(int current_language) {
        this.current_language = current_language;
    }

    @Override
    public void applyLanguage() {
        view().showLoading();
        Log.d("__language__", "start ");
        unsuscriber(repo().getCachedExercises().subscribe(
                    exercises -> {

                        // One second per cached exercise plus one: 3 exercises give (3 + 1) * 1000
                        // = 4000 ms, and an empty list gives 1000.
                        delayTime = (exercises.toArray().length > 0) ? (exercises.toArray().length + 1) * 1000 : 1000;

                        Log.d("__language__", "delay time ==  " + String.valueOf(delayTime));
                        for (Exercise exercise: exercises) {
                            repo().removeExerciseQuestions(exercise);
                        }
                        Log.d("__language__", "processing " + String.valueOf(current_language));
                        repo().setCurrentLanguage(current_language);
                        delayRestart();
                    },
                    e -> {
                        // On an error, or on completion without a list, the language is still
                        // saved and the app restarted, using the current delayTime.
                        repo().setCurrentLanguage(current_language);
                        delayRestart();
                    },
                    ()-> {
                        repo().setCurrentLanguage(current_language);
                        delayRestart();
                    }));
    }

    private void restartApp() {
        Intent mStartActivity = new Intent(view().getContext(), SplashActivity.class);
        int mPendingIntentId = 12345609;
        // FLAG_CANCEL_CURRENT replaces any pending intent that has this request code.
        PendingIntent mPendingIntent = PendingIntent.getActivity(view().getContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager)view().getContext().getSystemService(Context.ALARM_SERVICE);
        // The splash activity is scheduled 100 ms ahead, and then System.exit ends the process so
        // the app starts afresh.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        Log.d("__language__", "exit ");
        view().hideLoading();
        System.exit(0);
    }

    private void delayRestart() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartApp();
            }
        }, delayTime);
    }
}
