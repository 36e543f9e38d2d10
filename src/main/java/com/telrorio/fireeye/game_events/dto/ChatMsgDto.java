package com.telrorio.fireeye.game_events.dto;

/**
 * Content of a chat room text message, sent as JSON {"msg": ...}.
 */
public class ChatMsgDto {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
