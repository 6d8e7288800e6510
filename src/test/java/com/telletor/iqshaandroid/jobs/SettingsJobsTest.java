/*
 * Drives the parent's settings menu end to end and supplies static helpers that the other settings
 * tests call. signInAsParent chains registration, authorization and confirmation, then makes the
 * parent profile active. startAsParent builds on it by launching the splash screen and waiting for
 * SettingsFragment. open taps a row on whatever fragment the bar shows. alert reads the latest
 * dialog, so callers can wait on it.
 */
package com.telletor.iqshaandroid.jobs;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.DebugConsoleActivity;
import com.telletor.iqshaandroid.ui.activity.DownloadsActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.iqshaandroid.ui.fragment.WebContentFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.SettingsFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.language.LanguageFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.notifications.NotificationFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.payment.PaymentFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ProfilesFragment;
import com.telletor.repository.Repository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent's settings menu. */
public class SettingsJobsTest extends AppTestBase {

    /** Registers, confirms and signs in through the app's repository, then makes the parent the active profile. */
    static Repository signInAsParent(String email) {
        Repository repo = app().di().repo();
        // Array slots let the lambdas set flags: slot 0 marks the end of the sign-in chain, and
        // slot 1 marks the parent switch.
        boolean[] done = {false, false};
        // The nested subscribes keep the order: authorization starts only after registration
        // emits, and confirmation only after authorization, all with one password.
        repo.registration(email, "secret1").subscribe(r -> repo.authorization(email, "secret1")
                .subscribe(ok -> repo.sendConfirmation(email).subscribe(m -> done[0] = true)));
        // The wait also needs the locally stored user, so a sent confirmation alone doesn't end
        // it.
        waitUntil("sign-in", () -> done[0] && repo.getUserLocal() != null);
        repo.setParentActive(true).subscribe(u -> done[1] = true);
        waitUntil("parent profile", () -> done[1]);
        return repo;
    }

    /** The program's start with the parent profile active: the bottom bar showing the settings. */
    static BottomBarActivity startAsParent(String email) {
        signInAsParent(email);
        // The app is entered through the splash screen, which must hand over to BottomBarActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        BottomBarActivity bar = next(BottomBarActivity.class);
        waitUntil("the settings", () -> shown(bar) instanceof SettingsFragment);
        return bar;
    }

    /** Taps a settings row and waits for the screen it opens in the bottom bar. */
    static Fragment open(BottomBarActivity bar, int row, Class<? extends Fragment> screen) {
        shown(bar).getView().findViewById(row).performClick();
        // isInstance also accepts subclasses of the wanted screen.
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(shown(bar)));
        return shown(bar);
    }

    /** The message of the alert on screen, or null. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This is null when there is no dialog, the dialog is dismissed, it has no message view or
        // its text is empty, so a closed alert reads as null.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null || message.getText().length() == 0 ? null : message.getText().toString();
    }

    @Test
    public void eachSettingsEntryOpensItsScreen() throws Exception {
        BottomBarActivity bar = startAsParent("menu@test.example");
        // rows and screens pair up by index, so both arrays must keep the same order and length.
        int[] rows = {R.id.profiles, R.id.payment, R.id.notifications, R.id.language};
        Class<?>[] screens = {ProfilesFragment.class, PaymentFragment.class, NotificationFragment.class, LanguageFragment.class};
        for (int i = 0; i < rows.length; i++) {
            open(bar, rows[i], screens[i].asSubclass(Fragment.class));
            bar.getSupportFragmentManager().popBackStackImmediate();
            // The next tap goes to shown(bar), so the settings must be back first.
            waitUntil("back to the settings", () -> shown(bar) instanceof SettingsFragment);
        }
        // Downloads and the debug console open activities, not fragments, so they are checked with
        // next rather than open.
        shown(bar).getView().findViewById(R.id.downloads).performClick();
        next(DownloadsActivity.class);
        shown(bar).getView().findViewById(R.id.debug_console).performClick();
        next(DebugConsoleActivity.class);

        WebView page = open(bar, R.id.feedback, WebContentFragment.class).getView().findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "api/page/contacts/?token="));
        // The WebView shadow only records the URL, so the page is fetched from the test server
        // directly.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Contact us"));
        }
    }

    @Test
    public void bottomBarOpenedWithoutAScreenHighlightsTheSettingsTabItShows() {
        signInAsParent("tab@test.example");
        // The activity is built with no intent, skipping the splash screen, so the bar must choose
        // the settings tab itself.
        BottomBarActivity bar = Robolectric.buildActivity(BottomBarActivity.class).setup().get();
        waitUntil("the settings", () -> shown(bar) instanceof SettingsFragment);
        TextView tab = bar.findViewById(R.id.settings_text);
        // Black label text is the highlighted state being checked.
        assertEquals(ContextCompat.getColor(bar, R.color.colorBlack), tab.getCurrentTextColor());
    }
}
