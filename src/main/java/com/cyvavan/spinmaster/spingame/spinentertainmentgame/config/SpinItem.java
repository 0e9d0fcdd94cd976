/*
 * A plain holder with no Gson annotations, filled through its setters. status stays text, so the
 * shown state is the string "1", not a number.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

/**
 * One "Name=status" entry of the settings' game list: a game's name and whether its card shows
 * ("1").
 */
public class SpinItem {
    private String name;
    private String status;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
