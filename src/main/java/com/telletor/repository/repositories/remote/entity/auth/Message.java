/*
 * Wraps one message string, exposed read-only through getMessage.
 */
package com.telletor.repository.repositories.remote.entity.auth;

public class Message {
    private String message;

    public String getMessage() {
        return message;
    }
}
