// Stand-in for the NetEase IM SDK's AuthService: logs an IM account in on the IM server (im/login), which opens a session.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.json.JSONObject;

public class AuthService {
    /** The account logged in last and its IM server session, or null. */
    public static volatile String account, session;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return new InvocationFuture<>(() -> {
            setStatus(StatusCode.LOGINING);
            try {
                session = ((JSONObject) NIMClient.call("login", "account", info.getAccount(), "token", info.getToken())).optString("session");
            } catch (NIMClient.Failure e) {
                setStatus(StatusCode.PWD_ERROR);
                throw e;
            } catch (Exception e) {
                setStatus(StatusCode.UNLOGIN);
                throw e;
            }
            account = info.getAccount();
            setStatus(StatusCode.LOGINED);
            return info;
        });
    }

    private static void setStatus(StatusCode code) {
        NIMClient.setStatus(code);
        NIMClient.runOnMain(() -> NIMClient.getService(AuthServiceObserver.class).notifyStatus(code));
    }
}
