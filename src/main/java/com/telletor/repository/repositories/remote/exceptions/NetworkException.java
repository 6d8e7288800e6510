/*
 * Repository error for a missing connection or a failed request, holding a message only.
 */
package com.telletor.repository.repositories.remote.exceptions;

public class NetworkException extends RepositoryException {
	public NetworkException(String string) {
		super(string);
	}
}
