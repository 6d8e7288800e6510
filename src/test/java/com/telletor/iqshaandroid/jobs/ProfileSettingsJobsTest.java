/*
 * Tests the profiles screen reached from the parent's settings: how children and parents are
 * listed with their payment state, the rules for adding while offline or with nine children, and
 * adding or editing a child with an avatar picked in SelectAvatarActivity. The avatar result is
 * handed back through returnResult to the bar controller that settingsAsParent returns. The last
 * tests switch between the parent and a child profile through the toolbar and the tabs. They also
 * check that the avatar picker survives a failed request made offline, by catching uncaught
 * exceptions for the time of the check.
 */
package com.telletor.iqshaandroid.jobs;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.SelectAvatarActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.iqshaandroid.ui.fragment.exercise.ExercisesByYearsFragment;
import com.telletor.iqshaandroid.ui.fragment.main.MainFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.SettingsFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ChildAddEditFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles.ProfilesFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profiles screen, adding and editing a child, switching the active profile. */
public class ProfileSettingsJobsTest extends ProfileBaseTest {

    private static String paymentOf(BottomBarActivity screen, String child) {
        // The text is read from inside the children-list row that shows the child's name, once
        // that row appears.
        return ((TextView) row(screen, R.id.children, child).findViewById(R.id.payment_information)).getText().toString();
    }

    @Test
    public void theProfilesListTheChildrenWithWhetherTheyArePaidAndTheParent() {
        String email = signUp();
        Child boris = addChild("Boris", yearsAgo(8));
        // Boris is paid until six months from now, and the server is given that time in
        // milliseconds.
        Calendar paidTo = Calendar.getInstance();
        paidTo.add(Calendar.MONTH, 6);
        server.setPaidUntil(boris.getId(), paidTo.getTimeInMillis());

        BottomBarActivity screen = profiles(settingsAsParent());
        assertEquals(string(R.string.dont_payed), paymentOf(screen, "child 1"));
        // The unpaid placeholder shows dont_payed, and Boris shows payed_to with his date
        // formatted by CONST.DATE_FORMAT, the same format on both sides.
        assertEquals(app().getString(R.string.payed_to, CONST.DATE_FORMAT.format(paidTo.getTime())), paymentOf(screen, "Boris"));
        // The parent is listed under the e-mail's local part.
        row(screen, R.id.parents, parentName(email));
    }

    @Test
    public void profilesCanBeChangedOnlyOnlineAndNineChildrenAreAddedOnTheWebsite() {
        String email = signUp();
        BottomBarActivity screen = profiles(settingsAsParent());
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back after the offline part.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is how the device is made to count as offline here.
        shadowOf(network).setActiveNetworkInfo(null);
        // Adding a child, opening a child and opening the parent are each refused with the same
        // alert while offline.
        click(screen, R.id.add_child);
        assertEquals(string(R.string.add_child_or_profile_edit_allow_only_when_network_available), alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        clickRow(screen, R.id.children, "child 1");
        assertEquals(string(R.string.add_child_or_profile_edit_allow_only_when_network_available), alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        clickRow(screen, R.id.parents, parentName(email));
        assertEquals(string(R.string.add_child_or_profile_edit_allow_only_when_network_available), alert());
        answer(DialogInterface.BUTTON_POSITIVE);

        shadowOf(network).setActiveNetworkInfo(online);
        // Eight more children make nine, counting the placeholder child 1.
        for (int i = 2; i <= 9; i++) addChild("Kid " + i, yearsAgo(6));
        // The app starts again, so the profiles are read afresh with all nine children.
        screen = profiles(settingsAsParent());
        row(screen, R.id.children, "Kid 9");
        click(screen, R.id.add_child);
        // With nine children, adding is refused with the alert about the web version.
        assertEquals(string(R.string.for_collective_accounts_available_only_webversion), alert());
    }

    @Test
    public void aChildIsAddedWithTheAvatarPicked() {
        signUp();
        ActivityController<BottomBarActivity> bar = settingsAsParent();
        BottomBarActivity screen = profiles(bar);
        click(screen, R.id.add_child);
        // The click helper asserts that a view is enabled, so the form is used only once its
        // avatar button is enabled.
        waitUntil("the child form", () -> shown(screen) instanceof ChildAddEditFragment && screen.findViewById(R.id.avatar).isEnabled());

        click(screen, R.id.avatar);
        SelectAvatarActivity avatars = nextController(SelectAvatarActivity.class).get();
        // Row 2 is picked and is compared below with index 2 of getChildAvatars.
        clickRow(avatars, R.id.list, 2);
        returnResult(bar, avatars);
        type(screen, R.id.name, "Vera");
        pickBirthday(screen, R.id.birthday, yearsAgo(6));
        click(screen, R.id.save);

        waitUntil("the profiles", () -> shown(screen) instanceof ProfilesFragment);
        row(screen, R.id.children, "Vera");
        List<Child> children = await(repo().getChildren());
        // Vera sits at index 1, after the placeholder child at index 0.
        assertEquals("Vera", children.get(1).getName());
        assertEquals(await(repo().getChildAvatars()).get(2).getId(), children.get(1).getAvatarId());
    }

    @Test
    public void theActiveChildEditedWithANewAvatarStaysTheActiveChild() {
        signUp();
        // activeChild renames the placeholder child Anna, gives her a birthday seven years and a
        // month back, and makes her active.
        Child anna = activeChild("Anna");
        ActivityController<BottomBarActivity> bar = settingsAsParent();
        // Anna is picked as the tab screens do (parent's settings, a child's tab, Anna, back to the settings).
        await(repo().setActiveChild(anna));
        BottomBarActivity screen = profiles(bar);
        clickRow(screen, R.id.children, "Anna");
        // The wait holds until the name field shows Anna, meaning the child's data has been loaded
        // into the form.
        waitUntil("the child form showing Anna", () -> shown(screen) instanceof ChildAddEditFragment
                && "Anna".equals(((TextView) screen.findViewById(R.id.name)).getText().toString()));

        click(screen, R.id.avatar);
        SelectAvatarActivity avatars = nextController(SelectAvatarActivity.class).get();
        clickRow(avatars, R.id.list, 4);
        returnResult(bar, avatars);
        type(screen, R.id.name, "Anya");
        click(screen, R.id.save);

        waitUntil("the profiles", () -> shown(screen) instanceof ProfilesFragment);
        row(screen, R.id.children, "Anya");
        // The repository's active child must carry both the new name and avatar 4.
        Child active = await(repo().getActiveChild());
        assertEquals("Anya", active.getName());
        assertEquals(await(repo().getChildAvatars()).get(4).getId(), active.getAvatarId());
    }

    @Test
    public void theToolbarAvatarSwitchesToTheParentsSettingsAndATabSwitchesBackToAChild() {
        String email = signUp();
        activeChild("Anna");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<BottomBarActivity> bar = nextController(BottomBarActivity.class);
        waitUntil("the main screen", () -> shown(bar.get()) instanceof MainFragment);

        // The profile button is looked up inside the toolbar.
        click(bar.get().findViewById(R.id.toolbar).findViewById(R.id.profile));
        BackContentActivity choice = nextController(BackContentActivity.class).get();
        clickRow(choice, R.id.profiles, parentName(email));
        // Picking the parent row finishes the choice screen; its result, handed back to bar,
        // switches the bar to the settings.
        returnResult(bar, choice);
        waitUntil("the settings", () -> shown(bar.get()) instanceof SettingsFragment);

        // From the parent profile, the exercise tab opens a child choice, and picking Anna starts
        // a new BottomBarActivity on the exercises.
        click(bar.get(), R.id.exercise);
        BackContentActivity childChoice = nextController(BackContentActivity.class).get();
        clickRow(childChoice, R.id.profiles, "Anna");
        BottomBarActivity childTabs = nextController(BottomBarActivity.class).get();
        waitUntil("the exercises", () -> shown(childTabs) instanceof ExercisesByYearsFragment);
        assertEquals("Anna", await(repo().getActiveChild()).getName());
    }

    @Test
    public void aChildIsSentToTheParentProfileForTheParentsTabs() {
        signUp();
        activeChild("Anna");
        Robolectric.buildActivity(SplashActivity.class).setup();
        BottomBarActivity bar = next(BottomBarActivity.class);
        waitUntil("the main screen", () -> shown(bar) instanceof MainFragment);
        click(bar, R.id.settings);
        // From a child profile the settings tab raises an alert and leaves the main screen
        // showing.
        assertEquals(string(R.string.chapter_available_in_parent_profile), alert());
        assertTrue(shown(bar) instanceof MainFragment);
    }

    @Test
    public void avatarsOpenedOfflineLeaveAnEmptyGridWithoutACrash() {
        signUp();
        BottomBarActivity screen = profiles(settingsAsParent());
        click(screen, R.id.add_child);
        waitUntil("the child form", () -> shown(screen) instanceof ChildAddEditFragment && screen.findViewById(R.id.avatar).isEnabled());
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is turned off only once the form is ready, so the failing request is the one
        // the picker makes.
        shadowOf(network).setActiveNetworkInfo(null);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler device = Thread.getDefaultUncaughtExceptionHandler();
        // The default uncaught exception handler is swapped for one that collects crashes, and
        // finally puts the earlier handler back for the tests that follow.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            click(screen, R.id.avatar);
            SelectAvatarActivity avatars = nextController(SelectAvatarActivity.class).get();
            // The same request the screen made, failing offline as the screen's did.
            outcome(repo().getChildAvatars());
            // No crash may be collected, the grid must be empty and the picker must stay open.
            assertEquals(List.of(), crashes);
            assertEquals(0, ((RecyclerView) avatars.findViewById(R.id.list)).getAdapter().getItemCount());
            assertFalse(avatars.isFinishing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(device);
        }
    }
}
