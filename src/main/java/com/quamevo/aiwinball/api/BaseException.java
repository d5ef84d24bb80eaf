package com.quamevo.aiwinball.api;

import java.io.IOException;

/**
 * A failed request with the message to show and its code: the server's own code, or 1001-1005
 * for what went wrong on the client.
 */
public class BaseException extends IOException {
    private final String errorMsg;
    private final int errorCode;

    public BaseException(String errorMsg, Throwable cause, int errorCode) {
        super(errorMsg, cause);
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
