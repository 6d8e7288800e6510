package com.telletor.iqshaandroid.jobs;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.SettingsFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.language.LanguageFragment;
import com.telletor.repository.Repository;
import com.telletor.repository.internal.LocaleTool;
import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app language. */
public class SettingsLanguageTest extends AppTestBase {
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    /** Stands in for the end of the process: System.exit throws instead of ending the test run. */
    private static class ExitCaught extends SecurityException {
    }

    @Test
    @SuppressWarnings("unchecked")
    public void choosingRussianRemovesDownloadsAndRestartsInRussian() throws Exception {
        BottomBarActivity bar = SettingsJobsTest.startAsParent("language@test.example");
        Repository repo = app().di().repo();
        download(repo);

        assertEquals("Profiles", text(bar, R.id.profiles));
        choose(bar, R.id.language_russian);
        assertEquals(1, repo.getCurrentLanguage());
        List<Exercise>[] cached = new List[1];
        repo.getCachedExercises().subscribe(list -> cached[0] = list);
        waitUntil("downloads", () -> cached[0] != null);
        assertTrue("downloads left: " + cached[0], cached[0].isEmpty());

        SplashActivity splash = restarted();
        assertEquals("ru", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("kidslearn-ru.example", LocaleTool.getServerDomain());
        BottomBarActivity russian = next(BottomBarActivity.class);
        waitUntil("the settings", () -> shown(russian) instanceof SettingsFragment);
        assertEquals("Профили", text(russian, R.id.profiles));
        assertEquals("Настройки", text(russian, R.id.title));

        choose(russian, R.id.language_english);
        restarted();
        BottomBarActivity english = next(BottomBarActivity.class);
        waitUntil("the settings", () -> shown(english) instanceof SettingsFragment);
        assertEquals("Profiles", text(english, R.id.profiles));
    }

    /** Chooses this language on the language screen and applies it; the app ends its process. */
    private static void choose(BottomBarActivity bar, int language) throws InterruptedException {
        LanguageFragment screen = (LanguageFragment) SettingsJobsTest.open(bar, R.id.language, LanguageFragment.class);
        screen.getView().findViewById(language).performClick();
        screen.getView().findViewById(R.id.apply).performClick();
        assertTrue("the app ends its process to restart", restarts() > 0);
    }

    /** Starts the splash screen the app scheduled for its restart, in a process started afresh. */
    private static SplashActivity restarted() {
        Intent intent = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            if (shadowOf(alarm.operation).isActivity() && target.getComponent().getClassName().equals(SplashActivity.class.getName())) intent = target;
        }
        assertTrue("a restart on the splash screen is scheduled", intent != null);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what the process started before it ended
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The text of this view on the screen shown in the bottom bar. */
    private static String text(BottomBarActivity bar, int id) {
        return ((TextView) shown(bar).getView().findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper, its clock included, until the app ends its process and a while after; System.exit
     * throws instead of ending the test run. Gives the number of times the app tried to end it.
     */
    static int restarts() throws InterruptedException {
        SecurityManager manager = System.getSecurityManager();
        int[] exits = {0};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                throw new ExitCaught();
            }
        });
        try {
            long end = System.currentTimeMillis() + 20000;
            for (int after = 0; after < 60; after += exits[0] > 0 ? 1 : 0) {
                assertTrue("timed out waiting for the restart", System.currentTimeMillis() < end);
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    Thread.sleep(20);
                } catch (ExitCaught e) {
                    // the process would end here
                }
            }
        } finally {
            System.setSecurityManager(manager);
        }
        return exits[0];
    }

    /** Downloads the first exercise of the first age for offline use, as the download mode does. */
    static Exercise download(Repository repo) {
        Exercise[] first = new Exercise[1];
        repo.getSectionExercises(5, 1).subscribe(list -> first[0] = list.get(0));
        waitUntil("exercises", () -> first[0] != null);
        repo.downloadExerciseQuestions(first[0], 5);
        CachedExercise[] cached = new CachedExercise[1];
        waitUntil("the download", () -> {
            repo.getCachedExercise(first[0]).subscribe(c -> cached[0] = c, e -> { });
            return cached[0] != null && cached[0].getStatus() == CachedExercise.STATUS_DOWNLOADED;
        });
        return first[0];
    }
}
