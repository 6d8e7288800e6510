/*
 * Repository error that carries a server message together with its error code.
 */
package com.telletor.repository.repositories.remote.exceptions;

public class ApplicationException extends RepositoryException {
	public ApplicationException(String message, String code) {
		super(message, code);
	}
}
