/*
 * Retrofit converter factory that serializes each request body to JSON after putting an auth token
 * into it. It hands out one shared converter, which treats the body as an RPCRequest. The
 * converter looks up the first account of a fixed type, blocks on AccountManager for that
 * account's token, sets the token on the request and then serializes the request with the given
 * Gson.
 */
package com.telletor.repository.repositories.remote.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import com.google.gson.Gson;
import com.telletor.repository.repositories.remote.entity.RPCRequest;
import com.telletor.repository.repositories.remote.entity.auth.Token;
import com.telletor.repository.repositories.remote.exceptions.AuthorizationException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.ParametersAreNonnullByDefault;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Adds token to rpc request
 */

public class TokenInjectorFactory extends Converter.Factory {
	private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	private AccountManager mAccountManager;
	private Gson mGson;
	private TokenInjectorConverter TOKEN_INJECTOR_INSTANCE;

	public static TokenInjectorFactory create(AccountManager accountManager, Gson gson) {
		return new TokenInjectorFactory(accountManager, gson);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type,
														  Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		// The same converter is returned for every parameter type, so each body must be an
		// RPCRequest or the cast in convert fails.
		return TOKEN_INJECTOR_INSTANCE;
	}

	private TokenInjectorFactory(AccountManager accountManager, Gson gson) {
		mAccountManager = accountManager;
		mGson = gson;
		TOKEN_INJECTOR_INSTANCE = new TokenInjectorConverter();
	}

	private class TokenInjectorConverter implements Converter<RPCRequest, RequestBody> {
		@Override
		@ParametersAreNonnullByDefault
		public RequestBody convert(RPCRequest rpcRequest) throws IOException {
			// With no account of this type, the request is serialized without a token.
			Account[] accounts = mAccountManager.getAccountsByType("ru.iqsha");
			if (accounts.length > 0) {
				try {
					// This call blocks the calling thread, so conversion must not run on the main
					// thread. Passing true asks the authenticator to show a notification when it
					// needs user input.
					String token = mAccountManager.blockingGetAuthToken(accounts[0], Token.TOKEN_TYPE, true);
					rpcRequest.setToken(token);
				} catch (OperationCanceledException | AuthenticatorException e) {
					// Cancellation or an authenticator failure becomes an AuthorizationException
					// with no message or code. An IOException from the token lookup propagates
					// unchanged.
					throw new AuthorizationException();
				}
			}
			return RequestBody.create(MEDIA_TYPE, mGson.toJson(rpcRequest));
		}
	}
}
