/*
 * Request payload carrying only the email address given at construction.
 */
package com.telletor.repository.repositories.remote.entity.auth.request;

public class ConfirmationEmail {

    private String email;

    public ConfirmationEmail(String email) {
        this.email = email;
    }
}
