package com.telletor.iqshaandroid.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.SettingsFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ProfilesFragment;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the profile job tests share: an account made through the app's own repository, and screen steps. */
public abstract class ProfileBaseTest extends AppTestBase {
    protected static final String PASSWORD = "secret1";
    private static final AtomicInteger accounts = new AtomicInteger();

    /** The first value the observable gives, or its error. */
    protected static Object outcome(Observable<?> source) {
        AtomicReference<Object> result = new AtomicReference<>();
        source.take(1).subscribe(result::set, result::set);
        waitUntil("a result", () -> result.get() != null);
        return result.get();
    }

    /** Registers and logs in as the registration screen does, with the e-mail confirmed; returns the e-mail. */
    protected static String signUp() {
        String email = "parent" + accounts.incrementAndGet() + "@example.com";
        await(repo().registration(email, PASSWORD));
        await(repo().authorization(email, PASSWORD));
        await(repo().sendConfirmation(email));
        await(repo().getChildren());
        return email;
    }

    /** The name the server gives a new parent. */
    protected static String parentName(String email) {
        return email.substring(0, email.indexOf('@'));
    }

    /** Adds a child as the add-child screen does. */
    protected static Child addChild(String name, Calendar birthday) {
        return await(repo().addChild(new Child(await(repo().getChildAvatars()).get(0), name, birthday, new Age())));
    }

    /** Gives the placeholder child a name and birthday and makes it active, as the child information screen does. */
    protected static Child activeChild(String name) {
        Child child = await(repo().updateChild(new Child(await(repo().getChildren()).get(0), name, yearsAgo(7), new Age())));
        repo().setAskedForChildInformation(child);
        return await(repo().setActiveChild(child));
    }

    /** Starts the program as a parent who picked the parent profile: it opens on the settings. */
    protected static ActivityController<BottomBarActivity> settingsAsParent() {
        await(repo().setParentActive(true));
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<BottomBarActivity> bar = nextController(BottomBarActivity.class);
        waitUntil("the settings", () -> shown(bar.get()) instanceof SettingsFragment);
        return bar;
    }

    /** Opens the profiles from the settings. */
    protected static BottomBarActivity profiles(ActivityController<BottomBarActivity> bar) {
        click(bar.get(), R.id.profiles);
        waitUntil("the profiles", () -> shown(bar.get()) instanceof ProfilesFragment);
        return bar.get();
    }

    /** Like next(type), but gives the controller, so the test can pause and resume the activity. */
    protected static <A extends Activity> ActivityController<A> nextController(Class<A> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands the result of a finished activity to the one that started it, as it comes back to the front. */
    protected static void returnResult(ActivityController<?> caller, Activity finished) {
        assertTrue(finished.isFinishing());
        caller.pause();
        shadowOf(caller.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        caller.resume();
        waitUntil("the result to settle", () -> true);
    }

    protected static Calendar yearsAgo(int years) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.MONTH, -1);
        return date;
    }

    protected static void click(View view) {
        assertTrue(view + " is enabled", view.isEnabled());
        view.performClick();
        waitUntil("the click to settle", () -> true);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the row of a list that shows the given text. */
    protected static void clickRow(Activity activity, int listId, String text) {
        click(row(activity, listId, text));
    }

    /** The row of a list that shows the given text, once the list shows it. */
    protected static View row(Activity activity, int listId, String text) {
        View[] row = new View[1];
        waitUntil("a row showing " + text, () -> {
            RecyclerView list = laidOut(activity, listId);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Clicks the row at the given place of a list. */
    protected static void clickRow(Activity activity, int listId, int position) {
        waitUntil("row " + position, () -> laidOut(activity, listId).findViewHolderForAdapterPosition(position) != null);
        click(laidOut(activity, listId).findViewHolderForAdapterPosition(position).itemView);
    }

    private static RecyclerView laidOut(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Picks a date in the date picker the birthday field opens. */
    protected static void pickBirthday(Activity activity, int id, Calendar date) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The text of the alert now showing. */
    protected static String alert() {
        waitUntil("an alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the alert now showing. */
    protected static void answer(int which) {
        alert();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    protected static String string(int id) {
        return app().getString(id);
    }
}
