/*
 * These tests cover how exercises are found: the recommended list on the home screen, the
 * catalogue filtered by age, and the gate before an exercise starts. Each test starts from a fresh
 * sign-in and the home screen built by ExerciseBaseTest. The catalogue helpers read items from the
 * adapter of the shown fragment's list, not from its views, so rows scrolled out of sight still
 * count. sections turns those items into a map from section name to exercise names, which is
 * compared whole against expected maps. Loads that make many requests are polled with patiently.
 */
package com.telletor.iqshaandroid.jobs;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.ConfirmationActivity;
import com.telletor.iqshaandroid.ui.dialogs.PayTimerDialog;
import com.telletor.iqshaandroid.ui.fragment.exercise.ExercisesByYearAndSectionFragment;
import com.telletor.iqshaandroid.ui.fragment.exercise.ExercisesByYearsFragment;
import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Finding an exercise: the home list, the catalogue by age and section, the gate before an exercise. */
public class ExerciseHomeTest extends ExerciseBaseTest {

    @Test
    public void homeListsRecommendedExercisesDownloadedFirst() {
        signIn(true);
        // What the section screen does in download mode: its list is kept, then the exercise is downloaded.
        Exercise counting = await(repo().getSectionExercises(6, 3)).get(0);
        // Counting is the first exercise of this section list; once its download finishes, it is
        // the one the home list should show first.
        repo().downloadExerciseQuestions(counting, 6);
        AtomicInteger status = new AtomicInteger();
        waitUntil("the download", () -> {
            // Each poll subscribes again and keeps the latest status; errors are swallowed, so an
            // exercise not yet in the cache just keeps the wait going.
            repo().getCachedExercise(counting).subscribe(cached -> status.set(cached.getStatus()), e -> { });
            return status.get() == CachedExercise.STATUS_DOWNLOADED;
        });
        BottomBarActivity home = home();
        // Counting leads because it is downloaded; the rest follow in the list's own order.
        assertEquals(asList("Counting", "Sorting and puzzles", "Colours", "Words"), exercises(home));
        RecyclerView list = shown(home).getView().findViewById(R.id.exercises).findViewById(R.id.list);
        // The downloaded row shows its offline mark; other rows keep the mark INVISIBLE, so it
        // still takes its space in the layout.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.offline).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.offline).getVisibility());
        waitUntil("the trainings", () -> texts(shown(home).getView().findViewById(R.id.training)).containsAll(asList("Warm-up", "Teasers")));
        // The more button replaces the shown fragment within the same activity; no new screen is
        // started.
        click(shown(home).getView().findViewById(R.id.exercises).findViewById(R.id.more));
        assertTrue(shown(home) instanceof ExercisesByYearsFragment);
    }

    @Test
    public void catalogueShowsTheSectionsOfAnAgeAndMoreOpensOne() {
        signIn(true);
        BottomBarActivity home = catalogue();
        Map<String, List<String>> six = new LinkedHashMap<>();
        six.put("Colours", asList("Colours", "Sorting and puzzles"));
        six.put("Words", asList("Words"));
        six.put("Numbers", asList("Counting"));
        // Map equality ignores the order of sections, but each exercise list is compared in order.
        patiently("the sections of the child's age", () -> sections(home).equals(six));
        age(home, 5);
        // The copy keeps six-year-olds' sections, with Words dropped, as the expectation for age
        // five.
        Map<String, List<String>> five = new LinkedHashMap<>(six);
        five.remove("Words");
        patiently("the sections of five-year-olds", () -> sections(home).equals(five));
        // The section block is picked by its visible title among the views with the exercises id,
        // and its own more button is pressed.
        click(all(shown(home).getView(), v -> v.getId() == R.id.exercises && texts(v).contains("Numbers")).get(0).findViewById(R.id.more));
        assertTrue(shown(home) instanceof ExercisesByYearAndSectionFragment);
        patiently("the exercises of the section", () -> names(shown(home)).equals(asList("Counting")));
    }

    @Test
    public void offlineTheCatalogueShowsTheListsSeenBeforeElseTheBundledOnes() {
        signIn(true);
        BottomBarActivity home = catalogue();
        // The wait ensures that age six's lists have loaded before they are kept as what was seen.
        patiently("the sections of the child's age", () -> sections(home).containsKey("Words"));
        Map<String, List<String>> seen = sections(home);
        offline(true);
        // Age eight was never loaded in this test, so with no network the catalogue has only its
        // bundled lists to show.
        age(home, 8);
        Map<String, List<String>> bundled = new LinkedHashMap<>();
        bundled.put("Numbers", asList("Add within ten", "Compare numbers"));
        bundled.put("Reading", asList("First letters", "Short words"));
        patiently("the bundled sections", () -> sections(home).equals(bundled));
        // Back at age six and still offline, the lists loaded earlier must come back unchanged.
        age(home, 6);
        patiently("the sections seen before", () -> sections(home).equals(seen));
    }

    @Test
    public void theGateAsksToConfirmTheAddressThenHoldsAtTheFreeLimit() {
        // The address is left unconfirmed, so the gate must stop the first tap.
        signIn(false);
        BottomBarActivity home = home();
        // The home screen starts the confirmation screen as soon as it opens; the tap below starts
        // it a second time.
        assertEquals(ConfirmationActivity.class.getName(), started().getComponent().getClassName());
        tap(shown(home).getView().findViewById(R.id.exercises), "Colours");
        ConfirmationActivity confirmation = nextFor(ConfirmationActivity.class, home);
        // The confirmation screen receives the signed-in address in its USER_EMAIL extra.
        assertEquals(email, confirmation.getIntent().getStringExtra("USER_EMAIL"));
        // The address is confirmed through the repository instead of through the confirmation
        // screen, which is left open.
        confirm();
        for (int i = 0; i < 10; i++) repo().increaseLockCounter();   // ten questions answered today, as exercises count them
        tap(shown(home).getView().findViewById(R.id.exercises), "Colours");
        // With the address confirmed and ten questions counted, the same tap opens the pay timer
        // instead of the exercise.
        PayTimerDialog timer = nextFor(PayTimerDialog.class, home);
        waitUntil("the time left", () -> texts(timer).contains("19 hours 59 minutes"));
    }

    /** The catalogue, opened with "see all" on the home screen. */
    private static BottomBarActivity catalogue() {
        BottomBarActivity home = home();
        click(shown(home).getView().findViewById(R.id.exercises).findViewById(R.id.more));
        return home;
    }

    /** Picks an age in the catalogue's filter. */
    private static void age(BottomBarActivity home, int id) {
        Spinner filter = shown(home).getView().findViewById(R.id.filter);
        // The selection is set at every position whose age has the id; ids are expected to be
        // distinct.
        for (int i = 0; i < filter.getCount(); i++) if (((Age) filter.getItemAtPosition(i)).getId() == id) filter.setSelection(i);
        // The catalogue reloads only after the spinner has taken the selection, so the wait is for
        // the selected item itself.
        waitUntil("the age picked", () -> ((Age) filter.getSelectedItem()).getId() == id);
    }

    /** The sections the catalogue lists, each with the names of its exercises. */
    private static Map<String, List<String>> sections(BottomBarActivity home) {
        // Sections are read from adapter items, so the map holds what the list was given,
        // including rows not yet laid out.
        Map<String, List<String>> sections = new LinkedHashMap<>();
        for (Object item : items(shown(home))) {
            List<String> names = new ArrayList<>();
            for (Exercise exercise : ((Section) item).getExercises()) names.add(exercise.getPlainName());
            sections.put(((Section) item).getName(), names);
        }
        return sections;
    }

    private static List<String> names(Fragment screen) {
        List<String> names = new ArrayList<>();
        for (Object item : items(screen)) names.add(((Exercise) item).getPlainName());
        return names;
    }

    private static List<?> items(Fragment screen) {
        RecyclerView list = screen.getView().findViewById(R.id.list);
        // Before the list has an adapter the result is empty rather than an error, so a poll that
        // starts before loading just fails its comparison and retries.
        return list.getAdapter() == null ? new ArrayList<>() : ((AbstractRecyclerAdapter<?, ?>) list.getAdapter()).items();
    }
}
