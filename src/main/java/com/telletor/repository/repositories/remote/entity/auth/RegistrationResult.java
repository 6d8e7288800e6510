/*
 * Holds a guid and a message string, exposed only through getters, with no setters.
 */
package com.telletor.repository.repositories.remote.entity.auth;

public class RegistrationResult {

    private String guid;
    private String message;

    public String getGuid() {
        return guid;
    }

    public String getMessage() {
        return message;
    }
}
