/*
 * Request body for a password login; Gson sends grandType under the JSON name grant_type, next to
 * username and password.
 */
package com.telletor.repository.repositories.remote.entity.auth.request;

import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.remote.entity.auth.Token;

/**
 * Login request body. grant_type is password; Registration clears it.
 */
public class Login {

    /**
     * Protected so a subclass can change or clear it.
     */
    @SerializedName("grant_type")
    protected String grandType = Token.GRAND_TYPE_PASSWORD;
    private String username;
    private String password;

    public Login(String login, String password) {
        this.username = login;
        this.password = password;
    }
}
