/*
 * Holds one battle's live header: team ids, names, logos and scores, the towers, dragons and gold
 * of each team, the game time, the winner id, the picked hero avatars and a list of named stream
 * URLs. All values come from the reply by field name and can only be read.
 */
package com.telrorio.fireeye.game_events.dto;

import java.util.List;

/**
 * Reply of game/getLiveInfo: one battle's live header and its live streams. status 1 means ended.
 */
public class GamingTopDto {
    /**
     * Each entry pairs a display name with a URL. The list is null when the key is absent and
     * empty when the reply sends an empty array, so check for both.
     */
    private List<LiveVideoBean> liveVideo;
    private int status;
    /**
     * Pairs with status: compare it with teamAId or teamBId to mark the winner.
     */
    private long winTeamId;
    private long teamAId;
    private long teamBId;
    /**
     * Tower, dragon and gold counts are ints per team, so a side the reply leaves out shows as 0.
     */
    private int teamATower;
    private int teamBTower;
    private int teamADragon;
    private int teamBDragon;
    private int teamAMoney;
    private int teamBMoney;
    private String teamAName;
    private String teamBName;
    private String teamALogo;
    private String teamBLogo;
    private long gameTime;
    private List<PickAListBean> pickAList;
    private List<PickBListBean> pickBList;
    private int teamAScore;
    private int teamBScore;

    public List<LiveVideoBean> getLiveVideo() {
        return liveVideo;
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

    public int getTeamATower() {
        return teamATower;
    }

    public int getTeamBTower() {
        return teamBTower;
    }

    public int getTeamADragon() {
        return teamADragon;
    }

    public int getTeamBDragon() {
        return teamBDragon;
    }

    public int getTeamAMoney() {
        return teamAMoney;
    }

    public int getTeamBMoney() {
        return teamBMoney;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public String getTeamALogo() {
        return teamALogo;
    }

    public String getTeamBLogo() {
        return teamBLogo;
    }

    public long getGameTime() {
        return gameTime;
    }

    public List<PickAListBean> getPickAList() {
        return pickAList;
    }

    public List<PickBListBean> getPickBList() {
        return pickBList;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }

    public static class LiveVideoBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * These are not GameSaiKuangDto's classes of the same name, so import the one nested in this
     * class when you read pickAList or pickBList.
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
