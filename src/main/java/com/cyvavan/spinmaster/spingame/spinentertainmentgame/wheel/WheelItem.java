package com.cyvavan.spinmaster.spingame.spinentertainmentgame.wheel;

/**
 * One slice of a LuckyWheelView: the prize text, an image resource drawn beside it, the slice's
 * fill colour and its rim colour.
 */
public class WheelItem {
    public String text;
    public int imageRes;
    public int primaryColor;
    public int secondaryColor;
}
