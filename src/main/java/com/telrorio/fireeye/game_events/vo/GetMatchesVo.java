/*
 * Carries a startTime and an endTime as plain long properties on BaseVo; both are 0 until set, and
 * nothing here checks their order.
 */
package com.telrorio.fireeye.game_events.vo;

import com.telrorio.fireeye.game_events.base.BaseVo;

public class GetMatchesVo extends BaseVo {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
