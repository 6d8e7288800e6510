/*
 * Repository error that holds a message only and no error code.
 */
package com.telletor.repository.repositories.remote.exceptions;

public class UnknownException extends RepositoryException {
	public UnknownException(String message) {
		super(message);
	}
}
