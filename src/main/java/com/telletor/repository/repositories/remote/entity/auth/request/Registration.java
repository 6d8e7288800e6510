/*
 * Reuses Login's login and password but nulls the grant type, which Gson's default null handling
 * then leaves out of the JSON.
 */
package com.telletor.repository.repositories.remote.entity.auth.request;

public class Registration extends Login {

    public Registration(String login, String password) {
        super(login, password);
        grandType = null;
    }
}
