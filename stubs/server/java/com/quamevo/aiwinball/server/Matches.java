/*
 * Part of the stand-in server (see StubServer): the match records of data/matches.json, each made
 * into the app's match row (MatchListEntity.MatchList) with its league and both teams, its date
 * counted from today by its "day", and its logos served by the server.
 */
package com.quamevo.aiwinball.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Matches {
    /** States of a match that has not started; "-1" is finished, "1" to "5" in play. */
    static final String NOT_STARTED = "0";
    static final String FINISHED = "-1";
    private static final String[] REMARKS = {"未开", "上半场", "中场", "下半场", "加时", "点球"};

    private Matches() {
    }

    /** Every match, in the order of the records. */
    static List<JsonObject> all(StubServer server) {
        JsonObject data = server.data("matches.json").getAsJsonObject();
        Map<Integer, JsonObject> leagues = index(data, "leagues", "leagueId");
        Map<Integer, JsonObject> teams = index(data, "teams", "teamId");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("matches")) {
            JsonObject record = element.getAsJsonObject();
            JsonObject league = leagues.get(record.get("leagueId").getAsInt());
            JsonObject home = teams.get(record.get("homeId").getAsInt());
            JsonObject away = teams.get(record.get("awayId").getAsInt());
            JsonObject match = record.deepCopy();
            String date = StubServer.day(record.get("day").getAsInt());
            String time = record.get("time").getAsString();
            String state = record.get("state").getAsString();
            match.remove("day");
            match.remove("time");
            match.addProperty("kind", league.get("kind").getAsInt());
            match.addProperty("leagueChsShort", league.get("leagueChsShort").getAsString());
            match.addProperty("color", league.get("color").getAsString());
            match.addProperty("explainCn", league.get("explainCn").getAsString());
            match.addProperty("areaCn", league.get("areaCn").getAsString());
            match.addProperty("homeChs", home.get("teamNameChs").getAsString());
            match.addProperty("awayChs", away.get("teamNameChs").getAsString());
            match.addProperty("homeRankCn", home.get("rankCn").getAsString());
            match.addProperty("awayRankCn", away.get("rankCn").getAsString());
            match.addProperty("locationCn", home.get("locationCn").getAsString());
            match.addProperty("homeLogo", server.url("img/team_" + home.get("teamId").getAsInt() + ".png"));
            match.addProperty("awayLogo", server.url("img/team_" + away.get("teamId").getAsInt() + ".png"));
            match.addProperty("matchTimeD", date + " " + time + ":00");
            match.addProperty("startTime", time);
            match.addProperty("startTimeD", date);
            match.addProperty("remarks", FINISHED.equals(state) ? "完场" : REMARKS[Integer.parseInt(state)]);
            match.addProperty("isNeutral", false);
            match.addProperty("liveAnimationUrl", "1".equals(state) || "3".equals(state) ? server.url("page/live_" + record.get("matchId").getAsInt() + ".html") : "");
            matches.add(match);
        }
        return matches;
    }

    /** The match with this id, or null. */
    static JsonObject byId(StubServer server, int matchId) {
        for (JsonObject match : all(server)) {
            if (match.get("matchId").getAsInt() == matchId) {
                return match;
            }
        }
        return null;
    }

    private static Map<Integer, JsonObject> index(JsonObject data, String list, String key) {
        Map<Integer, JsonObject> index = new HashMap<>();
        for (JsonElement element : data.getAsJsonArray(list)) {
            index.put(element.getAsJsonObject().get(key).getAsInt(), element.getAsJsonObject());
        }
        return index;
    }
}
