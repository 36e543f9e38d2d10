package com.telrorio.fireeye.game_events.dto;

/**
 * Reply data of yunxin/chatroom/sendTextMessage; the message itself comes back through the room.
 */
public class SendMsgDto {
}
