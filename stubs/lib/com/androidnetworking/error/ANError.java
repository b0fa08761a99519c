/* Replacement for Fast Android Networking's error (see AndroidNetworking): an I/O failure or a non-2xx answer. */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    public ANError(String message, int errorCode, String errorBody) {
        super(message);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    @Override
    public String toString() {
        return "ANError{code=" + errorCode + ", message=" + getMessage() + ", body=" + errorBody + "}";
    }
}
