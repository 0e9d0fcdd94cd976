package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

/**
 * One row of a leaderboard. The row's fields come with the adapter that shows them.
 */
public class LeaderboardEntry {
}
