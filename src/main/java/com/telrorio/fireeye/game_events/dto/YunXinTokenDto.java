package com.telrorio.fireeye.game_events.dto;

/**
 * Reply of yunxin/chatroom/getToken: the IM account and token, and the chat user id.
 */
public class YunXinTokenDto {
    private String uid;
    private String accid;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
