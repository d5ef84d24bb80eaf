package com.quamevo.aiwinball.entity.event;

import com.quamevo.aiwinball.entity.MatchListEntity;

/**
 * Carries the latest state of the match shown in the detail screen.
 */
public class GetNewDataEvent {
    public MatchListEntity.MatchList matchList;

    public GetNewDataEvent(MatchListEntity.MatchList matchList) {
        this.matchList = matchList;
    }
}
