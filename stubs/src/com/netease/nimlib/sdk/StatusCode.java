// Stand-in for the NetEase IM SDK's StatusCode: the login state of the IM client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, CONNECTING, LOGINING, LOGINED, PWD_ERROR;

    /** A rejected token is not retried by itself; the app has to log in again. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
