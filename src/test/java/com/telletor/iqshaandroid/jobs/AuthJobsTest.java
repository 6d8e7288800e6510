/*
 * Follows the main sign-in journeys from first screen to result. State is built with the
 * AuthBaseTest helpers (a server account, an optional stored sign-in). The test then starts an
 * activity or the account service and drives views by id, waiting with waitUntil for fragments and
 * pages that appear later. Fragments are found by container: shown for the activity's current
 * screen, slideText for a welcome pager page, step for the confirmation flow. The system
 * add-account test binds AccountService as the platform would and collects its answers through a
 * stub response.
 */
package com.telletor.iqshaandroid.jobs;

import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.account.AccountService;
import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.ConfirmationActivity;
import com.telletor.iqshaandroid.ui.fragment.auth.AuthorizationFragment;
import com.telletor.iqshaandroid.ui.fragment.auth.RegistrationFragment;
import com.telletor.iqshaandroid.ui.fragment.auth.ResetPasswordFragment;
import com.telletor.iqshaandroid.ui.fragment.child.ChildFillInformationFragment;
import com.telletor.iqshaandroid.ui.fragment.confirmation.ConfirmationEmailFragment;
import com.telletor.iqshaandroid.ui.fragment.confirmation.ConfirmationSupportFragment;
import com.telletor.iqshaandroid.ui.fragment.hello.HelloFragment;
import com.telletor.iqshaandroid.ui.fragment.main.MainFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthJobsTest extends AuthBaseTest {

    @Test
    public void startWithASignedInChildOpensMain() throws Exception {
        String email = newEmail();
        account(email, "Anna");
        // With true the app is expected to open main at once. The next test passes false, and the
        // single child has to be made active first.
        signedIn(email, true);
        BottomBarActivity main = start(BottomBarActivity.class);
        waitUntil("the main screen", () -> shown(main) instanceof MainFragment);
    }

    @Test
    public void startWithASingleFilledInChildNoneActiveMakesItActiveAndOpensMain() throws Exception {
        String email = newEmail();
        account(email, "Anna");
        signedIn(email, false);
        BottomBarActivity main = start(BottomBarActivity.class);
        waitUntil("the main screen", () -> shown(main) instanceof MainFragment);
        // Reading back the repository's active child shows that the start made Anna active, not
        // only that main appeared.
        assertEquals("Anna", await(repo().getActiveChild()).getName());
    }

    @Test
    public void welcomeSlidesTurnRoundInALoop() {
        BackContentActivity screen = start(BackContentActivity.class);
        ViewPager pager = screen.findViewById(R.id.pager);
        // Four indicator dots stand for the four slides.
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.indicator)).getChildCount());
        HelloFragment hello = (HelloFragment) shown(screen);
        // slideText stays null until the pager has created slide 0's fragment and its view.
        waitUntil("the first slide", () -> slideText(hello, 0) != null);
        // Position 0 is expected to show the slide_4_text string, which the loop below relies on
        // as its wrap point.
        assertEquals(string(R.string.slide_4_text), slideText(hello, 0));
        List<Integer> seen = new ArrayList<>();
        // Each 5 seconds of idle main-looper time should turn the pager one page. The fourth turn
        // wraps back to 0, giving 1, 2, 3, 0.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            seen.add(pager.getCurrentItem());
        }
        assertEquals(List.of(1, 2, 3, 0), seen);
    }

    @Test
    public void registerSendsMailThenAsksAboutTheChild() {
        BackContentActivity screen = start(BackContentActivity.class);
        click(screen, R.id.registration);
        assertTrue(shown(screen) instanceof RegistrationFragment);
        String email = newEmail();
        type(screen, R.id.username, email);
        type(screen, R.id.password, PASSWORD);
        type(screen, R.id.repeat_password, PASSWORD);
        ((CheckBox) screen.findViewById(R.id.accept)).setChecked(true);
        click(screen, R.id.register);
        // Answering the mail-sent alert moves on to the child form for the new account's
        // placeholder child.
        press(string(R.string.registerSendMail), DialogInterface.BUTTON_POSITIVE);
        waitUntil("the child screen", () -> shown(screen) instanceof ChildFillInformationFragment);
        Child child = shown(screen).getArguments().getParcelable("CHILD");
        assertEquals("child 1", child.getName());
    }

    @Test
    public void logInStoresTheAccountAndOpensMain() throws Exception {
        String email = newEmail();
        account(email, "Anna");
        logIn(email, PASSWORD);
        BottomBarActivity main = next(BottomBarActivity.class);
        waitUntil("the main screen", () -> shown(main) instanceof MainFragment);
        // The signed-in address is expected as the name of the first account of type ru.iqsha held
        // by the account manager.
        assertEquals(email, AccountManager.get(app()).getAccountsByType("ru.iqsha")[0].name);
    }

    @Test
    public void forgottenPasswordIsSentByMail() throws Exception {
        String email = newEmail();
        account(email);
        BackContentActivity screen = start(BackContentActivity.class);
        click(screen, R.id.authorization);
        type(screen, R.id.username, email);
        // The address typed on the login screen is expected to carry over into the reset screen's
        // email field.
        click(screen, R.id.forgot_password);
        assertTrue(shown(screen) instanceof ResetPasswordFragment);
        assertEquals(email, ((TextView) screen.findViewById(R.id.email)).getText().toString());
        // This second click is the send button of the reset screen.
        click(screen, R.id.forgot_password);
        assertEquals(string(R.string.on_present_email_sent_mail), alert());
    }

    @Test
    public void agreementPolicyAndHelpOpenAsWebPages() {
        BackContentActivity screen = start(BackContentActivity.class);
        click(screen, R.id.authorization);
        click(screen, R.id.agreement);
        // The agreement page is loaded from the test server under api/page/policies/agreement/.
        assertEquals(server.url() + "api/page/policies/agreement/", page(screen));
        screen.getOnBackPressedDispatcher().onBackPressed();
        waitUntil("the login screen", () -> shown(screen) instanceof AuthorizationFragment);
        click(screen, R.id.auth_policy);
        // Only the path end is compared for the policy page.
        assertTrue(page(screen).endsWith("/api/page/policies/confidential/"));
        screen.getOnBackPressedDispatcher().onBackPressed();
        waitUntil("the login screen", () -> shown(screen) instanceof AuthorizationFragment);
        // Help is reached from the reset screen, not from the login screen.
        click(screen, R.id.forgot_password);
        click(screen, R.id.help);
        assertEquals(server.url() + "api/page/help/", page(screen));
    }

    @Test
    public void anUnconfirmedAddressIsConfirmedFromMain() throws Exception {
        String email = newEmail();
        account(email, "Anna");
        signedIn(email, true);
        start(BottomBarActivity.class);
        ConfirmationActivity confirmation = next(ConfirmationActivity.class);
        click(confirmation, R.id.confirmation_message_btn);
        waitUntil("the e-mail step", () -> step(confirmation) instanceof ConfirmationEmailFragment);
        assertEquals(email, ((TextView) confirmation.findViewById(R.id.confirmation_email)).getText().toString());
        click(confirmation, R.id.confirmation_email_support_btn);
        waitUntil("the support page", () -> step(confirmation) instanceof ConfirmationSupportFragment);
        WebView support = confirmation.findViewById(R.id.confirmation_webview);
        // The support WebView loads later, so the wait lasts until it has a URL; the URL carries a
        // token query.
        waitUntil("the support page to load", () -> shadowOf(support).getLastLoadedUrl() != null);
        assertTrue(shadowOf(support).getLastLoadedUrl().startsWith(server.url() + "api/page/contacts/?token="));
        // confirmation_back is expected to return from the support page to the e-mail step.
        click(confirmation, R.id.confirmation_back);
        waitUntil("the e-mail step", () -> step(confirmation) instanceof ConfirmationEmailFragment);
        click(confirmation, R.id.confirmation_email_btn);
        assertEquals(string(R.string.ConfirmationEmailSuccess), alert());
    }

    @Test
    public void aFailedReLoginReturnsToWelcome() throws Exception {
        String email = newEmail();
        JsonObject token = account(email, "Anna");
        signedIn(email, true);
        // The server user is deleted with its own access token and guid. The stored sign-in should
        // then fail when main starts, and the app should go back to the welcome slides.
        call("deleteUser", token.get("access_token").getAsString(), "{\"id\":\"" + token.get("guid").getAsString() + "\"}");
        start(BottomBarActivity.class);
        BackContentActivity welcome = next(BackContentActivity.class);
        assertTrue(shown(welcome) instanceof HelloFragment);
    }

    @Test
    public void systemAddAccountIsAnsweredWithTheAccount() throws Exception {
        String email = newEmail();
        account(email, "Anna");
        List<Bundle> answers = new ArrayList<>();
        // A result bundle, or null on error, is added to answers, so even a failing call ends the
        // waits below.
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle value) { answers.add(value); }
            public void onRequestContinued() { }
            public void onError(int code, String message) { answers.add(null); }
        };
        // An account authenticator's binder calls check that the caller holds ACCOUNT_MANAGER, so
        // the test app is granted it first.
        shadowOf(app()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // The service is bound with ACTION_AUTHENTICATOR_INTENT, as the system binds an
        // authenticator, and the binder is wrapped so its methods can be called directly.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(AccountService.class)
                .create().get().onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        authenticator.addAccount(response, "ru.iqsha", null, null, new Bundle());
        // The answer is read without waiting, so it is expected before addAccount returns: an
        // intent for the login screen under KEY_INTENT. remove(0) empties the list so the later
        // wait sees only the login's answer.
        Intent login = answers.remove(0).getParcelable(AccountManager.KEY_INTENT);
        BackContentActivity screen = Robolectric.buildActivity(BackContentActivity.class, login).setup().get();
        waitUntil("the login screen", () -> shown(screen) instanceof AuthorizationFragment);
        type(screen, R.id.username, email);
        type(screen, R.id.password, PASSWORD);
        ((CheckBox) screen.findViewById(R.id.accept)).setChecked(true);
        click(screen, R.id.authorize);
        // Logging in through that screen is expected to answer the waiting response with the
        // account's name and type, then finish the screen.
        waitUntil("the answer", () -> !answers.isEmpty());
        assertEquals(email, answers.get(0).getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("ru.iqsha", answers.get(0).getString(AccountManager.KEY_ACCOUNT_TYPE));
        assertTrue(screen.isFinishing());

        // Once an account exists, a second addAccount is expected to be refused with a toast
        // rather than a login intent.
        authenticator.addAccount(response, "ru.iqsha", null, null, new Bundle());
        waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(string(R.string.you_already_have_account), ShadowToast.getTextOfLatestToast());
    }

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id plus the
     * position, so this finds the fragment at that page. A page not yet made, or made without a
     * view, gives null.
     */
    private static String slideText(HelloFragment hello, int position) {
        Fragment slide = hello.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return slide == null || slide.getView() == null ? null : ((TextView) slide.getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Gives the fragment now in the confirmation container, used to tell which confirmation step
     * is on screen.
     */
    private static Fragment step(ConfirmationActivity confirmation) {
        return confirmation.getSupportFragmentManager().findFragmentById(R.id.confirmation_fragment_container);
    }
}
