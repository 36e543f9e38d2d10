/*
 * Carries two team ids, teamAID and teamBID, as long properties on BaseVo; each stays 0 until its
 * setter is called.
 */
package com.telrorio.fireeye.game_events.vo;

import com.telrorio.fireeye.game_events.base.BaseVo;

public class GetStrengthMatchVo extends BaseVo {
    private long teamAID;
    private long teamBID;

    public long getTeamAID() {
        return teamAID;
    }

    public void setTeamAID(long teamAID) {
        this.teamAID = teamAID;
    }

    public long getTeamBID() {
        return teamBID;
    }

    public void setTeamBID(long teamBID) {
        this.teamBID = teamBID;
    }
}
