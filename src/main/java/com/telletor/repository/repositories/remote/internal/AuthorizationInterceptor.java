/*
 * OkHttp interceptor that checks connectivity, runs the request and reads the RPC response body to
 * turn server error codes into exceptions. Access token errors start a reauthorization through the
 * repository, and the original response is still returned afterwards. Sign-in errors, internal
 * server errors and every other failing code are thrown instead. Reading the body consumes it, so
 * the response is rebuilt around the string that was read before it goes back up the chain.
 */
package com.telletor.repository.repositories.remote.internal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telletor.repository.R;
import com.telletor.repository.repositories.remote.InternalRemoteRepository;
import com.telletor.repository.repositories.remote.RemoteRepository;
import com.telletor.repository.repositories.remote.entity.RPCResponse;
import com.telletor.repository.repositories.remote.entity.auth.Token;
import com.telletor.repository.repositories.remote.exceptions.ApplicationException;
import com.telletor.repository.repositories.remote.exceptions.AuthorizationException;
import com.telletor.repository.repositories.remote.exceptions.NetworkException;
import com.telletor.repository.repositories.remote.exceptions.UnknownServerException;

import java.io.IOException;

import javax.annotation.ParametersAreNonnullByDefault;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Перехватчик запросов. Используется для автоматических ответаризаций при истечении токена
 */
public class AuthorizationInterceptor implements Interceptor {
	private Context mContext;
	private InternalRemoteRepository mRemoteRepository;
	private Gson mGson;

	public AuthorizationInterceptor(Context context, RemoteRepository remoteRepository, Gson gson) {
		mContext = context;
		// The cast means the repository passed in must also be an InternalRemoteRepository.
		// Otherwise construction fails with a ClassCastException.
		mRemoteRepository = (InternalRemoteRepository) remoteRepository;
		mGson = gson;
	}

	@Override
	@ParametersAreNonnullByDefault
	public Response intercept(Chain chain) throws IOException {
		// Fails with a localized message before anything is sent when no network is available.
		if (!Network.isNetworkAvailable(mContext)) {
			throw new NetworkException(mContext.getString(R.string.internet_connection_not_available));
		}

		Response response;
		// Any failure from the rest of the chain is rewrapped as a NetworkException that keeps
		// only the message. This includes a RepositoryException thrown further in.
		try {
			response = chain.proceed(chain.request());
		} catch (Exception e) {
			throw new NetworkException(e.getMessage());
		}

		ResponseBody responseBody = response.body();
		// Reads the whole body into memory once. An empty body skips every error check and is
		// passed on unchanged.
		String responseBodyString = responseBody.string();
		if (!TextUtils.isEmpty(responseBodyString)) {
			RPCResponse rpcResponse = mGson.fromJson(responseBodyString, RPCResponse.class);

			if (!rpcResponse.isSuccess()) {
				switch (rpcResponse.getErrorCode()) {
					//Ошибки авторизации
					case Token.ERROR_INVALID_ACCESS:
					case Token.ERROR_ACCESS_TOKEN_NOT_FOUND:
					case Token.ERROR_ACCESS_DIED:
					case Token.ERROR_ACCESS_DENIED: {
						Log.d("__authorization__", "in ERROR_ACCESS_DENIED");
						// The subscription decides only what happens on failure. If
						// reauthorization reports false, the callback throws an
						// AuthorizationException; if it errors, an AUTHORIZATION_FAILURE broadcast
						// is sent. The current response continues through break to the return
						// below.
						mRemoteRepository.reAuthorization().subscribe(authorized -> {
							if (!authorized) {
								throw new AuthorizationException(rpcResponse.getMessage(), rpcResponse.getErrorCode());
							}
						}, throwable -> {
							Intent intent = new Intent();
							intent.setAction(RemoteRepository.AUTHORIZATION_FAILURE);
							mContext.sendBroadcast(intent);
						});
						break;
					}
					//Ошибка необходимо обновить пользовательский ресур[обновить авторизацию]
					case Token.ERROR_REFRESH_ACCESS_TOKEN:
						// This code is only logged, and the response passes on unchanged.
						Log.d("__authorization__", "in ERROR_REFRESH_ACCESS_TOKEN");
						break;
					//Ошибка авторизации
					case AuthorizationException.ERROR_USER_NOT_FOUND_AUTH:
					case AuthorizationException.ERROR_WRONG_PASSWORD:
					case AuthorizationException.ERROR_ACCOUNT_NOT_SUPPORT:
					case AuthorizationException.ERROR_USER_NOT_FOUND:
						throw new AuthorizationException(rpcResponse.getMessage(), rpcResponse.getErrorCode());
					case RPCResponse.ERROR_INTERNAL_SERVER:
						throw new UnknownServerException(rpcResponse.getMessage());
					// Any other code, including an unrecognised one, becomes an
					// ApplicationException that keeps the server's code.
					default:
						throw new ApplicationException(rpcResponse.getMessage(), rpcResponse.getErrorCode());
				}
			}
		}


//		обходной путь, так как body одноразовый контейнер
		return response
				.newBuilder()
				.body(ResponseBody.create(responseBody.contentType(), responseBodyString))
				.build();
	}
}
