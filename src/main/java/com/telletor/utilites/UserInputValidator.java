/*
 * Checks e-mail text against Android's built-in Patterns.EMAIL_ADDRESS pattern.
 */
package com.telletor.utilites;

import android.util.Patterns;

public class UserInputValidator {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
