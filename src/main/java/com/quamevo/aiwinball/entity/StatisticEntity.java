package com.quamevo.aiwinball.entity;

/**
 * One technical statistic; home and away are whole numbers, or a share ending in "%".
 */
public class StatisticEntity {
    private String title;
    private String home;
    private String away;

    public String getTitle() {
        return title;
    }

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }
}
