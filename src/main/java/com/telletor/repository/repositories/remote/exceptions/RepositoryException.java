/*
 * Base class for repository errors. Extending IOException lets these errors be thrown from OkHttp
 * interceptors and Retrofit converters, whose methods declare IOException. The code stays null
 * unless a constructor supplies it.
 */
package com.telletor.repository.repositories.remote.exceptions;

import java.io.IOException;

/**
 * Ошибка хранилища
 */
public abstract class RepositoryException extends IOException {
	private String code;

	public String getCode() {
		return code;
	}

	protected RepositoryException() {
	}

	protected RepositoryException(String message) {
		super(message);
	}

	protected RepositoryException(String message, String code) {
		super(message);
		this.code = code;
	}
}
