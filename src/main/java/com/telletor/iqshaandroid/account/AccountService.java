/*
 * Bound service that gives the system an authenticator binder, built from a new
 * AccountAuthenticator on each onBind call.
 */
package com.telletor.iqshaandroid.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new AccountAuthenticator(this).getIBinder();
    }
}
