/*
 * Wraps one list of leagueIntegralEntity.IntegralStandingsList rows. The setter keeps the caller's
 * list, and the field stays null until set.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

public class HomeAndAwayIntegralEntity {
    private List<leagueIntegralEntity.IntegralStandingsList> homeAndAway;

    public List<leagueIntegralEntity.IntegralStandingsList> getHomeAndAway() {
        return homeAndAway;
    }

    public void setHomeAndAway(List<leagueIntegralEntity.IntegralStandingsList> homeAndAway) {
        this.homeAndAway = homeAndAway;
    }
}
