// Stand-in for the NetEase IM SDK's ChatRoomServiceObserver: observers of the messages arriving in the entered rooms.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomServiceObserver {
    private final List<Observer<List<ChatRoomMessage>>> observers = new CopyOnWriteArrayList<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    /** Called on the main thread with each new batch. */
    void deliver(List<ChatRoomMessage> messages) {
        for (Observer<List<ChatRoomMessage>> o : observers) o.onEvent(messages);
    }
}
