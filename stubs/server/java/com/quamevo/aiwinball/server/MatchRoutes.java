/*
 * Part of the stand-in server (see StubServer): the match lists, a match's live header, its
 * events and technical statistics (from data/match_events.json), and the live-animation page of a
 * match in play.
 */
package com.quamevo.aiwinball.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MatchRoutes {
    /** The type of schedule/getMatchTypeInfo: in play, finished on a day, not started on a day. */
    private static final int START = 1;
    private static final int RESULT = 2;
    private static final int SCHEDULE = 3;

    private MatchRoutes() {
    }

    static void register(StubServer server) {
        // 全部: the matches of today and the days after, by kick-off, sliced flat by page and then
        // grouped by day. A page size of 20·n from page 1 gives the same rows as pages 1..n.
        server.route("schedule/getMatchAllInfo", request -> {
            List<JsonObject> matches = new ArrayList<>();
            String today = StubServer.day(0);
            for (JsonObject match : byTime(server)) {
                if (match.get("startTimeD").getAsString().compareTo(today) >= 0) {
                    matches.add(match);
                }
            }
            JsonArray days = new JsonArray();
            JsonObject group = null;
            for (JsonObject match : page(matches, request)) {
                String date = match.get("startTimeD").getAsString();
                if (group == null || !group.get("date").getAsString().equals(date)) {
                    group = new JsonObject();
                    group.addProperty("date", date);
                    group.add("list", new JsonArray());
                    days.add(group);
                }
                group.getAsJsonArray("list").add(match);
            }
            JsonObject data = new JsonObject();
            data.add("matchList", days);
            return data;
        });

        // 进行中 / 赛果 / 赛程: matches in play (any day), or finished / not started on the date
        // asked for. The date is read as year-month-day, with or without zero padding.
        server.route("schedule/getMatchTypeInfo", request -> {
            int type = request.getInt("type", 0);
            String date = null;
            if (type != START) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    format.setLenient(false);
                    date = format.format(format.parse(request.get("date", "")));
                } catch (ParseException e) {
                    throw new StubServer.Refusal(400, "日期格式错误");
                }
            }
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject match : byTime(server)) {
                String state = match.get("state").getAsString();
                boolean onDay = match.get("startTimeD").getAsString().equals(date);
                if (type == START && state.matches("[1-5]")
                        || type == RESULT && onDay && state.equals(Matches.FINISHED)
                        || type == SCHEDULE && onDay && state.equals(Matches.NOT_STARTED)) {
                    matches.add(match);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject match : page(matches, request)) {
                list.add(match);
            }
            JsonObject data = new JsonObject();
            data.add("matchList", list);
            return data;
        });

        server.route("footballMatchDetails/getMatchRealTimeInfo", request -> {
            JsonObject data = new JsonObject();
            data.add("matchInfo", match(server, request));
            return data;
        });

        // Events as [minute, isHome, kind, player, player off (substitutions)]; kind 1 goal, 2 red
        // card, 3 yellow card, 11 substitution. Statistics: possession of the home side, pairs of
        // counts (home, away) for the rest; corners and cards come from the match itself. A match
        // without a record (not started) has neither.
        server.route("footballMatchDetails/getMatchEventInfo", request -> {
            JsonObject match = match(server, request);
            JsonArray eventList = new JsonArray();
            JsonArray technicCountList = new JsonArray();
            for (JsonElement element : server.data("match_events.json").getAsJsonObject().getAsJsonArray("matches")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("matchId").getAsInt() != match.get("matchId").getAsInt()) {
                    continue;
                }
                for (JsonElement e : record.getAsJsonArray("events")) {
                    JsonArray fields = e.getAsJsonArray();
                    JsonObject event = new JsonObject();
                    event.addProperty("time", fields.get(0).getAsInt() + "'");
                    event.addProperty("isHome", fields.get(1).getAsBoolean());
                    event.addProperty("kind", fields.get(2).getAsInt());
                    event.addProperty("nameChs", fields.get(3).getAsString());
                    event.addProperty("outNameChs", fields.size() > 4 ? fields.get(4).getAsString() : "");
                    eventList.add(event);
                }
                JsonObject stats = record.getAsJsonObject("stats");
                int possession = stats.get("possession").getAsInt();
                technicCountList.add(statistic("控球率", possession + "%", (100 - possession) + "%"));
                addPair(technicCountList, "射门", stats.getAsJsonArray("shots"));
                addPair(technicCountList, "射正", stats.getAsJsonArray("onTarget"));
                addPair(technicCountList, "进攻", stats.getAsJsonArray("attacks"));
                addPair(technicCountList, "危险进攻", stats.getAsJsonArray("dangerous"));
                technicCountList.add(statistic("角球", match.get("homeCorner").getAsString(), match.get("awayCorner").getAsString()));
                technicCountList.add(statistic("黄牌", match.get("homeYellow").getAsString(), match.get("awayYellow").getAsString()));
                technicCountList.add(statistic("红牌", match.get("homeRed").getAsString(), match.get("awayRed").getAsString()));
                addPair(technicCountList, "任意球", stats.getAsJsonArray("freeKicks"));
                addPair(technicCountList, "越位", stats.getAsJsonArray("offsides"));
            }
            JsonObject data = new JsonObject();
            data.add("eventList", eventList);
            data.add("technicCountList", technicCountList);
            return data;
        });

        // The live-animation page of a match: its teams, score and state, as a small HTML page.
        server.files("page/live_", path -> {
            JsonObject match;
            try {
                match = Matches.byId(server, Integer.parseInt(path.replace(".html", "")));
            } catch (NumberFormatException e) {
                return null;
            }
            if (match == null) {
                return null;
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>动画直播</title></head><body><h3>"
                    + match.get("homeChs").getAsString() + " " + match.get("homeScore").getAsInt() + " - "
                    + match.get("awayScore").getAsInt() + " " + match.get("awayChs").getAsString()
                    + "</h3><p>" + match.get("remarks").getAsString() + "</p></body></html>";
            return new StubServer.Served("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The match named by the request's matchId; refused when there is none. */
    private static JsonObject match(StubServer server, StubServer.Request request) throws StubServer.Refusal {
        JsonObject match = Matches.byId(server, request.getInt("matchId", -1));
        if (match == null) {
            throw new StubServer.Refusal(404, "比赛不存在");
        }
        return match;
    }

    private static List<JsonObject> byTime(StubServer server) {
        List<JsonObject> matches = Matches.all(server);
        matches.sort(Comparator.comparing(match -> match.get("matchTimeD").getAsString()));
        return matches;
    }

    /** Rows [(page-1)*pageSize, page*pageSize) of the list; none past its end. */
    private static List<JsonObject> page(List<JsonObject> list, StubServer.Request request) {
        int page = Math.max(1, request.getInt("page", 1));
        int size = Math.max(1, request.getInt("pageSize", 20));
        int from = (int) Math.min(list.size(), (long) (page - 1) * size);
        return list.subList(from, (int) Math.min(list.size(), (long) from + size));
    }

    private static JsonObject statistic(String title, String home, String away) {
        JsonObject statistic = new JsonObject();
        statistic.addProperty("title", title);
        statistic.addProperty("home", home);
        statistic.addProperty("away", away);
        return statistic;
    }

    private static void addPair(JsonArray list, String title, JsonArray pair) {
        list.add(statistic(title, pair.get(0).getAsString(), pair.get(1).getAsString()));
    }
}
