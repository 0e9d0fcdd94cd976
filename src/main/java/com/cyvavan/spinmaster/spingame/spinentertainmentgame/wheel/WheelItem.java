/*
 * A mutable holder with no logic; any field a screen leaves unset keeps its Java default, null or
 * 0.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.wheel;

/**
 * One slice of a lucky wheel as the screens fill it: the text it shows, its image and its two
 * colours.
 */
public class WheelItem {
    public String text;
    public int imageRes;
    public int color1;
    public int color2;
}
