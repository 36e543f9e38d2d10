package com.telrorio.fireeye.game_events.exception;

/**
 * A failed call as the screens see it: a server code, or one of ExceptionEngine's codes.
 */
public class ApiException extends Exception {
    private final int code;
    private final String msg;

    public ApiException(Throwable cause, int code, String msg) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
