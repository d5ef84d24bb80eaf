/*
 * Wraps a single MatchListEntity.MatchList in one field, which is null until setMatchInfo is
 * called.
 */
package com.quamevo.aiwinball.entity;

public class MatchInfoEntity {
   private MatchListEntity.MatchList matchInfo;

    public MatchListEntity.MatchList getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(MatchListEntity.MatchList matchInfo) {
        this.matchInfo = matchInfo;
    }
}
