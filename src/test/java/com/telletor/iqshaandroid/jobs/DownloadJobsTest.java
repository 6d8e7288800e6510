/*
 * Checks offline downloads and the debug console. One test drives the Downloads screen: an empty
 * list, the catalogue reached through download_more, a download started and cancelled and another
 * finished by tapping row status icons, then the finished one listed and removed, with pause and
 * resume reloading the list. Other tests download through the repository, then run the exercise
 * without a network, check that changed questions are refreshed when the synchronization manager
 * is made again, and open a single question picked in the debug console. Background work is
 * followed by polling repository state, because stored rows are rewritten while a download runs.
 */
package com.telletor.iqshaandroid.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.DebugConsoleActivity;
import com.telletor.iqshaandroid.ui.activity.DownloadsActivity;
import com.telletor.iqshaandroid.ui.activity.ExerciseContainerActivity;
import com.telletor.iqshaandroid.ui.fragment.exercise.ExercisesByYearAndSectionFragment;
import com.telletor.iqshaandroid.ui.fragment.exercise.ExercisesByYearsFragment;
import com.telletor.repository.Repository;
import com.telletor.repository.repositories.local.synchronization.SynchronizationManager;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static com.telletor.iqshaandroid.jobs.TrainingJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline downloads from the parent's Downloads screen, and the debug console. */
public class DownloadJobsTest extends AppTestBase {

    @Test
    public void anExerciseIsDownloadedWithProgressOrCancelledListedAndRemoved() {
        loggedInChild();
        ActivityController<DownloadsActivity> controller = Robolectric.buildActivity(DownloadsActivity.class).setup();
        DownloadsActivity downloads = controller.get();
        RecyclerView downloaded = downloads.findViewById(R.id.list);
        // A gone progress view means the first load of the list has finished.
        waitUntil("the empty list", () -> downloads.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(0, downloaded.getAdapter().getItemCount());

        downloads.findViewById(R.id.download_more).performClick();
        BottomBarActivity bar = next(BottomBarActivity.class);
        waitUntil("the sections", () -> shown(bar) instanceof ExercisesByYearsFragment && sections(bar).getAdapter().getItemCount() == 3);
        // The first section's more button opens that section's own exercise screen.
        sections(bar).getChildAt(0).findViewById(R.id.more).performClick();
        waitUntil("the section", () -> shown(bar) instanceof ExercisesByYearAndSectionFragment);
        RecyclerView exercises = shown(bar).getView().findViewById(R.id.list);
        // The wait lasts until Colours shows the download icon, its state before any download.
        waitUntil("the exercises", () -> exercises.getChildCount() == 2 && icon(named(exercises, "Colours")) == R.drawable.ic_download);
        View colours = named(exercises, "Colours");
        // The first tap starts a download and shows its progress; the second tap cancels it.
        colours.findViewById(R.id.status).performClick();
        assertEquals(View.VISIBLE, colours.findViewById(R.id.progress).getVisibility());
        colours.findViewById(R.id.status).performClick();
        assertEquals(R.drawable.ic_download, icon(colours));
        assertEquals(View.GONE, colours.findViewById(R.id.progress).getVisibility());
        // The cancel counts only once the repository holds no cached exercise.
        waitUntil("the download cancelled", () -> await(IQsha.di().repo().getCachedExercises()).isEmpty());
        // the other exercise: the cancelled one's download may still be winding down in the background
        View other = exercises.getChildAt(exercises.getChildAt(0) == colours ? 1 : 0);
        String name = ((TextView) other.findViewById(R.id.name)).getText().toString();
        other.findViewById(R.id.status).performClick();
        // ic_cached_done is the icon expected once the download has finished.
        waitUntil("the download", () -> icon(other) == R.drawable.ic_cached_done);
        assertEquals(View.GONE, other.findViewById(R.id.progress).getVisibility());
        // the icon follows the progress broadcast; the stored row is marked done just after it
        waitUntil("the download stored", () -> stored(IQsha.di().repo()));

        // Pausing and resuming the Downloads screen makes it load its list again, now with the
        // finished download.
        controller.pause().resume();
        waitUntil("the download listed", () -> downloaded.getChildCount() == 1);
        assertEquals(name, ((TextView) downloaded.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Tapping a listed row's status removes it from the list at once.
        downloaded.getChildAt(0).findViewById(R.id.status).performClick();
        assertEquals(0, downloaded.getAdapter().getItemCount());
        // the row leaves the list at once; the stored download is removed in the background
        waitUntil("the download removed", () -> await(IQsha.di().repo().getCachedExercises()).isEmpty());
        // A reload after removal has to stay empty, showing the stored download is gone too.
        controller.pause().resume();
        waitUntil("the list reloaded", () -> downloads.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(0, downloaded.getAdapter().getItemCount());
    }

    @Test
    public void aDownloadedExerciseRunsOffline() {
        Child child = loggedInChild();
        // Exercise 101 is Colours, as the debug ids in pickedQuestion show.
        download(child, "101");
        BottomBarActivity bar = home();
        bar.findViewById(R.id.bottom_bar).findViewById(R.id.exercise).performClick();
        waitUntil("the sections", () -> shown(bar) instanceof ExercisesByYearsFragment && sections(bar).getAdapter().getItemCount() == 3);
        RecyclerView colours = sections(bar).getChildAt(0).findViewById(R.id.list);
        waitUntil("the exercises", () -> colours.getChildCount() == 2);
        // With no active network, the exercise has to come from the stored download.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        named(colours, "Colours").performClick();

        // The container is built from the intent the click started.
        ExerciseContainerActivity container = Robolectric.buildActivity(ExerciseContainerActivity.class, nextIntent()).setup().get();
        // answerAll is expected to end with QUESTION 3, matching the three questions the picker
        // lists for this exercise.
        assertEquals(3, answerAll(container).getIntExtra("QUESTION", 0));
    }

    @Test
    public void aDownloadedExerciseWhoseQuestionsChangedIsRefreshedOnTheNextStart() throws Exception {
        Child child = loggedInChild();
        download(child, "101");
        // Only the server's question 1001 changes, so the new text can only reach the device
        // through a refresh.
        server.editQuestion(1001, "<p>What colour is the square now?</p>");
        // Clearing the private singleton field sManager by reflection makes getInstance build a
        // new manager, as on a fresh start, which is expected to refresh the changed download.
        Field instance = SynchronizationManager.class.getDeclaredField("sManager");
        instance.setAccessible(true);
        instance.set(null, null);
        SynchronizationManager.getInstance(RuntimeEnvironment.getApplication());
        Repository repo = IQsha.di().repo();
        waitUntil("the new question", () -> {
            try {
                // Each poll reads the questions of the first cached exercise and looks for the
                // edited text.
                for (Question question : await(repo.getQuestions(await(repo.getCachedExercises()).get(0)))) {
                    if (question.getDescription().getText().contains("the square now")) return true;
                }
            } catch (IndexOutOfBoundsException | AssertionError beingRewritten) {
                // the refresh rewrites the stored row and question files: read in between, they are missing or empty
            }
            return false;
        });
    }

    @Test
    public void theDebugConsoleShowsExerciseIdsAndALongPressPicksOneQuestionToRun() {
        ExerciseContainerActivity container = Robolectric.buildActivity(ExerciseContainerActivity.class, pickedQuestion()).setup().get();
        assertEquals("QUESTION", container.getType());
        TextView debug = container.findViewById(R.id.debug);
        waitUntil("the question", () -> debug.getVisibility() == View.VISIBLE);
        // The debug line names exercise 101 and the picked question 1002.
        assertTrue(debug.getText().toString(), debug.getText().toString().startsWith("(E-101-1002)"));
    }

    @Test
    public void aPickedQuestionTheExerciseDoesNotHoldShowsThatItHasNoQuestionsAndCloses() {
        // Starting from the pick's own intent, only the QUESTION extra changes.
        Intent picked = pickedQuestion().putExtra("QUESTION", 1004);   // a question of another exercise
        ExerciseContainerActivity container = Robolectric.buildActivity(ExerciseContainerActivity.class, picked).setup().get();
        // The alert text is compared as a literal, and the screen has to finish once it is
        // answered.
        waitUntil("the no-questions alert", () -> "This exercise has no questions yet.".equals(alert()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the screen to close", container::isFinishing);
    }

    /**
     * Turns the debug console on, checks that the catalogue shows exercise ids, long-presses Colours and picks its
     * second question (1002) in the picker; returns the intent the pick starts.
     */
    private Intent pickedQuestion() {
        loggedInChild();
        DebugConsoleActivity console = Robolectric.buildActivity(DebugConsoleActivity.class).setup().get();
        // This toggles the question debug mode that the catalogue and the exercise screen then
        // follow.
        console.findViewById(R.id.question_debug).performClick();

        BottomBarActivity bar = home();
        bar.findViewById(R.id.bottom_bar).findViewById(R.id.exercise).performClick();
        waitUntil("the sections", () -> shown(bar) instanceof ExercisesByYearsFragment && sections(bar).getAdapter().getItemCount() == 3);
        RecyclerView colours = sections(bar).getChildAt(0).findViewById(R.id.list);
        waitUntil("the exercises", () -> colours.getChildCount() == 2);
        TextView id = named(colours, "Colours").findViewById(R.id.id);
        assertEquals(View.VISIBLE, id.getVisibility());
        // In debug mode each catalogue row shows its exercise id, here E101 for Colours.
        assertEquals("E101", id.getText().toString());

        named(colours, "Colours").performLongClick();
        waitUntil("the question picker", () -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView questions = picker.findViewById(R.id.list);
        // The picker lists the exercise's three question ids, one per row.
        waitUntil("the question ids", () -> questions.getChildCount() == 3);
        assertEquals("1002", ((TextView) questions.getChildAt(1)).getText().toString());
        // Picking the second row, 1002, starts the exercise screen for that question alone.
        shadowOf(questions).performItemClick(1);
        return nextIntent();
    }

    private static RecyclerView sections(BottomBarActivity bar) {
        return shown(bar).getView().findViewById(R.id.list);
    }

    private static int icon(View row) {
        // Icons are compared by the drawable resource they were made from, so they can be checked
        // against R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.status)).getDrawable()).getCreatedFromResId();
    }

    /** Downloads an exercise of the child's age as the download mode of a section screen does. */
    private static void download(Child child, String id) {
        Repository repo = IQsha.di().repo();
        // Section 1 of the child's age is searched; only the exercise with the given id is
        // downloaded.
        for (Exercise exercise : await(repo.getSectionExercises(child.getAgeId(), 1))) {
            if (exercise.getId().equals(id)) repo.downloadExerciseQuestions(exercise, child.getAgeId());
        }
        // The method returns only when the download is stored as done.
        waitUntil("the download", () -> stored(repo));
    }

    /** Whether the one downloaded exercise is stored as done. The row is rewritten as the download goes on: read in
     *  between, it is missing. */
    private static boolean stored(Repository repo) {
        try {
            List<Exercise> cached = await(repo.getCachedExercises());
            return !cached.isEmpty() && await(repo.getCachedExercise(cached.get(0))).getStatus() == 2;
        } catch (AssertionError beingRewritten) {
            return false;
        }
    }
}
