/*
 * Pairs a title with one double value per team. All three are set together through the only
 * constructor, so no instance exists without them.
 */
package com.telrorio.fireeye.game_events.dto;

import java.io.Serializable;

public class GameStrength1Dto implements Serializable {

    private String title;
    private double team1_value;
    /**
     * Second value, paired with team1_value. The accessors repeat this exact spelling, so callers
     * use getTema2_value and setTema2_value.
     */
    private double tema2_value;

    public GameStrength1Dto(String title, double team1_value, double tema2_value) {
        this.title = title;
        this.team1_value = team1_value;
        this.tema2_value = tema2_value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTeam1_value() {
        return team1_value;
    }

    public void setTeam1_value(double team1_value) {
        this.team1_value = team1_value;
    }

    public double getTema2_value() {
        return tema2_value;
    }

    public void setTema2_value(double tema2_value) {
        this.tema2_value = tema2_value;
    }
}
