/*
 * Checks the guards around signing in: which first screen a signed-in account gets for its
 * children, and which alert each bad registration, login, reset or confirmation entry brings up.
 * Each test gets a fresh address from newEmail and sets up state with the AuthBaseTest helpers. It
 * then drives a real activity by view id. Every expected alert is answered with press before the
 * form is tried again, so the checks fire one at a time in the order the steps set up.
 */
package com.telletor.iqshaandroid.jobs;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.activity.ConfirmationActivity;
import com.telletor.iqshaandroid.ui.fragment.auth.RegistrationFragment;
import com.telletor.iqshaandroid.ui.fragment.child.ChildFillInformationFragment;
import com.telletor.iqshaandroid.ui.fragment.child.ChildSelectFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AuthChecksTest extends AuthBaseTest {

    @Test
    public void startWithSeveralChildrenAsksWhichOnePlays() throws Exception {
        String email = newEmail();
        account(email, "Anna", "Boris");
        signedIn(email, false);
        BackContentActivity screen = start(BackContentActivity.class);
        // The list is judged by its adapter count because two names were passed to account, so two
        // rows are expected. waitUntil is used because the fragment and its list fill in after
        // start.
        waitUntil("the child list", () -> shown(screen) instanceof ChildSelectFragment
                && ((RecyclerView) screen.findViewById(R.id.children)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void startWithAPlaceholderChildAsksAboutIt() throws Exception {
        String email = newEmail();
        // With no child names given, the start is expected to open the fill-in form for a
        // placeholder child named "child 1". The child arrives as the form's CHILD argument.
        account(email);
        signedIn(email, false);
        BackContentActivity screen = start(BackContentActivity.class);
        // Asserted at once, without waiting, unlike the list case above.
        assertTrue(shown(screen) instanceof ChildFillInformationFragment);
        assertEquals("child 1", ((Child) shown(screen).getArguments().getParcelable("CHILD")).getName());
    }

    @Test
    public void registrationChecksEachFieldAndShowsTheServerError() throws Exception {
        String taken = newEmail();
        account(taken);
        BackContentActivity screen = start(BackContentActivity.class);
        // Only the password fields are filled, so the username is empty and the first alert is the
        // all-fields one.
        click(screen, R.id.registration);
        type(screen, R.id.password, PASSWORD);
        type(screen, R.id.repeat_password, PASSWORD);
        click(screen, R.id.register);
        press(string(R.string.need_enter_all_fields), DialogInterface.BUTTON_POSITIVE);
        // An address without "@" gets past the empty check but fails the format check.
        type(screen, R.id.username, "parent.example.com");
        click(screen, R.id.register);
        press(string(R.string.enter_valid_email), DialogInterface.BUTTON_POSITIVE);
        // A well-formed address, already taken, paired with unequal passwords singles out the
        // password-equality check.
        type(screen, R.id.username, taken);
        type(screen, R.id.repeat_password, "other");
        click(screen, R.id.register);
        press(string(R.string.passwords_not_equals), DialogInterface.BUTTON_POSITIVE);
        // With the passwords equal again, the unticked agreement box is the only local check left
        // to fail.
        type(screen, R.id.repeat_password, PASSWORD);
        click(screen, R.id.register);
        press(string(R.string.please_read_agreement_and_accept), DialogInterface.BUTTON_POSITIVE);
        ((CheckBox) screen.findViewById(R.id.accept)).setChecked(true);
        click(screen, R.id.register);
        // Every local check has passed, so the request reaches the server and its message is shown
        // as sent; that is why a literal is compared here, not a resource string.
        press("A user with this e-mail address already exists", DialogInterface.BUTTON_POSITIVE);
        // After a server refusal the form has to be usable again, with the register button and the
        // username field enabled.
        assertTrue(screen.findViewById(R.id.register).isEnabled() && screen.findViewById(R.id.username).isEnabled());
    }

    @Test
    public void logInChecksTheFieldsAndTellsWhatTheServerRefused() throws Exception {
        String email = newEmail();
        account(email, "Anna");
        // An empty address with a password is expected to stop at the all-fields alert first.
        BackContentActivity screen = logIn("", PASSWORD);
        press(string(R.string.need_enter_all_fields), DialogInterface.BUTTON_POSITIVE);
        type(screen, R.id.username, "parent@");
        click(screen, R.id.authorize);
        press(string(R.string.enter_valid_email), DialogInterface.BUTTON_POSITIVE);
        // The spaces are kept on purpose: the same padded address logs in at the end, so the form
        // is expected to trim it before checking.
        type(screen, R.id.username, " " + email + " ");
        ((CheckBox) screen.findViewById(R.id.accept)).setChecked(false);
        click(screen, R.id.authorize);
        press(string(R.string.please_read_agreement_and_accept), DialogInterface.BUTTON_POSITIVE);
        ((CheckBox) screen.findViewById(R.id.accept)).setChecked(true);
        // A known address with a wrong password gives the password-specific error.
        type(screen, R.id.password, "wrong");
        click(screen, R.id.authorize);
        press(string(R.string.error_auth_password), DialogInterface.BUTTON_POSITIVE);
        // An unknown address gives the e-mail-specific error, so the two server refusals show
        // different alerts.
        type(screen, R.id.username, newEmail());
        click(screen, R.id.authorize);
        press(string(R.string.error_auth_email), DialogInterface.BUTTON_POSITIVE);
        type(screen, R.id.username, " " + email + " ");
        type(screen, R.id.password, PASSWORD);
        click(screen, R.id.authorize);
        // The last login succeeds, so the test asks for the BottomBarActivity it opens.
        next(BottomBarActivity.class);
    }

    @Test
    public void resetChecksTheAddressAndOffersSignUpForAnUnknownOne() {
        BackContentActivity screen = start(BackContentActivity.class);
        click(screen, R.id.authorization);
        // The first click on the login screen opens the reset screen, where forgot_password is the
        // send button. The second click sends with an empty address.
        click(screen, R.id.forgot_password);
        click(screen, R.id.forgot_password);
        press(string(R.string.enter_valid_email), DialogInterface.BUTTON_POSITIVE);
        type(screen, R.id.email, newEmail());
        click(screen, R.id.forgot_password);
        // The neutral button of the not-found alert is expected to lead to sign-up, checked by the
        // wait below.
        press(string(R.string.user_with_this_email_not_found), DialogInterface.BUTTON_NEUTRAL);
        waitUntil("the sign-up screen", () -> shown(screen) instanceof RegistrationFragment);
    }

    @Test
    public void confirmationAsksForTheAddress() throws Exception {
        String email = newEmail();
        account(email, "Anna");
        // With this signed-in state, BottomBarActivity is expected to hand over to
        // ConfirmationActivity for the unconfirmed address.
        signedIn(email, true);
        start(BottomBarActivity.class);
        ConfirmationActivity confirmation = next(ConfirmationActivity.class);
        // This opens the e-mail step, whose prefilled field is then emptied before sending.
        click(confirmation, R.id.confirmation_message_btn);
        type(confirmation, R.id.confirmation_email, "");
        click(confirmation, R.id.confirmation_email_btn);
        // alert() only reads the text and does not answer it; the test ends there.
        assertEquals(string(R.string.need_enter_all_fields), alert());
    }
}
