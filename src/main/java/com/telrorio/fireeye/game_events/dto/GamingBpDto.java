/*
 * Splits the ban and pick reply into a TeamABean and a TeamBBean, each with a logo, team name,
 * kill count and two lists of avatar and order number pairs. The two sides repeat the same fields
 * in separate classes, and their list items are BanListBean and PickListBean for A and
 * BanListBeanX and PickListBeanX for B. Any code that draws both sides therefore needs either two
 * copies of its logic or a mapping to a shared shape.
 */
package com.telrorio.fireeye.game_events.dto;

import java.util.List;

/**
 * Reply of game/getBpMsg: each side's logo, name, kills, bans and picks with their order numbers.
 */
public class GamingBpDto {
    private TeamABean teamA;
    private TeamBBean teamB;

    public TeamABean getTeamA() {
        return teamA;
    }

    public TeamBBean getTeamB() {
        return teamB;
    }

    public static class TeamABean {
        private String logo;
        private String teamName;
        private int killCount;
        /**
         * Null when the key is missing. Items keep the reply's order, and nothing here sorts them
         * by number.
         */
        private List<BanListBean> banList;
        private List<PickListBean> pickList;

        public String getLogo() {
            return logo;
        }

        public String getTeamName() {
            return teamName;
        }

        public int getKillCount() {
            return killCount;
        }

        public List<BanListBean> getBanList() {
            return banList;
        }

        public List<PickListBean> getPickList() {
            return pickList;
        }

        public static class BanListBean {
            private String avatar;
            /**
             * Order number as sent. If the display needs ban order, sort by this value, because
             * list position is not guaranteed to match it.
             */
            private int number;

            public String getAvatar() {
                return avatar;
            }

            public int getNumber() {
                return number;
            }
        }

        public static class PickListBean {
            private String avatar;
            private int number;

            public String getAvatar() {
                return avatar;
            }

            public int getNumber() {
                return number;
            }
        }
    }

    /**
     * Same fields as TeamABean, but a separate type, so a TeamBBean cannot be assigned where a
     * TeamABean is expected.
     */
    public static class TeamBBean {
        private String logo;
        private String teamName;
        private int killCount;
        private List<BanListBeanX> banList;
        private List<PickListBeanX> pickList;

        public String getLogo() {
            return logo;
        }

        public String getTeamName() {
            return teamName;
        }

        public int getKillCount() {
            return killCount;
        }

        public List<BanListBeanX> getBanList() {
            return banList;
        }

        public List<PickListBeanX> getPickList() {
            return pickList;
        }

        /**
         * The X suffix only separates these from team A's item classes; the fields are the same.
         */
        public static class BanListBeanX {
            private String avatar;
            private int number;

            public String getAvatar() {
                return avatar;
            }

            public int getNumber() {
                return number;
            }
        }

        public static class PickListBeanX {
            private String avatar;
            private int number;

            public String getAvatar() {
                return avatar;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
