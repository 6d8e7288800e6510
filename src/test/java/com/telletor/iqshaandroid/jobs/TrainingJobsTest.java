/*
 * Drives the training flow end to end through Robolectric activities against the test server, and
 * holds the static helpers that TrainingSyncTest imports. Each test logs a fresh parent in and
 * waits for the trainings to download. It then opens the home screen and starts a training from a
 * list row. answerAll walks the exercise container until it starts its result screen, and finish
 * hands that result back. Every step polls through AppTestBase's waitUntil and await instead of
 * assuming background work is done. The order login, download, home, click matters because each
 * screen reads what the earlier steps stored.
 */
package com.telletor.iqshaandroid.jobs;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.ExerciseContainerActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.iqshaandroid.ui.activity.TrainingQuestStepActivity;
import com.telletor.iqshaandroid.ui.activity.TrainingResultActivity;
import com.telletor.iqshaandroid.ui.fragment.main.TrainingFragment;
import com.telletor.repository.Repository;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.training.Training;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingJobsTest extends AppTestBase {

    @Test
    public void aTrainingRunsFromTheTrainingsTabIsUploadedAndThenLockedForItsHours() {
        // Waiting for the downloads first lets the row start a run instead of giving the
        // not-downloaded alert that the third test checks.
        Child child = trainingsDownloaded(loggedInChild());
        BottomBarActivity bar = home();
        // The bottom bar's training item swaps the shown fragment, but not at once, so the next
        // line polls for it.
        bar.findViewById(R.id.bottom_bar).findViewById(R.id.training).performClick();
        waitUntil("the trainings tab", () -> shown(bar) instanceof TrainingFragment);
        RecyclerView list = shown(bar).getView().findViewById(R.id.training).findViewById(R.id.list);
        waitUntil("two trainings", () -> list.getChildCount() == 2);
        // Robolectric only records the intent this click starts, so the test builds the container
        // itself from that intent.
        list.getChildAt(0).performClick();

        Intent run = nextIntent();
        ExerciseContainerActivity container = Robolectric.buildActivity(ExerciseContainerActivity.class, run).setup().get();
        // answerAll checks every question with no answer, so none of the program's three questions
        // counts as right.
        TrainingResultActivity result = Robolectric.buildActivity(TrainingResultActivity.class, answerAll(container)).setup().get();
        assertEquals("Right answers: 0 of 3", ((TextView) result.findViewById(R.id.right)).getText().toString());
        finish(result, container);
        // The bar launched the container, so the container's result is delivered to the bar as
        // Android would deliver it; the upload is awaited only after this.
        shadowOf(bar).receiveResult(run, shadowOf(container).getResultCode(), shadowOf(container).getResultIntent());
        // The server's quest step moving from "0" to "1" is the sign that the run reached the
        // server.
        waitUntil("the upload", () -> "1".equals(await(IQsha.di().repo().getChildQuestStep(child)).getStepNumber()));

        // After the upload the row shows its lock, and clicking it again gives the alert with the
        // hours left, 19 here.
        waitUntil("the training locked", () -> list.getChildAt(0).findViewById(R.id.locked).getVisibility() == View.VISIBLE);
        list.getChildAt(0).performClick();
        waitUntil("an alert", () -> alert() != null);
        assertEquals("The training will be available in 19 hours.", alert());
    }

    @Test
    public void homeShowsTheQuestStepBeforeTheFirstTrainingAndTheResultShowsTheNextStep() {
        Child child = trainingsDownloaded(loggedInChild());
        BottomBarActivity bar = home();
        // The tab is not clicked here: the start screen shown for this child also lists the two
        // trainings.
        RecyclerView list = shown(bar).getView().findViewById(R.id.training).findViewById(R.id.list);
        waitUntil("two trainings", () -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        // Before the first training, the row opens the quest step screen instead of the container.
        TrainingQuestStepActivity step = next(TrainingQuestStepActivity.class);
        // tick() sits inside the condition so each poll moves the clock on for Picasso; because it
        // returns true, only the drawable decides the wait.
        waitUntil("the quest step image", () -> tick() && ((ImageView) step.findViewById(R.id.image)).getDrawable() != null);
        step.findViewById(R.id.close).performClick();
        Intent run = nextIntent();
        assertEquals(ExerciseContainerActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("TRAINING", run.getStringExtra("TYPE"));

        ExerciseContainerActivity container = Robolectric.buildActivity(ExerciseContainerActivity.class, run).setup().get();
        Intent resultIntent = answerAll(container);
        // Here the upload is awaited before the result screen is built, so the screen can read the
        // step that follows.
        waitUntil("the upload", () -> "1".equals(await(IQsha.di().repo().getChildQuestStep(child)).getStepNumber()));
        TrainingResultActivity result = Robolectric.buildActivity(TrainingResultActivity.class, resultIntent).setup().get();
        TextView text = result.findViewById(R.id.text);
        waitUntil("the quest step", () -> text.getText().length() > 0);
        assertEquals("You crossed the stream.", text.getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.step_container).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.voice).getVisibility());
        waitUntil("the step image", () -> tick() && ((ImageView) result.findViewById(R.id.step)).getDrawable() != null);
        finish(result, container);

        // The first step is behind and a training was done today: the next training starts at once.
        list.getChildAt(1).performClick();
        assertEquals(ExerciseContainerActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void aTrainingDoneOnAnotherDeviceIsReportedAsDoneAtHomeAndNotDownloadedInItsTab() {
        Child child = loggedInChild();
        // Fetches the program for training t1 directly, so its id can be posted back as performed
        // the way another device would post it.
        JsonObject program = rpc("getTrainingProgram", "{\"child_id\":\"" + child.getId() + "\",\"training_id\":\"t1\"}");
        rpc("saveTrainingPerformed", "{\"child_id\":\"" + child.getId() + "\",\"training_id\":\"t1\",\"training_program_id\":\""
                + program.getAsJsonObject("data").get("training_program_id").getAsString() + "\",\"questions\":[]}");
        // t1 is now executed on the server, so the download wait accepts it without a local copy.
        trainingsDownloaded(child);
        BottomBarActivity bar = home();
        RecyclerView list = shown(bar).getView().findViewById(R.id.training).findViewById(R.id.list);
        waitUntil("two trainings", () -> list.getChildCount() == 2);
        // Rows are found by name because the done training need not be the first row.
        named(list, "Warm-up").performClick();
        waitUntil("an alert", () -> alert() != null);
        assertEquals("This training is done.", alert());
        // Dismissing makes alert() return null until the next dialog shows, so the later wait
        // cannot pick up this one.
        ShadowDialog.getLatestDialog().dismiss();

        bar.findViewById(R.id.bottom_bar).findViewById(R.id.training).performClick();
        waitUntil("the trainings tab", () -> shown(bar) instanceof TrainingFragment);
        RecyclerView tab = shown(bar).getView().findViewById(R.id.training).findViewById(R.id.list);
        waitUntil("two trainings", () -> tab.getChildCount() == 2);
        named(tab, "Warm-up").performClick();
        waitUntil("an alert", () -> alert() != null);
        assertEquals("This training is not downloaded yet.", alert());
    }

    // ------------------------------------------------------------------ helpers the other job tests share

    /** Registers a parent on the stand-in and makes their child, six years old, the active one, as the login and
     *  child-information screens do; the e-mail address is confirmed and notifications allowed. */
    public static Child loggedInChild() {
        // Notification permission is granted up front, so no permission prompt gets in the way of
        // the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Repository repo = IQsha.di().repo();
        // nanoTime makes each address unique, so registrations from different tests do not
        // collide.
        String email = "parent" + System.nanoTime() + "@example.org";
        await(repo.registration(email, "secret"));
        await(repo.authorization(email, "secret"));
        Child child = await(repo.getChildren()).get(0);
        Age six = null;
        // Keeps the age whose id is 6; if the list has none, six stays null and the child is saved
        // without an age.
        for (Age age : await(repo.getAges())) if (age.getId() == 6) six = age;
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -6);
        // The child returned by updateChild replaces the local one, so later calls use the
        // server's copy.
        child = await(repo.updateChild(new Child(child, "Ann", birthday, six)));
        repo.setAskedForChildInformation(child);
        child = await(repo.setActiveChild(child));
        await(repo.sendConfirmation(email));
        await(repo.getUser());
        return child;
    }

    /** Lists the child's trainings until the app has downloaded every one not yet done. */
    public static Child trainingsDownloaded(Child child) {
        // Returns false while any training is neither downloaded nor executed; an empty list
        // passes at once.
        waitUntil("the trainings downloaded", () -> {
            for (Training training : await(IQsha.di().repo().getTrainings(child))) {
                if (!training.isDownloaded() && !training.isExecuted()) return false;
            }
            return true;
        });
        return child;
    }

    /** The program's start for a logged-in parent: the home screen. */
    public static BottomBarActivity home() {
        // SplashActivity starts BottomBarActivity for a logged-in parent, and next() picks up that
        // started activity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        BottomBarActivity bar = next(BottomBarActivity.class);
        // the start screen is chosen once the active child is read in the background
        waitUntil("the start screen", () -> shown(bar) != null);
        return bar;
    }

    /** The next activity the app starts. */
    public static Intent nextIntent() {
        return started();
    }

    /** The row of a list whose name reads so. */
    public static View named(RecyclerView list, String name) {
        // Only the rows the RecyclerView has laid out are searched; an AssertionError names the
        // missing row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /** Goes through the questions the container shows, checking each without an answer and going on from every
     *  screen it opens, until it opens its result screen, whose intent this returns. */
    public static Intent answerAll(ExerciseContainerActivity container) {
        // answered holds the question just checked, so the wait does not accept the same fragment
        // a second time.
        Fragment answered = null;
        while (true) {
            // One-element arrays let the lambda below hand its findings back to the loop.
            Intent[] started = new Intent[1];
            Fragment[] question = new Fragment[1];
            Fragment last = answered;
            // A started activity wins. A fragment counts only when it differs from the last one
            // checked and its view exists.
            waitUntil("a question or a screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || (question[0] = container.getSupportFragmentManager().findFragmentById(R.id.type_container)) != null
                    && question[0] != last && question[0].getView() != null);
            if (started[0] == null) {
                answered = question[0];
                container.findViewById(R.id.check).performClick();
            } else if (started[0].getComponent().getClassName().endsWith("ResultActivity")) {
                return started[0];
            } else {
                // Every other screen is answered with RESULT_OK and no data, so the container
                // moves on to its next question.
                shadowOf(container).receiveResult(started[0], Activity.RESULT_OK, null);
            }
        }
    }

    /** OK on the training result screen, which hands its answer to the container, which then closes. */
    public static void finish(TrainingResultActivity result, ExerciseContainerActivity container) {
        // OK sets the result screen's result, which is then delivered to the container as if the
        // container had started it.
        result.findViewById(R.id.ok).performClick();
        shadowOf(container).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(container.isFinishing());
    }

    /** A JSON-RPC call to the stand-in as another device of the same parent makes it; gives its "result". */
    public static JsonObject rpc(String method, String data) {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Uses the token of the first account of type "ru.iqsha"; with no account the array index
        // fails.
        String token = accounts.peekAuthToken(accounts.getAccountsByType("ru.iqsha")[0], "ru.iqsha");
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "api/v1/").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            // The body is built by concatenation, so data must already be valid JSON.
            http.getOutputStream().write(("{\"id\":1,\"jsonrpc\":\"2.0\",\"method\":\"" + method + "\",\"params\":{\"access_token\":\""
                    + token + "\",\"data\":" + data + "}}").getBytes(StandardCharsets.UTF_8));
            JsonObject result = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("result");
            // If state.success is false, the assertion fails with the whole result as its message.
            assertTrue(result.toString(), result.getAsJsonObject("state").get("success").getAsBoolean());
            return result;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Lets the clock run on a little: Picasso hands over the images it loaded in batches, after a short delay. */
    public static boolean tick() {
        // Each call moves the Robolectric clock on by 250 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        return true;
    }

    /** The text of the alert shown last. */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown or the last one is no longer showing.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
