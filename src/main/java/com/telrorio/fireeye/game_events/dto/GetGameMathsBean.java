/*
 * Groups one day's matches under matchDate. Each MatchInfosBean holds a match's ids, teams,
 * scores, status, bo, game time and start time, plus a BpVoBean for the live battle. That BpVoBean
 * holds a number and, for each side, a kill count and picked hero avatars. Everything is filled
 * from the reply by field name.
 */
package com.telrorio.fireeye.game_events.dto;

import java.util.List;

/**
 * One day of game/getMatchPage: its matches, each with the live battle's bans and picks in bpVo.
 */
public class GetGameMathsBean {
    /**
     * The day for the whole group; each match also carries its own matchDate field.
     */
    private long matchDate;
    private List<MatchInfosBean> matchInfos;

    public long getMatchDate() {
        return matchDate;
    }

    public List<MatchInfosBean> getMatchInfos() {
        return matchInfos;
    }

    public static class MatchInfosBean {
        private long matchId;
        private long teamAId;
        private long teamBId;
        private long startTime;
        /**
         * Per-match copy of the date, separate from the enclosing day's matchDate.
         */
        private long matchDate;
        private String leagueName;
        private String teamAName;
        private String teamBName;
        private String teamALogo;
        private String teamBLogo;
        private int teamAScore;
        private int teamBScore;
        private int status;
        private int bo;
        private long gameTime;
        /**
         * Null when the reply omits bpVo, so read kills and picks only after a null check.
         */
        private BpVoBean bpVo;

        public long getMatchId() {
            return matchId;
        }

        public long getTeamAId() {
            return teamAId;
        }

        public long getTeamBId() {
            return teamBId;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getMatchDate() {
            return matchDate;
        }

        /**
         * The only setter in these reply classes, so this value can be changed after parsing, for
         * example to the enclosing day's matchDate.
         */
        public void setMatchDate(long matchDate) {
            this.matchDate = matchDate;
        }

        public String getLeagueName() {
            return leagueName;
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

        public int getTeamAScore() {
            return teamAScore;
        }

        public int getTeamBScore() {
            return teamBScore;
        }

        public int getStatus() {
            return status;
        }

        public int getBo() {
            return bo;
        }

        public long getGameTime() {
            return gameTime;
        }

        public BpVoBean getBpVo() {
            return bpVo;
        }

        public static class BpVoBean {
            /**
             * The battle number that these kills and picks belong to, as sent.
             */
            private int number;
            private TeamABean teamA;
            private TeamBBean teamB;

            public int getNumber() {
                return number;
            }

            public TeamABean getTeamA() {
                return teamA;
            }

            public TeamBBean getTeamB() {
                return teamB;
            }

            /**
             * A different type from GamingBpDto.TeamABean despite the name; it carries only kills
             * and picks, with no bans, logo or name.
             */
            public static class TeamABean {
                private int killCount;
                private List<PickListBean> pickList;

                public int getKillCount() {
                    return killCount;
                }

                public List<PickListBean> getPickList() {
                    return pickList;
                }

                public static class PickListBean {
                    private String avatar;

                    public String getAvatar() {
                        return avatar;
                    }
                }
            }

            /**
             * Same shape as this TeamABean, but a distinct class, so its pick items are
             * PickListBeanX.
             */
            public static class TeamBBean {
                private int killCount;
                private List<PickListBeanX> pickList;

                public int getKillCount() {
                    return killCount;
                }

                public List<PickListBeanX> getPickList() {
                    return pickList;
                }

                /**
                 * The X suffix only keeps this class apart from team A's PickListBean; both hold
                 * one avatar string.
                 */
                public static class PickListBeanX {
                    private String avatar;

                    public String getAvatar() {
                        return avatar;
                    }
                }
            }
        }
    }
}
