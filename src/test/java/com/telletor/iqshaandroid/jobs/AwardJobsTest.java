/*
 * Checks the bottom bar's award and report tabs against seeded data. Medals are added through the
 * repository and finished trainings through the test server before home opens the bottom bar
 * activity. The tests then follow the new markers, the medal and cup grids with their counts, the
 * award dialog, the quest list and details, and the tokened report page. Most steps poll with
 * waitUntil, since fragments, grids and images fill in after each click. The statically imported
 * TrainingJobsTest helpers provide the logged-in child, the home screen and tick.
 */
package com.telletor.iqshaandroid.jobs;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.fragment.WebContentFragment;
import com.telletor.iqshaandroid.ui.fragment.award.AwardFragment;
import com.telletor.iqshaandroid.ui.fragment.award.MedalsCupsFragment;
import com.telletor.iqshaandroid.ui.fragment.award.QuestDetailsFragment;
import com.telletor.iqshaandroid.ui.fragment.award.QuestsFragment;
import com.telletor.repository.Repository;
import com.telletor.repository.repositories.remote.entity.child.Child;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.telletor.iqshaandroid.jobs.TrainingJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The child's awards tab, and the parent's progress report tab. */
public class AwardJobsTest extends AppTestBase {

    @Test
    public void newMedalsAndCupsAreMarkedAndShownInTheirGridsWithTheAwardDialog() {
        Child child = loggedInChild();
        Repository repo = IQsha.di().repo();
        // Two medals of one kind and one of another, as the right-answer screen adds them; three trainings done.
        await(repo.addChildMedal(child, 5));
        await(repo.addChildMedal(child, 5));
        await(repo.addChildMedal(child, 7));
        server.addTrainingsDone(child.getId(), 3);
        BottomBarActivity bar = home();
        bar.findViewById(R.id.bottom_bar).findViewById(R.id.award).performClick();
        // Both markers are expected before either grid has been opened.
        waitUntil("both new", () -> shown(bar) instanceof AwardFragment && visible(bar, R.id.medals_new) && visible(bar, R.id.cups_new));

        bar.findViewById(R.id.medals).performClick();
        // Three medals give two cells here, so medals of one kind share a cell and show their
        // number in its count.
        waitUntil("the medals", () -> shown(bar) instanceof MedalsCupsFragment && grid(bar).getChildCount() == 2);
        assertEquals("You have 3 medals", ((TextView) bar.findViewById(R.id.count)).getText().toString());
        assertEquals("Medals", ((TextView) shown(bar).getView().findViewById(R.id.toolbar).findViewById(R.id.title)).getText().toString());
        // The first cell carries count 2, the kind added twice above.
        assertEquals("2", ((TextView) grid(bar).getChildAt(0).findViewById(R.id.count)).getText().toString());
        grid(bar).getChildAt(0).performClick();
        waitUntil("the award dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog award = ShadowDialog.getLatestDialog();
        assertTrue(award.isShowing());
        // tick() runs on each poll before the dialog image is checked.
        waitUntil("the medal image", () -> tick() && ((ImageView) award.findViewById(R.id.award)).getDrawable() != null);
        award.findViewById(R.id.close).performClick();

        bar.getSupportFragmentManager().popBackStack();
        // The view is waited for first because popBackStack rebuilds the award fragment, and its
        // old views are gone.
        waitUntil("the awards again", () -> shown(bar) instanceof AwardFragment && bar.findViewById(R.id.cups_new) != null);
        waitUntil("the cups still new", () -> visible(bar, R.id.cups_new));
        // Opening the medal grid has cleared the medals marker, while the cups marker stays until
        // cups are opened.
        assertTrue(!visible(bar, R.id.medals_new));
        bar.findViewById(R.id.cups).performClick();
        waitUntil("the cups", () -> shown(bar) instanceof MedalsCupsFragment && grid(bar).getChildCount() == 1);
        // The three trainings added above come out as one cup, with the singular wording.
        assertEquals("You have 1 cup", ((TextView) bar.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void theCurrentQuestImageOpensTheQuestsAndTheirDetails() {
        Child child = loggedInChild();
        server.addTrainingsDone(child.getId(), 3);
        BottomBarActivity bar = home();
        bar.findViewById(R.id.bottom_bar).findViewById(R.id.award).performClick();
        // A hidden quest_progress is taken as the current quest being loaded.
        waitUntil("the current quest", () -> tick() && shown(bar) instanceof AwardFragment && !visible(bar, R.id.quest_progress));
        bar.findViewById(R.id.quest).performClick();
        waitUntil("the quests", () -> shown(bar) instanceof QuestsFragment && grid(bar).getChildCount() == 2);
        grid(bar).getChildAt(0).performClick();
        waitUntil("the quest details", () -> shown(bar) instanceof QuestDetailsFragment);
        ImageView image = bar.findViewById(R.id.image);
        waitUntil("the quest image", () -> tick() && image.getDrawable() != null);
    }

    @Test
    public void theReportTabShowsTheReportPageOfTheParent() throws Exception {
        Child child = loggedInChild();
        // The parent is made active before the bar opens, so the report tab shows the parent's
        // page.
        await(IQsha.di().repo().setParentActive(true));
        BottomBarActivity bar = home();
        bar.findViewById(R.id.bottom_bar).findViewById(R.id.report).performClick();
        waitUntil("the report", () -> shown(bar) instanceof WebContentFragment);
        WebView page = bar.findViewById(R.id.webview);
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // The token on the page URL has to be the auth token the account manager holds for the
        // ru.iqsha account.
        String token = accounts.peekAuthToken(accounts.getAccountsByType("ru.iqsha")[0], "ru.iqsha");
        assertEquals(server.url() + "api/page/reports/time/?token=" + token, shadowOf(page).getLastLoadedUrl());
        // The URL is fetched straight from the test server to check that the page lists the child
        // under "Time spent".
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>Time spent</h1>") && html.contains("<td>" + child.getName() + "</td>"));
        }
    }

    private static boolean visible(BottomBarActivity bar, int id) {
        return bar.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The grid is the list view of whichever fragment is shown, so it works for medals, cups and
     * quests.
     */
    private static RecyclerView grid(BottomBarActivity bar) {
        return shown(bar).getView().findViewById(R.id.list);
    }
}
