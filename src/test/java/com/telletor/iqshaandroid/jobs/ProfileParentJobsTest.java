/*
 * Tests the parent's own screen, which parentEdit reaches by starting the app in the parent
 * profile, opening the profiles and clicking the row named after the e-mail. The bar field keeps
 * that activity's controller, so returnResult can hand the avatar picker's result back to it.
 * welcomeIsShown checks that logging out or deleting the account lands on the welcome screen.
 * Outcomes are then checked through the repository: the stored name and avatar, whether the user
 * is authorized, and which password still logs in.
 */
package com.telletor.iqshaandroid.jobs;

import android.content.DialogInterface;
import android.widget.TextView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.SelectAvatarActivity;
import com.telletor.iqshaandroid.ui.fragment.hello.HelloFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ChangeUserPasswordFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ParentEditFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ProfilesFragment;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.user.User;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing the parent, logging out, deleting the account, changing the password. */
public class ProfileParentJobsTest extends ProfileBaseTest {
    /**
     * parentEdit sets this field, so it must run before any test that picks an avatar.
     */
    private ActivityController<BottomBarActivity> bar;

    /** Opens the parent's own screen from the profiles. */
    private BottomBarActivity parentEdit(String email) {
        bar = settingsAsParent();
        BottomBarActivity screen = profiles(bar);
        clickRow(screen, R.id.parents, parentName(email));
        waitUntil("the parent's screen", () -> shown(screen) instanceof ParentEditFragment);
        // The e-mail field shows that the screen belongs to this account.
        assertEquals(email, ((TextView) screen.findViewById(R.id.email)).getText().toString());
        return screen;
    }

    private static void welcomeIsShown() {
        // nextController asserts that the next started activity is a BackContentActivity before it
        // builds it.
        BackContentActivity welcome = nextController(BackContentActivity.class).get();
        assertTrue(shown(welcome) instanceof HelloFragment);
    }

    @Test
    public void theParentsNameAndAvatarAreSaved() {
        BottomBarActivity screen = parentEdit(signUp());
        click(screen, R.id.avatar);
        SelectAvatarActivity avatars = nextController(SelectAvatarActivity.class).get();
        // Row 2 is picked, and index 2 of getParentAvatars is compared below, so the list must
        // show the avatars in repository order.
        clickRow(avatars, R.id.list, 2);
        // The picker must have finished; bar's activity is paused, given the result and resumed.
        returnResult(bar, avatars);
        type(screen, R.id.name, "Olga");
        click(screen, R.id.save);

        waitUntil("the profiles", () -> shown(screen) instanceof ProfilesFragment);
        row(screen, R.id.parents, "Olga");
        Avatar picked = await(repo().getParentAvatars()).get(2);
        User user = await(repo().getUser());
        assertEquals("Olga", user.getName());
        // Only the file name is compared: the stored avatar must end with the last segment of the
        // picked path, and the message prints the stored value.
        assertTrue(user.getAvatar(), user.getAvatar().endsWith(new File(picked.getPath()).getName()));
    }

    @Test
    public void loggingOutReturnsToTheWelcomeScreen() {
        BottomBarActivity screen = parentEdit(signUp());
        click(screen, R.id.exit);
        welcomeIsShown();
        assertFalse(await(repo().isAuthorized()));
    }

    @Test
    public void aDeletedAccountIsGoneAndTheWelcomeScreenIsShown() {
        String email = signUp();
        BottomBarActivity screen = parentEdit(email);
        click(screen, R.id.delete_user);
        // Deleting takes two alerts in turn, and each is answered with the positive button.
        assertEquals(string(R.string.delete_user_message), alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.delete_user_message_confirmation), alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        welcomeIsShown();
        // outcome returns the error instead of throwing, so a refused login shows as a Throwable.
        assertTrue(outcome(repo().authorization(email, PASSWORD)) instanceof Throwable);
    }

    private static void changePassword(BottomBarActivity screen, String old, String fresh, String repeat) {
        type(screen, R.id.old_password, old);
        type(screen, R.id.new_password, fresh);
        type(screen, R.id.repeat_new_password, repeat);
        click(screen, R.id.save);
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        String email = signUp();
        BottomBarActivity screen = parentEdit(email);
        click(screen, R.id.change_password);
        waitUntil("the password screen", () -> shown(screen) instanceof ChangeUserPasswordFragment);
        changePassword(screen, PASSWORD, "secret2", "secret2");

        // Saving goes back to the parent's screen and keeps the session authorized; only the new
        // password logs in afterwards.
        waitUntil("the parent's screen", () -> shown(screen) instanceof ParentEditFragment);
        assertTrue(await(repo().isAuthorized()));
        assertTrue(outcome(repo().authorization(email, PASSWORD)) instanceof Throwable);
        assertTrue(await(repo().authorization(email, "secret2")));
    }

    @Test
    public void theOldPasswordAndTheRepeatAreNeededTheNewOnesMustMatchAndTheOldMustBeRight() {
        BottomBarActivity screen = parentEdit(signUp());
        click(screen, R.id.change_password);
        waitUntil("the password screen", () -> shown(screen) instanceof ChangeUserPasswordFragment);
        // Each row holds the old password, the new one, the repeat and the expected alert; the
        // last row expects a literal text instead of a resource string.
        String[][] cases = {
                {"", "secret2", "secret2", string(R.string.enter_old_password)},
                {PASSWORD, "secret2", "", string(R.string.enter_repeat_new_password)},
                {PASSWORD, "secret2", "secret3", string(R.string.new_password_is_not_equals)},
                {"wrong1", "secret2", "secret2", "Wrong current password"},
        };
        // Every alert is dismissed before the next case is typed, and each case overwrites all
        // three fields.
        for (String[] c : cases) {
            changePassword(screen, c[0], c[1], c[2]);
            assertEquals(c[3], alert());
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        // No case may leave the password screen.
        assertTrue(shown(screen) instanceof ChangeUserPasswordFragment);
    }
}
