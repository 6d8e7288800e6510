/*
 * Runs the e-mail confirmation flow as fragments swapped in one container. It starts with the
 * message fragment and moves to the e-mail or support fragment, or back to the message, through
 * the ConfirmationActivityCallback methods. The user e-mail comes from the USER_EMAIL argument on
 * first start or from the saved state after recreation, and is passed to the message and e-mail
 * fragments. Both onStop and exitConfirmations call close().
 */
package com.telletor.iqshaandroid.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.view.main.ConfirmationView;
import com.telletor.iqshaandroid.ui.fragment.confirmation.ConfirmationEmailFragment;
import com.telletor.iqshaandroid.ui.fragment.confirmation.ConfirmationMessageFragment;
import com.telletor.iqshaandroid.ui.fragment.confirmation.ConfirmationSupportFragment;

public class ConfirmationActivity extends BaseViewActivity implements ConfirmationView, ConfirmationActivityCallback {
    /**
     * Holds only the latest transaction, since each navigation call begins and commits a fresh
     * one.
     */
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    /**
     * Bundle.getString returns null for a missing key, so after onAction this can be null rather
     * than empty.
     */
    private String userEmail = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userEmail", userEmail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirmation;
    }

    @Override
    protected void doInject() {

    }

    @Override
    protected void onAction(Bundle savedInstanceState) {

        mFragmentManager = getSupportFragmentManager();
        // Saved state takes precedence, so an address restored after recreation is not replaced by
        // the launch argument.
        if (savedInstanceState != null) {
            userEmail = savedInstanceState.getString("userEmail");
        } else {
            if (getArguments() != null) {
                userEmail = getArguments().getString(USER_EMAIL);
            }
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        ConfirmationMessageFragment fragment = ConfirmationMessageFragment.newInstance(userEmail);
        // The first fragment is added, and each goto method later replaces whatever is in the
        // container.
        mFragmentTransaction.add(R.id.confirmation_fragment_container, fragment);
        mFragmentTransaction.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop ends in close(), for example when another screen covers this one.
        close();
    }

    @Override
    public void gotoEmail() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Receives the current userEmail, which is the same value the message fragment got.
        ConfirmationEmailFragment fragment = ConfirmationEmailFragment.newInstance(userEmail);
        mFragmentTransaction.replace(R.id.confirmation_fragment_container, fragment);
        mFragmentTransaction.commit();
    }

    @Override
    public void gotoSupport() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // The support fragment is the only one created without the e-mail.
        ConfirmationSupportFragment fragment = ConfirmationSupportFragment.newInstance();
        mFragmentTransaction.replace(R.id.confirmation_fragment_container, fragment);
        mFragmentTransaction.commit();
    }

    @Override
    public void gotoMessage() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        ConfirmationMessageFragment fragment = ConfirmationMessageFragment.newInstance(userEmail);
        mFragmentTransaction.replace(R.id.confirmation_fragment_container, fragment);
        mFragmentTransaction.commit();
    }

    @Override
    public void exitConfirmations() {
        close();
    }
}
