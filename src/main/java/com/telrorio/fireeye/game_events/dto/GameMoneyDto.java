package com.telrorio.fireeye.game_events.dto;

import java.util.List;

/**
 * Reply of game/getMoneyMsg: gold difference (team A minus team B) by game second, the team names, and the towers (sourceType 0) and dragons (1) taken by side.
 */
public class GameMoneyDto {
    private List<MoneyDiffBean> moneyDiff;
    private String teamA;
    private String teamB;
    private List<SourceInfoBean> sourceInfo;

    public List<MoneyDiffBean> getMoneyDiff() {
        return moneyDiff;
    }

    public String getTeamA() {
        return teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public List<SourceInfoBean> getSourceInfo() {
        return sourceInfo;
    }

    public static class MoneyDiffBean {
        private long time;
        private float diff;

        public long getTime() {
            return time;
        }

        public float getDiff() {
            return diff;
        }
    }

    public static class SourceInfoBean {
        private long gameTime;
        private String side;
        private int sourceType;

        public long getGameTime() {
            return gameTime;
        }

        public String getSide() {
            return side;
        }

        public int getSourceType() {
            return sourceType;
        }
    }
}
