/*
 * Tests what the app shows after login for a fresh account made by signUp. When a named child
 * exists it shows a selection list, and for a child that still has the placeholder name it shows
 * the information form; the form's checks and its saving are also tested. logInAgain walks the
 * welcome and login steps on one BackContentActivity and returns it for the next screen to be
 * checked. fillScreen starts the app on a new account, so it opens straight on the form.
 */
package com.telletor.iqshaandroid.jobs;

import android.content.DialogInterface;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.iqshaandroid.ui.fragment.child.ChildFillInformationFragment;
import com.telletor.iqshaandroid.ui.fragment.child.ChildSelectFragment;
import com.telletor.iqshaandroid.ui.fragment.main.MainFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing the child after login, and filling in a child's information. */
public class ProfileChildJobsTest extends ProfileBaseTest {

    /** Logs out and in again through the welcome and login screens, which then show what the login leads to. */
    private static BackContentActivity logInAgain(String email) {
        repo().flush();
        Robolectric.buildActivity(SplashActivity.class).setup();
        BackContentActivity welcome = next(BackContentActivity.class);
        click(welcome, R.id.authorization);
        type(welcome, R.id.username, email);
        type(welcome, R.id.password, PASSWORD);
        // The click helper asserts that each view is enabled, so accept must be clicked before
        // authorize, and a disabled authorize button fails here.
        click(welcome, R.id.accept);
        click(welcome, R.id.authorize);
        return welcome;
    }

    @Test
    public void pickingAChildAfterLoginMakesItActiveAndOpensTheMainScreen() {
        String email = signUp();
        // Anna stands beside the placeholder child 1 of the new account, so there are two children
        // to choose from.
        Child anna = addChild("Anna", yearsAgo(7));
        BackContentActivity select = logInAgain(email);
        waitUntil("the child selection", () -> shown(select) instanceof ChildSelectFragment);

        clickRow(select, R.id.children, "Anna");
        BottomBarActivity main = next(BottomBarActivity.class);
        waitUntil("the main screen", () -> shown(main) instanceof MainFragment);
        // The ids are compared rather than the names, so the row clicked must map to the child
        // that was added.
        assertEquals(anna.getId(), await(repo().getActiveChild()).getId());
    }

    @Test
    public void aChildWithoutItsInformationIsAskedForItFirst() {
        signUp();
        addChild("Anna", yearsAgo(7));
        // The splash starts without logging in again; clicking the placeholder child 1, whose
        // information is missing, opens the form in the same activity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        BackContentActivity select = next(BackContentActivity.class);
        clickRow(select, R.id.children, "child 1");
        waitUntil("the child information screen", () -> shown(select) instanceof ChildFillInformationFragment);
    }

    @Test
    public void fillingInTheChildSavesItAndOpensTheMainScreen() {
        BackContentActivity fill = fillScreen();
        type(fill, R.id.name, "Masha");
        // yearsAgo(6) goes back six years and one more month, so the child is a full six years
        // old.
        pickBirthday(fill, R.id.birthday, yearsAgo(6));
        click(fill, R.id.ok);

        BottomBarActivity main = next(BottomBarActivity.class);
        waitUntil("the main screen", () -> shown(main) instanceof MainFragment);
        // Both the local active child and the server's first child must carry the new name, and
        // the server's birthday must count as valid.
        Child active = await(repo().getActiveChild());
        assertEquals("Masha", active.getName());
        List<Child> onServer = await(repo().getChildren());
        assertEquals("Masha", onServer.get(0).getName());
        assertTrue(onServer.get(0).isBirthdayValid());
    }

    /** Opens the information screen of a new account's only child, which has the placeholder name. */
    private static BackContentActivity fillScreen() {
        signUp();
        Robolectric.buildActivity(SplashActivity.class).setup();
        BackContentActivity fill = next(BackContentActivity.class);
        // The form is used only once the age spinner has an adapter.
        waitUntil("the ages", () -> ((android.widget.Spinner) fill.findViewById(R.id.age)).getAdapter() != null);
        return fill;
    }

    @Test
    public void theNameMustBeGivenAndNotThePlaceholderAndTheBirthdayMustBePicked() {
        BackContentActivity fill = fillScreen();
        // With no name at all, the name is the first check to fail.
        click(fill, R.id.ok);
        assertEquals(string(R.string.enter_child_name), alert());
        answer(DialogInterface.BUTTON_POSITIVE);

        // The placeholder name child 1 is refused the same way as an empty name.
        type(fill, R.id.name, "child 1");
        click(fill, R.id.ok);
        assertEquals(string(R.string.enter_child_name), alert());
        answer(DialogInterface.BUTTON_POSITIVE);

        type(fill, R.id.name, "Masha");
        click(fill, R.id.ok);
        // Only with a real name does the missing birthday come up.
        assertEquals(string(R.string.select_child_birthday), alert());
    }

    @Test
    @Config(qualifiers = "ru")
    public void inTheRussianRegionTheSchoolStageIsAskedForBySixToElevenYearOldsAndLockedForYounger() {
        BackContentActivity fill = fillScreen();
        type(fill, R.id.name, "Masha");

        // With the ru qualifier the stage spinner follows the age. At five years and a month it is
        // disabled, at nine it is enabled and must be picked, and at six the app asks whether the
        // child has started to learn.
        pickBirthday(fill, R.id.birthday, yearsAgo(5));
        assertFalse(fill.findViewById(R.id.age).isEnabled());

        pickBirthday(fill, R.id.birthday, yearsAgo(9));
        assertTrue(fill.findViewById(R.id.age).isEnabled());
        click(fill, R.id.ok);
        assertEquals(string(R.string.error_select_stage), alert());
        answer(DialogInterface.BUTTON_POSITIVE);

        pickBirthday(fill, R.id.birthday, yearsAgo(6));
        click(fill, R.id.ok);
        assertEquals(string(R.string.has_your_child_started_to_learn), alert());
        answer(DialogInterface.BUTTON_NEUTRAL);   // "no": saved without a stage
        BottomBarActivity main = next(BottomBarActivity.class);
        waitUntil("the main screen", () -> shown(main) instanceof MainFragment);
        assertEquals("Masha", await(repo().getActiveChild()).getName());
    }
}
