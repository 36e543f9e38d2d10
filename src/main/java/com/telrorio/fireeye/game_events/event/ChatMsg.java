/*
 * Wraps a list of NetEase IM ChatRoomMessage objects, so a whole batch travels as one value.
 */
package com.telrorio.fireeye.game_events.event;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public class ChatMsg {

    private List<ChatRoomMessage> chatMsgList;

    public ChatMsg(List<ChatRoomMessage> chatMsgList) {
        // Keeps the caller's list reference, so the wrapper and the caller share one list.
        this.chatMsgList = chatMsgList;
    }

    public List<ChatRoomMessage> getChatMsgList() {
        return chatMsgList;
    }

    public void setChatMsgList(List<ChatRoomMessage> chatMsgList) {
        this.chatMsgList = chatMsgList;
    }
}
