/*
 * Holds two lists of MatchListEntity.MatchList rows, one for the away side's schedule and one for
 * the home side's. The setters keep the caller's list itself, and either field stays null until
 * set.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

public class HomeAndAwayFutureEntity {

    private List<MatchListEntity.MatchList> awaySchedule;
    private List<MatchListEntity.MatchList> homeSchedule;

    public List<MatchListEntity.MatchList> getAwaySchedule() {
        return awaySchedule;
    }

    public void setAwaySchedule(List<MatchListEntity.MatchList> awaySchedule) {
        this.awaySchedule = awaySchedule;
    }

    public List<MatchListEntity.MatchList> getHomeSchedule() {
        return homeSchedule;
    }

    public void setHomeSchedule(List<MatchListEntity.MatchList> homeSchedule) {
        this.homeSchedule = homeSchedule;
    }
}
