/*
 * Holds only the string key USER_EMAIL and declares no methods to implement.
 */
package com.telletor.iqshaandroid.presentation.view.main;

public interface ConfirmationView {
    String USER_EMAIL = "USER_EMAIL";
}
