package com.telrorio.fireeye.game_events.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Maps a failure to a code: a server reply keeps its own code and message; 9003 (HTTP error),
 * 9004 (no connection) and 9005 (timeout) are the network errors the screens offer a retry for.
 */
public class ExceptionEngine {
    public static final int UNKNOWN = 9001;
    public static final int PARSE_ERROR = 9002;
    public static final int HTTP_ERROR = 9003;
    public static final int CONNECT_ERROR = 9004;
    public static final int TIMEOUT_ERROR = 9005;

    public static ApiException handleException(Throwable e) {
        if (e instanceof ServerException) {
            return new ApiException(e, ((ServerException) e).getCode(), e.getMessage());
        } else if (e instanceof HttpException) {
            return new ApiException(e, HTTP_ERROR, "网络错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ApiException(e, TIMEOUT_ERROR, "网络连接超时");
        } else if (e instanceof IOException) {
            return new ApiException(e, CONNECT_ERROR, "网络连接失败");
        } else if (e instanceof JsonParseException) {
            return new ApiException(e, PARSE_ERROR, "数据解析错误");
        }
        return new ApiException(e, UNKNOWN, "未知错误");
    }
}
