/*
 * Pairs team A's and team B's players at one position under a title, each side with a KDA string,
 * a hit count and a PlayerBean of names, pictures, skills and equipment. The field names are the
 * JSON keys, so renaming one leaves that value unread.
 */
package com.telrorio.fireeye.game_events.dto;

import java.util.List;

/**
 * One row of game/getPlayersShow: the two players of one position side by side.
 */
public class GamePlayerInfoDto {
    private String title1;
    /**
     * KDA stays text, so whatever the reply sends is shown as it is and nothing is computed from
     * it.
     */
    private String teamAKda;
    private String teamBKda;
    private int teamAHitCount;
    private int teamBHitCount;
    /**
     * Either side's bean is null when the reply omits it, so read it only after a null check.
     */
    private PlayerBean teamAInfo;
    private PlayerBean teamBInfo;

    public String getTitle1() {
        return title1;
    }

    public String getTeamAKda() {
        return teamAKda;
    }

    public String getTeamBKda() {
        return teamBKda;
    }

    public int getTeamAHitCount() {
        return teamAHitCount;
    }

    public int getTeamBHitCount() {
        return teamBHitCount;
    }

    public PlayerBean getTeamAInfo() {
        return teamAInfo;
    }

    public PlayerBean getTeamBInfo() {
        return teamBInfo;
    }

    /**
     * Both sides use this one class, and which side a bean belongs to is in its side field, not in
     * its type.
     */
    public static class PlayerBean {
        private String nickName;
        private int heroLevel;
        private String avatar;
        private String heroAvatar;
        private String skill1;
        private String skill2;
        /**
         * Equipment picture strings in reply order; null, not an empty list, when the key is
         * missing.
         */
        private List<String> equips;
        private String side;

        public String getNickName() {
            return nickName;
        }

        public int getHeroLevel() {
            return heroLevel;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHeroAvatar() {
            return heroAvatar;
        }

        public String getSkill1() {
            return skill1;
        }

        public String getSkill2() {
            return skill2;
        }

        public List<String> getEquips() {
            return equips;
        }

        public String getSide() {
            return side;
        }
    }
}
