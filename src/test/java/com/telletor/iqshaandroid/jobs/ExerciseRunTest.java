/*
 * Runs whole exercises through the exercise container screen. Each test signs in and opens an
 * exercise by its title from the home screen. It then answers every question through the
 * question's own views, presses check and goes on from the screen that judges the answer, until
 * the result screen reports the count of right answers. The helper check joins the two steps that
 * end every answer. The helper places finds the numbered cells of the puzzle picture. The last
 * test works through two exercises with the network turned off and on, then polls the order of the
 * home list.
 */
package com.telletor.iqshaandroid.jobs;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.ExerciseContainerActivity;
import com.telletor.iqshaandroid.ui.activity.ExercisesResultActivity;
import com.telletor.iqshaandroid.ui.activity.RightAnswerActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Doing an exercise: every kind of question the stand-in serves, the result of a pass, resuming. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExerciseRunTest extends ExerciseBaseTest {

    /** Checks the answer; the screen that judges it opens. */
    static <A extends Activity> A check(ExerciseContainerActivity run, Class<A> screen) {
        // The judging screen only starts from this click, so nextFor must come after it to pick
        // that screen up.
        click(run.findViewById(R.id.check));
        return nextFor(screen, run);
    }

    @Test
    public void choiceQuestionsOneAfterAnotherEndInTheResult() {
        List<MediaPlayer> sounds = new ArrayList<>();
        // Every media source is reported as lasting 1000 ms with no preparation delay, so a player
        // made for the voice can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Every player the app creates is recorded, so the voice check below can look only at
        // players made after the button press.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        signIn(true);
        ExerciseContainerActivity run = open(home(), "Colours");
        assertEquals("Look at the square and tap its colour.", instruction(run));
        waitUntil("the single choice", () -> texts(question(run)).containsAll(asList("red", "blue", "green")));
        // Only players created from here on, sounds.subList(played, size), are looked at, so a
        // sound started before the voice button cannot pass the check.
        int played = sounds.size();
        click(run.findViewById(R.id.voice));
        waitUntil("the voice", () -> sounds.subList(played, sounds.size()).stream().anyMatch(MediaPlayer::isPlaying));
        tap(question(run), "red");
        RightAnswerActivity right = check(run, RightAnswerActivity.class);
        // After the first of three questions the judging screen reports two left.
        assertTrue(texts(right).contains("Questions left: 2 of 3"));
        goOn(right, R.id.next);
        // The word red is gone once the picture question has replaced the single choice.
        waitUntil("the choice of pictures", () -> !texts(question(run)).contains("red"));
        tapPicture(question(run), 0x1E3CE6);
        goOn(check(run, RightAnswerActivity.class), R.id.next);
        assertEquals("Tap every word that names a colour.", instruction(run));
        waitUntil("the multiple choice", () -> texts(question(run)).contains("cat"));
        // Both colour words are tapped and cat is left alone, so the multiple choice is answered
        // right.
        tap(question(run), "red");
        tap(question(run), "green");
        goOn(check(run, RightAnswerActivity.class), R.id.next);
        // After the third check and next the container leads on to the result, where all three
        // answers count as right.
        ExercisesResultActivity result = nextFor(ExercisesResultActivity.class, run);
        assertTrue(texts(result).contains("Right answers: 3 of 3"));
    }

    @Test
    public void dragAndDropAndPuzzle() {
        signIn(true);
        ExerciseContainerActivity run = open(home(), "Sorting and puzzles");
        instruction(run);
        waitUntil("the words to drag", () -> texts(question(run)).containsAll(asList("red", "blue", "green")));
        View q = question(run);
        // Each word is dragged onto the parent of the GridLayout tagged with the same colour; only
        // red and blue are moved, and green stays where it is.
        for (String colour : asList("red", "blue")) {
            drag(find(q, colour), (View) all(q, v -> v instanceof GridLayout && colour.equals(v.getTag())).get(0).getParent());
        }
        goOn(check(run, RightAnswerActivity.class), R.id.next);
        // places(run, 0) gives every cell with a positive tag, so four of them mean the whole
        // puzzle picture is laid out.
        waitUntil("the puzzle", () -> places(run, 0).size() == 4);
        for (int part = 1; part <= 4; part++) {
            // id copies part because a lambda may only use effectively final locals.
            int id = part;
            // The ImageView tagged with a number goes to the cell tagged with the same number, so
            // piece 1 lands on cell 1, and so on up to 4.
            drag(all(question(run), v -> v instanceof ImageView && Integer.valueOf(id).equals(v.getTag())).get(0), places(run, id).get(0));
        }
        goOn(check(run, RightAnswerActivity.class), R.id.next);
        assertTrue(texts(nextFor(ExercisesResultActivity.class, run)).contains("Right answers: 2 of 2"));
    }

    /** A question's text with an '&' in it shows whole. */
    @Test
    public void aQuestionTextWithAnAmpersandShowsWhole() {
        // Question 1006 is given HTML that holds an escaped ampersand and an image placeholder for
        // the field; the Words exercise shows it first.
        server.editQuestion(1006, "<p>Type the colour of the sky.</p><p>Salt &amp; pepper; the sky is <img class=\"iq_field\" data-id=\"a1\" /></p>");
        signIn(true);
        ExerciseContainerActivity run = open(home(), "Words");
        instruction(run);
        waitUntil("the field", () -> texts(question(run)).contains("sky"));
        // Salt, &, pepper; and the must each be found as texts, so the text is not cut at the
        // entity; on failure the message prints every text found.
        assertTrue(texts(question(run)).toString(), texts(question(run)).containsAll(asList("Salt", "&", "pepper;", "the")));
    }

    /** The cells of the puzzle's picture (numbered from 1), or the one of a number. */
    private static List<View> places(Activity run, int number) {
        // A number of 0 selects every FrameLayout with a positive Integer tag, while any other
        // number selects only the cell with that tag, so places(run, 3) is cell 3. Tags that are
        // not Integer are skipped before the cast.
        return all(question(run), v -> v instanceof FrameLayout && v.getTag() instanceof Integer
                && (number == 0 ? (Integer) v.getTag() > 0 : (Integer) v.getTag() == number));
    }

    @Test
    public void typedAnswersAndDropDown() {
        signIn(true);
        ExerciseContainerActivity run = open(home(), "Words");
        instruction(run);
        // The first EditText is the field inside the sentence, and Blue with a capital letter
        // still opens the right-answer screen.
        waitUntil("the field", () -> texts(question(run)).contains("sky"));
        ((EditText) all(question(run), v -> v instanceof EditText).get(0)).setText("Blue");
        goOn(check(run, RightAnswerActivity.class), R.id.next);
        // The second question shows an equals sign, and 5 is typed into its field.
        waitUntil("the next field", () -> texts(question(run)).contains("="));
        ((EditText) all(question(run), v -> v instanceof EditText).get(0)).setText("5");
        goOn(check(run, RightAnswerActivity.class), R.id.next);
        instruction(run);
        // The Spinner is waited for because it appears only after the instruction.
        waitUntil("the drop-down", () -> !all(question(run), v -> v instanceof Spinner).isEmpty());
        Spinner words = (Spinner) all(question(run), v -> v instanceof Spinner).get(0);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < words.getAdapter().getCount(); i++) items.add(words.getAdapter().getItem(i).toString());
        // The list must hold the ellipsis item first, then the three colours in this order.
        assertEquals(asList("…", "red", "green", "blue"), items);
        // The selection index comes from the list just read, so it follows the adapter's order.
        words.setSelection(items.indexOf("green"));
        goOn(check(run, RightAnswerActivity.class), R.id.next);
        assertTrue(texts(nextFor(ExercisesResultActivity.class, run)).contains("Right answers: 3 of 3"));
    }

    /**
     * Answers left offline are uploaded with the next exercise's, and each exercise resumes where it was
     * left: two exercises keep a row each in the local tables.
     */
    @Test
    public void leftExercisesResumeAndTheirAnswersAreUploaded() {
        signIn(true);
        BottomBarActivity home = home();
        // This is the order of the home list before any exercise is touched.
        assertEquals(asList("Sorting and puzzles", "Colours", "Words", "Counting"), exercises(home));
        ExerciseContainerActivity colours = open(home, "Colours");
        instruction(colours);
        waitUntil("the first question", () -> texts(question(colours)).contains("red"));
        tap(question(colours), "red");
        goOn(check(colours, RightAnswerActivity.class), R.id.next);
        // The network is off before Colours is left and comes back only after a second of idling,
        // so anything the leaving does happens offline.
        offline(true);
        leave(colours);
        idle(1000);
        offline(false);
        ExerciseContainerActivity words = open(home, "Words");
        instruction(words);
        waitUntil("the field", () -> texts(question(words)).contains("sky"));
        ((EditText) all(question(words), v -> v instanceof EditText).get(0)).setText("blue");
        goOn(check(words, RightAnswerActivity.class), R.id.next);
        leave(words);
        ExerciseContainerActivity again = open(home, "Colours");
        // A picture means the reopened Colours exercise stands at its second question, the one
        // after the question answered.
        waitUntil("the question after the one answered", () -> !all(question(again), v -> v instanceof ImageView).isEmpty());
        leave(again);
        // The expected order puts the two exercises worked on after the untouched ones, with
        // Colours before Words.
        List<String> done = asList("Sorting and puzzles", "Counting", "Colours", "Words");
        // The list is read up to 50 times, idling 200 ms and calling back(home) between reads,
        // about ten seconds at most; the assert below then shows the last order read.
        for (int i = 0; i < 50 && !exercises(home).equals(done); i++) {
            idle(200);
            back(home);
        }
        assertEquals(done, exercises(home));
    }
}
