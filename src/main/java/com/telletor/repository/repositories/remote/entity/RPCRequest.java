/*
 * Builds the JSON-RPC 2.0 request body that Gson serializes: a fixed id and version, a key, the
 * method name, and a params object holding an access token and a typed payload. Callers pick the
 * method and data through the constructors, then attach the token with setToken.
 */
package com.telletor.repository.repositories.remote.entity;

import com.google.gson.annotations.SerializedName;

/**
 * JSON-RPC request
 */

@SuppressWarnings("unused")
public class RPCRequest<T> {
    private int id = 1;
    private String jsonrpc = "2.0";

    private String key = "YOUR_API_KEY";
    private String method;
    private Params params = new Params();

    public RPCRequest() {

    }

    public RPCRequest(String method) {
        this.method = method;
    }

    public RPCRequest(String method, T data) {
        this.method = method;
        this.params.data = data;
    }

    public void setToken(String token) {
        this.params.token = token;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * This is an inner class so its data field can use the request's type parameter T; the token
     * goes out under the access_token key.
     */
    private class Params {
        @SerializedName("access_token")
        String token;

        T data;
    }
}
