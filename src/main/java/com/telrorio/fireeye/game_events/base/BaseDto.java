package com.telrorio.fireeye.game_events.base;

/**
 * Reply envelope of the events server: code 200 carries data, any other code a message.
 */
public class BaseDto<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}
