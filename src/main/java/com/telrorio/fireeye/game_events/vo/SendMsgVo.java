/*
 * Carries a message's roomid, uid and textMessage strings plus an isHot value on BaseVo, each set
 * and read through plain getters and setters.
 */
package com.telrorio.fireeye.game_events.vo;

import com.telrorio.fireeye.game_events.base.BaseVo;

public class SendMsgVo extends BaseVo {
    private String roomid;
    private String uid;
    private String textMessage;
    /**
     * An int, not a boolean; it is 0 until setIsHot gives it another value.
     */
    private int isHot;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }
}
