/*
 * Account-manager authenticator for the app's account. Adding an account, or asking for a token
 * that is not cached, both answer with an Intent that opens the authorization screen in
 * BackContentActivity. That Intent carries the AccountAuthenticatorResponse so the screen can
 * report its result back. getAuthToken first returns any cached token without prompting.
 * addAccount refuses with a toast when an account of type ru.iqsha already exists, and the other
 * operations return null.
 */
package com.telletor.iqshaandroid.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;

class AccountAuthenticator extends AbstractAccountAuthenticator {

    private Context mContext;

    AccountAuthenticator(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) throws NetworkErrorException {

        // Only one account is allowed, and returning null ends the request without an intent to
        // start.
        if (AccountManager.get(mContext).getAccountsByType("ru.iqsha").length > 0) {
            // A Toast needs a Looper thread, and posting to the main looper works whichever thread
            // calls addAccount.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, R.string.you_already_have_account, Toast.LENGTH_LONG).show());
            return null;
        }

        Intent intent = new Intent(mContext, BackContentActivity.class);
        intent.putExtra(CONST.CONTENT_ID, ViewFactory.AUTHORIZATION_VIEW);
        // true marks the system add-account flow; getAuthToken passes false for signing in to an
        // existing account.
        intent.putExtra(CONST.IS_SYSTEM_ADD_ACCOUNT, true);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {

        // peekAuthToken reads only the cached token and does no network work.
        String authToken = AccountManager.get(mContext).peekAuthToken(account, authTokenType);

        if (!TextUtils.isEmpty(authToken)) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }

        // no saved authToken, have to authenticate by login/password
        final Intent intent = new Intent(mContext, BackContentActivity.class);
        // NEW_TASK and CLEAR_TASK make the authorization screen the only activity in its task once
        // it is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(CONST.CONTENT_ID, ViewFactory.AUTHORIZATION_VIEW);
        intent.putExtra(CONST.IS_SYSTEM_ADD_ACCOUNT, false);
        // Passes the existing account's name, which addAccount has none of.
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);

        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        return null;
    }
}
