/*
 * One row of a chat list for a multi-type adapter. getItemType returns the LEFT, RIGHT or
 * GAME_SITUATION code given at construction or by setItemType, and the adapter picks the row
 * layout from it. The remaining fields carry the message content, nickName, the head_img string,
 * the isHot flag and a time value.
 */
package com.telrorio.fireeye.game_events.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TalkBean implements MultiItemEntity {
    /**
     * The three codes are distinct, so each maps to one layout. LEFT and RIGHT share their values
     * with ZhiBoBean's constants.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int GAME_SITUATION = 3;
    private int itemType;
    private String content;
    private String nickName;
    private String head_img;
    private int isHot;
    /**
     * Boxed Long, so an unset time is null rather than 0, unlike isHot, which defaults to 0.
     */
    private Long time;

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Lets a row change layout after creation. The adapter only sees the new type when that row is
     * bound again.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * No no-argument constructor exists, so every row needs its type up front.
     */
    public TalkBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
