package com.telletor.iqshaandroid.jobs;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.ExerciseContainerActivity;
import com.telletor.iqshaandroid.ui.activity.IntroductionActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs a parent in with a six-year-old child as the active profile (through the app's repository, as its
 * screens do) and drives the exercise screens: taps, typing, drags, and the screens that hand a result back.
 */
public abstract class ExerciseBaseTest extends AppTestBase {
    private static final Map<Activity, Object[]> callers = new HashMap<>();
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    private static NetworkInfo network;
    protected static String email;

    /** Registers, logs in, fills in the child (six years old) and makes it active. */
    protected static Child signIn(boolean confirmed) {
        email = "parent-" + System.nanoTime() + "@example.com";
        await(repo().registration(email, "secret"));
        await(repo().authorization(email, "secret"));
        if (confirmed) confirm();
        Child child = await(repo().getChildren()).get(0);
        Age six = null;
        for (Age age : await(repo().getAges())) if (age.getId() == 6) six = age;
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -6);
        child = await(repo().updateChild(new Child(child, "Ann", birthday, six)));
        repo().setAskedForChildInformation(child);
        return await(repo().setActiveChild(child));
    }

    /** What the confirmation screen does: the stand-in confirms at once; the user is read again. */
    protected static void confirm() {
        await(repo().sendConfirmation(email));
        await(repo().getUser());
    }

    /** The home screen from the program's start, its recommended exercises shown. */
    protected static BottomBarActivity home() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        BottomBarActivity home = nextFor(BottomBarActivity.class, null);
        waitUntil("the recommended exercises", () -> shown(home) != null && !exercises(home).isEmpty());
        return home;
    }

    /** The exercise names of the home list, in its order. */
    protected static List<String> exercises(BottomBarActivity home) {
        RecyclerView list = shown(home).getView().findViewById(R.id.exercises).findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (Object item : ((AbstractRecyclerAdapter<?, ?>) list.getAdapter()).items()) names.add(((Exercise) item).getPlainName());
        return names;
    }

    /** Taps an exercise on the home screen; it passes the gate and starts. */
    protected static ExerciseContainerActivity open(BottomBarActivity home, String exercise) {
        View list = shown(home).getView().findViewById(R.id.exercises);
        ((RecyclerView) list.findViewById(R.id.list)).scrollToPosition(exercises(home).indexOf(exercise));
        waitUntil("the exercise in sight", () -> texts(list).contains(exercise));
        tap(list, exercise);
        return nextFor(ExerciseContainerActivity.class, home);
    }

    /** Reads the instruction the exercise shows before its question and goes on. */
    protected static String instruction(ExerciseContainerActivity run) {
        IntroductionActivity intro = nextFor(IntroductionActivity.class, run);
        String text = ((TextView) intro.findViewById(R.id.title)).getText().toString();
        goOn(intro, R.id.next);
        return text;
    }

    protected static View question(Activity run) {
        return run.findViewById(R.id.type_container);
    }

    /** Taps a button of a screen the exercise opened, which then closes and reports back. */
    protected static void goOn(Activity screen, int button) {
        click(screen.findViewById(button));
        assertTrue(screen + " finished", screen.isFinishing());
        Object[] call = callers.remove(screen);
        shadowOf((Activity) call[0]).receiveResult((Intent) call[1], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitUntil("the result", () -> true);
    }

    /** The next screen the app starts (the home screen's permission request aside), brought up; it reports to the caller. */
    protected static <A extends Activity> A nextFor(Class<A> type, Activity caller) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        callers.put(screen.get(), new Object[]{caller, intent});
        screens.put(screen.get(), screen);
        return screen.get();
    }

    /** Closes an exercise with its close button; the screen goes away. */
    protected static void leave(ExerciseContainerActivity run) {
        click(run.findViewById(R.id.close));
        assertTrue(run.isFinishing());
        screens.remove(run).pause().stop().destroy();
        waitUntil("the screen to go", () -> true);
    }

    /** The user comes back to a screen left open under others. */
    protected static void back(Activity activity) {
        screens.get(activity).pause().stop().restart().start().resume();
        waitUntil("the screen to come back", () -> true);
    }

    /** Takes the device off the network, or back on. */
    protected static void offline(boolean off) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (off) network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(off ? null : network);
    }

    /** waitUntil with three times the time: for the loads that make many requests, on a busy machine. */
    protected static void patiently(String what, BooleanSupplier condition) {
        for (int i = 0; i < 2 && !condition.getAsBoolean(); i++) {
            try {
                waitUntil(what, condition);
            } catch (AssertionError slow) {
                // one more round
            }
        }
        waitUntil(what, condition);
    }

    /** Runs the main looper for a while: work the user sees no sign of. */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil("time to pass", () -> System.currentTimeMillis() > end);
    }

    /** The texts of the shown text views of a view tree, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View v : all(view, v -> v instanceof TextView && v.isShown())) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The views of a tree that pass the check, in layout order. */
    protected static List<View> all(View view, Predicate<View> check) {
        List<View> found = new ArrayList<>();
        if (check.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), check));
        }
        return found;
    }

    protected static View find(View root, String text) {
        List<View> found = all(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        if (found.isEmpty()) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        return found.get(0);
    }

    /** Taps the clickable view that holds the view. */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    protected static void tap(View root, String text) {
        tap(find(root, text));
    }

    /** Taps the picture whose middle has the colour (0xRRGGBB). */
    protected static void tapPicture(View root, int colour) {
        tap(all(root, v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && middle(((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap()) == colour).get(0));
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    protected static void click(View view) {
        view.performClick();
        waitUntil("the click", () -> true);
    }

    /** Drags a piece of the question and drops it on a target, as a finger does. */
    protected static void drag(View piece, View target) {
        long now = SystemClock.uptimeMillis();
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 50, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 5, 0, 0));
        ClipData clip = ClipData.newPlainText("tag", String.valueOf(piece.getTag(-2222)));
        View root = target.getRootView();
        root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setClipDescription(clip.getDescription()).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(-1).setY(-1).setClipData(clip).build());
        root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setResult(true).build());
        waitUntil("the drop", () -> true);
    }
}
