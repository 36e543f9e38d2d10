// Stand-in for the NetEase IM SDK's EnterChatRoomResultData: the member who entered the room.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
    private final String member;

    public EnterChatRoomResultData(String member) {
        this.member = member;
    }

    /** The member's IM account. */
    public String getMember() {
        return member;
    }
}
