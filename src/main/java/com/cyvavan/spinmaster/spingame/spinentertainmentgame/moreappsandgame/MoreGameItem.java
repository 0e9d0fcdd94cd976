/*
 * Built from a JSON object; getString throws JSONException when name or link is missing, so a bad
 * entry fails to construct. toString returns the name, which is the text ArrayAdapter shows.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.moreappsandgame;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app of the apps list that the home screen fetches: its name and its store link.
 */
public class MoreGameItem {
    private final String name;
    private final String link;

    public MoreGameItem(JSONObject json) throws JSONException {
        name = json.getString("name");
        link = json.getString("link");
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return name;
    }
}
