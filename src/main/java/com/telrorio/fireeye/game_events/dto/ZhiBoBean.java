/*
 * A minimal row for a multi-type adapter. getItemType returns the LEFT or RIGHT code passed to the
 * constructor.
 */
package com.telrorio.fireeye.game_events.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ZhiBoBean implements MultiItemEntity {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    private int itemType;
    /**
     * Public and without accessors, so it is read and written directly.
     */
    public String ss;

    public ZhiBoBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
