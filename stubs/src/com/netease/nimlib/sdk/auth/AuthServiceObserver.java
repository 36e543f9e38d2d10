// Stand-in for the NetEase IM SDK's AuthServiceObserver: observers of the login state.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> observers = new CopyOnWriteArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    /** Called on the main thread when the state changes. */
    void notifyStatus(StatusCode code) {
        for (Observer<StatusCode> o : observers) o.onEvent(code);
    }
}
