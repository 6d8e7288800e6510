/*
 * Starts the app from SplashActivity with nothing stored, and checks that the next activity it
 * opens is BackContentActivity showing HelloFragment, the welcome screen.
 */
package com.telletor.iqshaandroid;

import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.iqshaandroid.ui.fragment.hello.HelloFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void withNoAccountTheWelcomeScreenIsShown() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // next fails if a different activity starts; if none starts, waitUntil times out after 60
        // seconds.
        BackContentActivity welcome = next(BackContentActivity.class);
        assertTrue(shown(welcome) instanceof HelloFragment);
    }
}
