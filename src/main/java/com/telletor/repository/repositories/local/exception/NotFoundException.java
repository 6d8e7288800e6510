/*
 * RepositoryException subtype that carries only a message, for a lookup that found nothing.
 */
package com.telletor.repository.repositories.local.exception;

import com.telletor.repository.repositories.remote.exceptions.RepositoryException;

public class NotFoundException extends RepositoryException {
    public NotFoundException(String errorMessage) {
        super(errorMessage);
    }
}
