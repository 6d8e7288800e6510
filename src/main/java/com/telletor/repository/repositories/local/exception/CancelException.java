/*
 * Unchecked exception for a cancelled operation, built either from a message or from a wrapped
 * cause.
 */
package com.telletor.repository.repositories.local.exception;

public class CancelException extends RuntimeException {
    public CancelException(Throwable cause) {
        super(cause);
    }

    public CancelException(String cause) {
        super(cause);
    }
}
