/*
 * Checks the error codes the repository reports for refused logins and resets, and checks that an
 * expired token is refreshed. failure subscribes to a call and waits for any outcome, then casts
 * it to AuthorizationException, so a success or any other error type fails the test with a
 * ClassCastException.
 */
package com.telletor.repository;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.repository.repositories.remote.exceptions.AuthorizationException;

import org.junit.Test;

import io.reactivex.Observable;

import static com.telletor.repository.ServerJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The server's refusals the data layer handles, against the stand-in server. */
public class ServerErrorsTest extends AppTestBase {

    /** The error code the call fails with. */
    static String failure(Observable<?> call) {
        Object[] out = new Object[1];
        call.subscribe(value -> out[0] = value, error -> out[0] = error);
        waitUntil("the server's answer", () -> out[0] != null);
        // getCode gives the server's code string, compared as-is with AUTH1, AUTH2 or E404 below.
        return ((AuthorizationException) out[0]).getCode();
    }

    @Test
    public void aWrongPasswordOrAnUnknownUserLogsNoOneIn() {
        await(repo().registration("known@test.example", "secret"));
        assertEquals("AUTH2", failure(repo().authorization("known@test.example", "wrong")));
        assertEquals("AUTH1", failure(repo().authorization("nobody@test.example", "secret")));
        assertEquals("E404", failure(repo().resetPassword("nobody@test.example")));
        // Failed logins leave no account in AccountManager.
        assertEquals(0, AccountManager.get(app()).getAccountsByType("ru.iqsha").length);
        assertFalse(await(repo().isAuthorized()));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallMadeAgain() {
        signIn();
        AccountManager accounts = AccountManager.get(app());
        Account account = accounts.getAccountsByType("ru.iqsha")[0];
        String expired = accounts.peekAuthToken(account, "ru.iqsha");
        // After the server expires the tokens, the children request succeeding and the stored
        // token changing show that the repository fetched a new token and retried.
        server.expireTokens();
        assertEquals(1, await(repo().getChildren()).size());
        assertNotEquals(expired, accounts.peekAuthToken(account, "ru.iqsha"));
    }
}
