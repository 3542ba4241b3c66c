package com.cybetra.yami.common.http;

/**
 * A reply whose code is not a success code; code is that code as a number (-1 when the reply has none).
 */
public class ApiException extends RuntimeException {

    private int code = -1;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
