package com.quamevo.aiwinball.server;

import com.google.gson.Gson;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.MatchListEntity;

/**
 * The stand-in server's match rows as the app receives them, for tests that open a match.
 */
public final class MatchRows {
    private MatchRows() {
    }

    public static MatchListEntity.MatchList get(int matchId) {
        return new Gson().fromJson(Matches.byId(TestServer.get(), matchId), MatchListEntity.MatchList.class);
    }
}
