// Stand-in for the NetEase IM SDK's InvocationFuture: a call running on the IM thread whose result reaches the callback on the main thread.
package com.netease.nimlib.sdk;

import java.util.concurrent.Callable;

public class InvocationFuture<T> {
    private RequestCallback<T> callback;

    public InvocationFuture(Callable<T> call) {
        NIMClient.runInBackground(() -> {
            try {
                T result = call.call();
                NIMClient.runOnMain(() -> {
                    if (callback != null) callback.onSuccess(result);
                });
            } catch (NIMClient.Failure e) {
                NIMClient.runOnMain(() -> {
                    if (callback != null) callback.onFailed(e.code);
                });
            } catch (Exception e) {
                NIMClient.runOnMain(() -> {
                    if (callback != null) callback.onException(e);
                });
            }
        });
    }

    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
    }
}
