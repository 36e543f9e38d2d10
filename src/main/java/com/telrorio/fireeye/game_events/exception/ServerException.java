/*
 * Unchecked, so it can be thrown from inside stream operators without being declared;
 * ExceptionEngine copies its code and message into an ApiException.
 */
package com.telrorio.fireeye.game_events.exception;

/**
 * A reply whose code is not 200.
 */
public class ServerException extends RuntimeException {
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
