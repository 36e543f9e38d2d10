package com.telrorio.fireeye.game_events.dto;

/**
 * A list row's section: name is the date line, date the league name, time the matchDate.
 */
public class NameBean {
    private String name;
    private String date;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
