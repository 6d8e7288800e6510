package com.telletor.iqshaandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telletor.stubserver.StubServer;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.manager.AdvertFeedbackManager;
import com.telletor.iqshaandroid.manager.WrongAnswerImageManager;
import com.telletor.repository.Repository;
import com.telletor.repository.repositories.local.synchronization.SynchronizationManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the manifest builds it (IQsha and its Dagger graph) against the stand-in server, which the
 * app.server.url setting points it at.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("app.server.url");
    }

    /** A device makes the application once per process; the tests make one per test, so its singletons go with it.
     *  The test's background work ends first: it would otherwise reach the next test's application. */
    @After
    public void forgetSingletons() throws Exception {
        int[] quietLooks = {0};
        try {
            waitUntil("the background work to end", () -> (quietLooks[0] = backgroundWork() ? 0 : quietLooks[0] + 1) == 2);
        } finally {
            for (Class<?> type : new Class<?>[]{Picasso.class, SynchronizationManager.class, AdvertFeedbackManager.class, WrongAnswerImageManager.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /** Whether a thread other than the test's runs the app's code (the stand-in server's is not the app's). */
    private static boolean backgroundWork() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.telletor.") && !frame.getClassName().startsWith("com.telletor.stubserver.")) return true;
            }
        }
        return false;
    }

    protected static IQsha app() {
        return (IQsha) RuntimeEnvironment.getApplication();
    }

    protected static Repository repo() {
        return IQsha.di().repo();
    }

    /** The first value the call gives, the main looper running meanwhile; fails on an error. The call stays
     *  subscribed, as a screen's does: some calls (the trainings) go on caching after their first value. */
    public static <T> T await(Observable<T> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(value -> result.compareAndSet(null, value), error -> result.compareAndSet(null, error));
        waitUntil("the repository", () -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    /** Runs the main looper until the condition holds (background work and server calls included). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity the app starts and brings it up. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Class<A> type) {
        Intent intent = started();
        assertTrue("started " + intent, intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app starts, passing over the system's own (the notification permission request the main
     *  screen makes, which names no component). */
    protected static Intent started() {
        Intent[] intent = new Intent[1];
        waitUntil("a screen to start", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].getComponent() != null);
        return intent[0];
    }

    /** The fragment shown in the activity's R.id.container. */
    public static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
