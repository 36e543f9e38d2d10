/*
 * Holds the response body of the strength-comparison request: a list of rows, each with a title
 * and one info object per team. Api.getStrengthMatch returns it wrapped in BaseDto. Each team
 * object carries a double value, a string value and a team id, all reached through plain getters
 * and setters with no checks.
 */
package com.telrorio.fireeye.game_events.dto;

import java.io.Serializable;
import java.util.List;

public class GameStrength1Bean implements Serializable {
    /**
     * Has no default list, so it is null until setDatas runs and callers must check before
     * iterating.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One comparison row. The two teams use separate classes with identical fields, so code must
     * read teamAInfo and teamBInfo separately and cannot treat them as one type.
     */
    public static class DatasBean {
        private TeamAInfoBean teamAInfo;
        private TeamBInfoBean teamBInfo;

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public TeamAInfoBean getTeamAInfo() {
            return teamAInfo;
        }

        public void setTeamAInfo(TeamAInfoBean teamAInfo) {
            this.teamAInfo = teamAInfo;
        }

        public TeamBInfoBean getTeamBInfo() {
            return teamBInfo;
        }

        public void setTeamBInfo(TeamBInfoBean teamBInfo) {
            this.teamBInfo = teamBInfo;
        }

        /**
         * Same shape as TeamAInfoBean. Because data and teamId are primitives, an unset object
         * reads 0.0 and 0 rather than null, while data2 stays null.
         */
        public static class TeamBInfoBean {
            private String data2;
            private double data;
            private long teamId;

            public String getData2() {
                return data2;
            }

            public void setData2(String data2) {
                this.data2 = data2;
            }

            public long getTeamId() {
                return teamId;
            }

            public void setTeamId(long teamId) {
                this.teamId = teamId;
            }

            public double getData() {
                return data;
            }

            public void setData(double data) {
                this.data = data;
            }
        }

        /**
         * Mirrors TeamBInfoBean field for field, so a change to one class usually needs the same
         * change in the other.
         */
        public static class TeamAInfoBean {
            private String data2;
            private double data;
            private long teamId;

            public String getData2() {
                return data2;
            }

            public void setData2(String data2) {
                this.data2 = data2;
            }

            public long getTeamId() {
                return teamId;
            }

            public void setTeamId(long teamId) {
                this.teamId = teamId;
            }

            public double getData() {
                return data;
            }

            public void setData(double data) {
                this.data = data;
            }
        }
    }
}
