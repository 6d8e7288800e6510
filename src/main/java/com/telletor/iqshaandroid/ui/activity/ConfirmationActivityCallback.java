/*
 * Navigation calls that ConfirmationActivity implements to swap its fragments or close itself.
 */
package com.telletor.iqshaandroid.ui.activity;

public interface ConfirmationActivityCallback {
    void gotoEmail();

    void gotoSupport();

    void gotoMessage();

    void exitConfirmations();
}
