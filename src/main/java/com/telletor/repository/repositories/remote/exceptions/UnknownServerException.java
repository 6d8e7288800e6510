/*
 * Error for a server-side failure. It extends IOException directly, so it has no error code.
 */
package com.telletor.repository.repositories.remote.exceptions;

import java.io.IOException;

public class UnknownServerException extends IOException {
	public UnknownServerException(String message) {
		super(message);
	}
}
