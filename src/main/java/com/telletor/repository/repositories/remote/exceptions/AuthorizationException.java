/*
 * Repository error for a failed sign-in. The constants are server error codes that
 * AuthorizationInterceptor turns into this exception, and the no-argument form carries neither a
 * message nor a code.
 */
package com.telletor.repository.repositories.remote.exceptions;

/**
 * Ошибка авторизации
 */
public class AuthorizationException extends RepositoryException {
	public static final String ERROR_USER_NOT_FOUND_AUTH = "AUTH1";
	public static final String ERROR_WRONG_PASSWORD = "AUTH2";
	public static final String ERROR_ACCOUNT_NOT_SUPPORT = "AUTH4";
	public static final String ERROR_USER_NOT_FOUND = "E404";

	public AuthorizationException() {
	}

	public AuthorizationException(String message, String code) {
		super(message, code);
	}
}
