/*
 * Holds a JSON-RPC response as Gson fills it. The getters reach into the nested result: its data
 * payload, and a state with a success flag, an error code and a message. Every getter reads
 * through result, and all but getResult also read through result.state, so both must be present in
 * the parsed JSON.
 */
package com.telletor.repository.repositories.remote.entity;

/**
 * JSON-RPC response
 */

public class RPCResponse<T> {

    /**
     * Codes to compare against getErrorCode().
     */
    public static final String ERROR_TRAINING_EXECUTED = "E401";
    public static final String ERROR_INTERNAL_SERVER = "E500";

    private int id;
    private String jsonrpc;

    private Result<T> result;

    public boolean isSuccess() {
        return result.state.success;
    }

    public String getErrorCode() {
        return result.state.code;
    }

    public String getMessage() {
        return result.state.message;
    }

    public T getResult() {
        return result.data;
    }

    private class Result<D> {

        D data;

        State state;

        class State {
            boolean success;
            String code;
            String message;
        }
    }

    private class Error {
        int code;
        String message;
    }
}
