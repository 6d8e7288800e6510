/*
 * These tests drive what follows an answer through the helpers of ExerciseBaseTest. Each test
 * signs a child in and, where a threshold is under test, seeds the repository's counters. It then
 * opens an exercise from the home screen and follows the screens the app starts. Those screens are
 * brought up with nextFor, which asserts the class of the next started intent, and closed with
 * goOn, which hands their result back to the caller so the exercise goes on. Checks read shown
 * texts, dialogs and the repository.
 */
package com.telletor.iqshaandroid.jobs;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.AdvertFeedbackManager;
import com.telletor.iqshaandroid.ui.activity.AdvertFeedbackActivity;
import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.ExerciseContainerActivity;
import com.telletor.iqshaandroid.ui.activity.ExercisesFeedbackActivity;
import com.telletor.iqshaandroid.ui.activity.ExplanationActivity;
import com.telletor.iqshaandroid.ui.activity.RightAnswerActivity;
import com.telletor.iqshaandroid.ui.activity.WrongAnswerActivity;
import com.telletor.iqshaandroid.ui.dialogs.AwardDialog;
import com.telletor.iqshaandroid.ui.dialogs.PayTimerDialog;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.payment.PaymentFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.award.Medal;
import com.telletor.utilites.AudioManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What follows an answer: the right and wrong answer screens, medals, the free limit, feedback. */
public class ExerciseAnswerTest extends ExerciseBaseTest {

    /** Counting's first question, reached past its instruction, answered right. */
    private static RightAnswerActivity answerCountingRight(ExerciseContainerActivity run) {
        // The introduction screen must be brought up and left first: until its result reaches the
        // exercise, no question is shown in the question container.
        instruction(run);
        waitUntil("the question", () -> texts(question(run)).contains("3"));
        tap(question(run), "3");
        return ExerciseRunTest.check(run, RightAnswerActivity.class);
    }

    @Test
    public void tenRightAnswersInARowWinAMedal() {
        Child child = signIn(true);
        for (int i = 0; i < 9; i++) repo().childRightAnswer(child, false);   // nine right answers before, as exercises count them
        // This answer, given through the screens, is the tenth after the nine seeded above, so the
        // medal is won while the app is in use.
        RightAnswerActivity right = answerCountingRight(open(home(), "Counting"));
        assertTrue(texts(right).contains("Questions left: 1 of 2"));
        // The medal arrives as an AwardDialog fragment on the right-answer screen, not as a
        // started screen, so its fragments are polled until it is there.
        waitUntil("the medal", () -> right.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AwardDialog));
        List<Medal> medals = await(repo().getChildMedals(child));
        // Exactly one medal, counted once, shows that reaching ten awarded a single medal and not
        // one per answer.
        assertEquals(1, medals.size());
        assertEquals(1, medals.get(0).getCount());
    }

    @Test
    public void aSoundAndItsBackgroundTrackPlayTogether() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Robolectric's shadow player needs media info for each source; every source gets a 1000
        // ms duration and no preparation delay, so both players can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Shadows are collected in creation order, so index 0 is the first player AudioManager
        // made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        AudioManager.play(app(), this, R.raw.ouh, R.raw.ouh_back);
        waitUntil("both sounds", () -> sounds.size() == 2 && sounds.get(0).isReallyPlaying() && sounds.get(1).isReallyPlaying());
        // The order is part of the check: the sound's player is created before its background
        // track's.
        assertEquals(R.raw.ouh, sounds.get(0).getSourceResId());
        assertEquals(R.raw.ouh_back, sounds.get(1).getSourceResId());
        AudioManager.stop();
        assertTrue(!sounds.get(0).isReallyPlaying() && !sounds.get(1).isReallyPlaying());
    }

    @Test
    public void aWrongAnswerShowsTheRightOneBesideItAndWhyExplainsIt() {
        signIn(true);
        ExerciseContainerActivity run = open(home(), "Colours");
        instruction(run);
        waitUntil("the question", () -> texts(question(run)).contains("red"));
        tap(question(run), "blue");
        WrongAnswerActivity wrong = ExerciseRunTest.check(run, WrongAnswerActivity.class);
        assertTrue(texts(wrong).contains("Questions left: 2 of 3"));
        // This first press of next does not close the wrong-answer screen; the right answer is
        // shown on the same screen.
        click(wrong.findViewById(R.id.next));
        waitUntil("the right answer", () -> texts(wrong.findViewById(R.id.right_answer)).contains("red"));
        click(wrong.findViewById(R.id.your_answer_button));
        waitUntil("the user's answer", () -> texts(wrong.findViewById(R.id.user_answer)).contains("blue"));
        click(wrong.findViewById(R.id.why));
        // The explanation screen is registered with the wrong-answer screen as its caller.
        ExplanationActivity why = nextFor(ExplanationActivity.class, wrong);
        waitUntil("the explanation", () -> texts(why).contains("The square is red."));
        click(why.findViewById(R.id.ok));
        // The explanation closes on ok, and its result is not handed back; the wrong-answer screen
        // stays open.
        assertTrue(why.isFinishing());
        // The second press of next closes the wrong-answer screen, and its result goes back to the
        // exercise, which moves to another question.
        goOn(wrong, R.id.next);
        waitUntil("the next question", () -> !texts(question(run)).contains("red"));
    }

    @Test
    public void aWrongAnswerScreenTurnedHoldsOneStep() {
        signIn(true);
        ExerciseContainerActivity run = open(home(), "Colours");
        instruction(run);
        waitUntil("the question", () -> texts(question(run)).contains("red"));
        tap(question(run), "blue");
        // The step is only submitted when check is pressed; tapping the answer alone starts no
        // screen.
        click(run.findViewById(R.id.check));
        // The screen is built from the started intent directly, not through nextFor, because
        // recreate is called on its controller and it never reports back.
        ActivityController<WrongAnswerActivity> wrong = Robolectric.buildActivity(WrongAnswerActivity.class, started()).setup();
        wrong.recreate();
        ViewGroup steps = wrong.get().findViewById(R.id.wrong_container);
        waitUntil("the step again", () -> steps.getChildCount() > 0);
        // After recreation the container must hold exactly one step, so rebuilding the screen must
        // not add the step a second time.
        assertEquals(1, steps.getChildCount());
    }

    @Test
    public void pastTheFreeLimitTheNextQuestionOpensThePayTimer() {
        signIn(true);
        for (int i = 0; i < 9; i++) repo().increaseLockCounter();   // nine questions answered today, as exercises count them
        ExerciseContainerActivity run = open(home(), "Counting");
        // This answer is the tenth counted today, after the nine seeded above.
        RightAnswerActivity right = answerCountingRight(run);
        assertTrue(texts(right).contains("Questions left: 0 of 2"));
        goOn(right, R.id.next);
        // The pay timer is itself an activity started in place of the next question, with the
        // exercise as its caller.
        PayTimerDialog timer = nextFor(PayTimerDialog.class, run);
        // The exercise closes itself once it has started the timer.
        assertTrue(run.isFinishing());
        waitUntil("the time left", () -> texts(timer).contains("19 hours 59 minutes"));
        click(timer.findViewById(R.id.pay));
        // The pay button opens the payment screen as a fragment hosted by BackContentActivity.
        assertTrue(shown(nextFor(BackContentActivity.class, timer)) instanceof PaymentFragment);
        assertEquals(BottomBarActivity.class.getName(), started().getComponent().getClassName());   // the settings, under it
    }

    @Test
    public void feedbackIsSentAndItsScreenClosesWhetherItWentOrNot() {
        signIn(true);
        ExerciseContainerActivity run = open(home(), "Colours");
        instruction(run);
        // The same flow runs twice: once with a real message and once with an empty one, which the
        // server side rejects.
        for (String message : new String[]{"The picture is too small.", ""}) {
            click(run.findViewById(R.id.feedback));
            ExercisesFeedbackActivity feedback = nextFor(ExercisesFeedbackActivity.class, run);
            ((EditText) feedback.findViewById(R.id.message)).setText(message);
            click(feedback.findViewById(R.id.send));
            // The answer dialog appears only after sending completes off the main thread, so the
            // latest dialog is polled until it is showing.
            waitUntil("the answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals(message.isEmpty() ? "The message could not be sent. Please try again later." : "Thank you! Your message has been sent.",
                    ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            // The screen closes once the dialog is dismissed, in either case, so the assertion
            // below holds for success and failure alike.
            click(((AlertDialog) alert).getButton(AlertDialog.BUTTON_POSITIVE));
            assertTrue(feedback.isFinishing());
        }
    }

    @Test
    public void theSixthMedalAsksToRateTheAppAndWhatToImproveOpensFeedback() {
        Child child = signIn(true);
        // These five medals count toward the rating prompt without being stored as child medals;
        // the medal won below is the sixth.
        for (int i = 0; i < 5; i++) AdvertFeedbackManager.getInstance().handleNewMedal();   // five medals won before
        // As in the medal test, nine right answers are seeded so that the one given below wins a
        // medal.
        for (int i = 0; i < 9; i++) repo().childRightAnswer(child, false);
        ExerciseContainerActivity run = open(home(), "Counting");
        RightAnswerActivity right = answerCountingRight(run);
        waitUntil("the medal", () -> right.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AwardDialog));
        // After the medal, going on starts the rating screen rather than the next step, with the
        // exercise as its caller.
        goOn(right, R.id.next);
        AdvertFeedbackActivity rate = nextFor(AdvertFeedbackActivity.class, run);
        click(rate.findViewById(R.id.what_improve));
        // nextFor's class assertion is the check here: the "what to improve" button must start the
        // exercise feedback screen.
        nextFor(ExercisesFeedbackActivity.class, rate);
    }
}
