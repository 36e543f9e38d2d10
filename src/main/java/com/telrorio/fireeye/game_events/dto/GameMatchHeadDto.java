/*
 * Holds the chat room screen's match header: team ids, names, logos and scores, the league name,
 * start time, bo and status. The field names must match the reply's JSON keys, and the class has
 * only getters, so its values are fixed once parsed.
 */
package com.telrorio.fireeye.game_events.dto;

/**
 * Reply of game/getMatchMsg: the chat room screen's match header. roomid 0 means no chat room.
 */
public class GameMatchHeadDto {
    /**
     * A reply without roomid also reads as 0, because an unset long field keeps its default, so it
     * too means no chat room.
     */
    private long roomid;
    private long startTime;
    private long teamAId;
    private long teamBId;
    private String leagueName;
    private String teamAName;
    private String teamBName;
    private int bo;
    private String teamALogo;
    private String teamBLogo;
    private int status;
    /**
     * Scores are plain ints, so a missing score shows as 0 rather than as absent.
     */
    private int teamAScore;
    private int teamBScore;

    public long getRoomid() {
        return roomid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTeamAId() {
        return teamAId;
    }

    public long getTeamBId() {
        return teamBId;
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

    public int getBo() {
        return bo;
    }

    public String getTeamALogo() {
        return teamALogo;
    }

    public String getTeamBLogo() {
        return teamBLogo;
    }

    public int getStatus() {
        return status;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }
}
