/*
 * Describes one battle of a match: both teams' ids, names, logos and scores, its number, status
 * and winner id, its game time, and each team's picked hero avatars. Every value comes from the
 * reply by field name, and the class only exposes getters.
 */
package com.telrorio.fireeye.game_events.dto;

import java.util.List;

/**
 * One battle of a match in game/getBattleMsg. status 1 means ended; gameTime is in seconds.
 */
public class GameSaiKuangDto {
    private long battleId;
    private String teamAName;
    private String teamBName;
    private int number;
    private int teamAScore;
    private int teamBScore;
    private String teamALogo;
    private String teamBLogo;
    private List<PickAListBean> pickAList;
    private List<PickBListBean> pickBList;
    private int status;
    /**
     * Compare it with teamAId and teamBId to find the winning side. If it is 0, the default when
     * the key is absent, it matches neither unless a team id is also 0.
     */
    private long winTeamId;
    private long teamAId;
    private long teamBId;
    /**
     * For example, 1830 seconds is 1830 / 60 = 30 whole minutes and 30 seconds left over, which
     * shows as 30:30.
     */
    private long gameTime;

    public long getBattleId() {
        return battleId;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public int getNumber() {
        return number;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }

    public String getTeamALogo() {
        return teamALogo;
    }

    public String getTeamBLogo() {
        return teamBLogo;
    }

    public List<PickAListBean> getPickAList() {
        return pickAList;
    }

    public List<PickBListBean> getPickBList() {
        return pickBList;
    }

    public int getStatus() {
        return status;
    }

    public long getWinTeamId() {
        return winTeamId;
    }

    public long getTeamAId() {
        return teamAId;
    }

    public long getTeamBId() {
        return teamBId;
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * PickAListBean and PickBListBean have the same shape but are distinct types, so a list of one
     * cannot be passed where the other is declared. They are also separate from GamingTopDto's
     * classes of the same names.
     */
    public static class PickAListBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    public static class PickBListBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
