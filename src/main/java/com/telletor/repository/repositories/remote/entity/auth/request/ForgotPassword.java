/*
 * Request payload carrying only the username given at construction.
 */
package com.telletor.repository.repositories.remote.entity.auth.request;

public class ForgotPassword {

    private String username;

    public ForgotPassword(String username) {
        this.username = username;
    }
}
