/*
 * Part of the stand-in server (see StubServer): what a match's 基本 tab asks for. Standings come
 * from data/standings.json (each team's season and the table's zones) or, for a cup, from its
 * groups there and the cup's results in data/matches.json; records and coming matches from
 * data/matches.json; line-ups from data/lineups.json; odds and the betfair market from the match's
 * own odds as each company of data/odds.json offers them, for the leagues it covers.
 */
package com.quamevo.aiwinball.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DetailRoutes {
    /** MatchList.kind of a cup; its standings are groups. */
    private static final int KIND_CUP = 2;
    /** The goals line that tells 大 from 小 in a record row. */
    private static final double SIZE_LINE = 2.5;
    /** How many coming matches a side gets ("未来5场"). */
    private static final int FUTURE = 5;

    private DetailRoutes() {
    }

    static void register(StubServer server) {
        String details = "footballMatchDetails/";
        server.route(details + "getLeagueMatchOverviewtInfo", r -> overview(server, r.getInt("leagueId", 0), r.getInt("homeId", 0), r.getInt("awayId", 0)));
        server.route(details + "getHomeAndAwayIntegral", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : table(server, r.getInt("leagueId", 0))) {
                int teamId = row.get("teamId").getAsInt();
                if (teamId == r.getInt("homeId", 0) || teamId == r.getInt("awayId", 0)) {
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("homeAndAway", rows);
            return data;
        });
        server.route(details + "getHistoricalWarfareList", r -> record(server, r.getInt("homeId", 0), r.getInt("awayId", 0), r.getInt("limit", 6)));
        server.route(details + "getHomeLastMatchRecordList", r -> record(server, r.getInt("homeId", 0), 0, r.getInt("limit", 6)));
        server.route(details + "getAwayLastMatchRecordList", r -> record(server, r.getInt("awayId", 0), 0, r.getInt("limit", 6)));
        server.route(details + "getHomeAndAwayfutureSchedule", r -> {
            JsonObject data = new JsonObject();
            data.add("homeSchedule", future(server, r.getInt("homeId", 0), r.get("matchTime", "")));
            data.add("awaySchedule", future(server, r.getInt("awayId", 0), r.get("matchTime", "")));
            return data;
        });
        server.route(details + "getMatchIntegralListInfo", r -> standings(server, r.getInt("leagueId", 0)));
        server.route(details + "getMatchLineupInfo", r -> lineup(server, Matches.byId(server, r.getInt("matchId", 0))));
        server.route("oupei/queryExponent", r -> odds(server, r, "exponent"));
        server.route("size/querySize", r -> odds(server, r, "size"));
        server.route("size/queryAsian", r -> asian(server, r.getInt("matchId", 0), false));
        server.route("size/queryAsianKelly", r -> asian(server, r.getInt("matchId", 0), true));
        server.route("size/queryBetFair", r -> betfair(server, r.getInt("matchId", 0)));
        server.route("size/queryBetFairAmount", r -> betfairAmount(server, r.getInt("matchId", 0)));
    }

    // ---- standings ----

    /**
     * The table of a league or cup, ranked by points, goal difference and goals: for a league each
     * team's season from standings.json with the zone its rank is in; for a cup each group's teams
     * ranked within their group by the cup's results.
     */
    private static List<JsonObject> table(StubServer server, int leagueId) {
        List<JsonObject> rows = new ArrayList<>();
        for (List<JsonObject> group : groups(server, leagueId).values()) {
            rows.addAll(group);
        }
        return rows;
    }

    /** The ranked rows by group ("" for a league's single table). */
    private static Map<String, List<JsonObject>> groups(StubServer server, int leagueId) {
        JsonObject matches = server.data("matches.json").getAsJsonObject();
        JsonObject standings = server.data("standings.json").getAsJsonObject();
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        JsonObject league = find(matches.getAsJsonArray("leagues"), "leagueId", leagueId);
        if (league == null) {
            return groups;
        }
        if (league.get("kind").getAsInt() == KIND_CUP) {
            for (JsonElement element : standings.getAsJsonArray("groups")) {
                JsonObject group = element.getAsJsonObject();
                if (group.get("leagueId").getAsInt() != leagueId) {
                    continue;
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement teamId : group.getAsJsonArray("teamIds")) {
                    rows.add(fromResults(server, leagueId, teamId.getAsInt()));
                }
                groups.put(group.get("stage").getAsString() + "|" + group.get("groupName").getAsString(), rank(server, rows, null));
            }
        } else {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : standings.getAsJsonArray("teams")) {
                JsonObject season = element.getAsJsonObject();
                JsonObject team = find(matches.getAsJsonArray("teams"), "teamId", season.get("teamId").getAsInt());
                if (team.get("leagueId").getAsInt() == leagueId) {
                    rows.add(season.deepCopy());
                }
            }
            groups.put("", rank(server, rows, standings.getAsJsonArray("zones")));
        }
        return groups;
    }

    /** A team's cup record from the cup's finished matches. */
    private static JsonObject fromResults(StubServer server, int leagueId, int teamId) {
        int[] counts = new int[5];
        for (JsonObject match : Matches.all(server)) {
            if (match.get("leagueId").getAsInt() == leagueId && Matches.FINISHED.equals(match.get("state").getAsString())) {
                int side = side(match, teamId);
                if (side != 0) {
                    int goals = side * (match.get("homeScore").getAsInt() - match.get("awayScore").getAsInt());
                    counts[goals > 0 ? 0 : goals == 0 ? 1 : 2]++;
                    counts[3] += match.get(side > 0 ? "homeScore" : "awayScore").getAsInt();
                    counts[4] += match.get(side > 0 ? "awayScore" : "homeScore").getAsInt();
                }
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("teamId", teamId);
        row.addProperty("winCount", counts[0]);
        row.addProperty("drawCount", counts[1]);
        row.addProperty("loseCount", counts[2]);
        row.addProperty("getScore", counts[3]);
        row.addProperty("loseScore", counts[4]);
        return row;
    }

    /** Completes and orders the rows: totals, points, rank, team name and logo, and zone. */
    private static List<JsonObject> rank(StubServer server, List<JsonObject> rows, JsonArray zones) {
        JsonArray teams = server.data("matches.json").getAsJsonObject().getAsJsonArray("teams");
        for (JsonObject row : rows) {
            int win = row.get("winCount").getAsInt();
            int draw = row.get("drawCount").getAsInt();
            row.addProperty("totalCount", win + draw + row.get("loseCount").getAsInt());
            row.addProperty("integral", 3 * win + draw);
            int teamId = row.get("teamId").getAsInt();
            row.addProperty("teamNameChs", find(teams, "teamId", teamId).get("teamNameChs").getAsString());
            row.addProperty("teamLogo", server.url("img/team_" + teamId + ".png"));
        }
        rows.sort(Comparator.<JsonObject>comparingInt(row -> -row.get("integral").getAsInt())
                .thenComparingInt(row -> row.get("loseScore").getAsInt() - row.get("getScore").getAsInt())
                .thenComparingInt(row -> -row.get("getScore").getAsInt()));
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            row.addProperty("rank", i + 1);
            row.remove("passSum");
            row.remove("ballControlRate");
            for (JsonElement element : zones == null ? new JsonArray() : zones) {
                JsonObject zone = element.getAsJsonObject();
                if (inZone(server, zone, row, i + 1)) {
                    JsonObject colorInfo = new JsonObject();
                    colorInfo.add("color", zone.get("color"));
                    colorInfo.add("beginRank", zone.get("beginRank"));
                    colorInfo.add("leagueNameChs", zone.get("leagueNameChs"));
                    row.add("colorInfo", colorInfo);
                    row.add("color", zone.get("level"));
                }
            }
        }
        return rows;
    }

    private static boolean inZone(StubServer server, JsonObject zone, JsonObject row, int rank) {
        JsonObject team = find(server.data("matches.json").getAsJsonObject().getAsJsonArray("teams"), "teamId", row.get("teamId").getAsInt());
        return team.get("leagueId").getAsInt() == zone.get("leagueId").getAsInt()
                && rank >= zone.get("beginRank").getAsInt() && rank <= zone.get("endRank").getAsInt();
    }

    /** A league's table, or a cup's stages with their groups; {} for a league it doesn't know. */
    private static JsonObject standings(StubServer server, int leagueId) {
        JsonObject data = new JsonObject();
        Map<String, List<JsonObject>> groups = groups(server, leagueId);
        if (groups.isEmpty()) {
            return data;
        }
        if (groups.containsKey("")) {
            data.add("integralStandingsList", StubServer.GSON.toJsonTree(groups.get("")));
            return data;
        }
        Map<String, JsonObject> stages = new LinkedHashMap<>();
        for (Map.Entry<String, List<JsonObject>> entry : groups.entrySet()) {
            String[] names = entry.getKey().split("\\|");
            JsonObject stage = stages.get(names[0]);
            if (stage == null) {
                stage = new JsonObject();
                stage.addProperty("name", names[0]);
                stage.add("cupMatchGroupList", new JsonArray());
                stages.put(names[0], stage);
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupName", names[1]);
            group.add("cupMatchScoreIteamList", StubServer.GSON.toJsonTree(entry.getValue()));
            stage.getAsJsonArray("cupMatchGroupList").add(group);
        }
        data.add("cupMatchInfoList", StubServer.GSON.toJsonTree(stages.values()));
        return data;
    }

    /** Each side's standing in this league or cup, with its averages and its style of play. */
    private static JsonObject overview(StubServer server, int leagueId, int homeId, int awayId) {
        JsonObject data = new JsonObject();
        JsonArray seasons = server.data("standings.json").getAsJsonObject().getAsJsonArray("teams");
        for (JsonObject row : table(server, leagueId)) {
            int teamId = row.get("teamId").getAsInt();
            if (teamId != homeId && teamId != awayId) {
                continue;
            }
            JsonObject side = row.deepCopy();
            side.remove("colorInfo");
            int total = Math.max(1, side.get("totalCount").getAsInt());
            side.addProperty("winAverage", round2(side.get("getScore").getAsDouble() / total));
            side.addProperty("loseAverage", round2(side.get("loseScore").getAsDouble() / total));
            JsonObject season = find(seasons, "teamId", teamId);
            side.add("passSum", season.get("passSum"));
            side.add("ballControlRate", season.get("ballControlRate"));
            data.add(teamId == homeId ? "homeOverviewt" : "awayOverviewt", side);
        }
        return data;
    }

    // ---- record and coming matches ----

    /**
     * The last finished matches of team (against opponent only, when given), newest first, with
     * team's totals over them.
     */
    private static JsonObject record(StubServer server, int team, int opponent, int limit) {
        List<JsonObject> played = new ArrayList<>();
        for (JsonObject match : Matches.all(server)) {
            int side = side(match, team);
            if (side != 0 && Matches.FINISHED.equals(match.get("state").getAsString())
                    && (opponent == 0 || side(match, opponent) == -side)) {
                played.add(match);
            }
        }
        played.sort(Comparator.comparing((JsonObject match) -> match.get("matchTimeD").getAsString()).reversed());
        JsonArray rows = new JsonArray();
        int win = 0;
        int draw = 0;
        int goals = 0;
        int conceded = 0;
        for (JsonObject match : played.subList(0, Math.min(limit, played.size()))) {
            int side = side(match, team);
            int home = match.get("homeScore").getAsInt();
            int away = match.get("awayScore").getAsInt();
            int margin = side * (home - away);
            win += margin > 0 ? 1 : 0;
            draw += margin == 0 ? 1 : 0;
            goals += side > 0 ? home : away;
            conceded += side > 0 ? away : home;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"matchId", "leagueId", "homeId", "awayId", "homeScore", "awayScore", "matchTimeD", "homeChs", "awayChs", "round"}) {
                row.add(key, match.get(key));
            }
            row.addProperty("scoreSum", home + away);
            row.add("leagueChs", match.get("leagueChsShort"));
            row.add("EuropeOddsInitialHome", match.get("europeOddsWin"));
            row.add("EuropeOddsInitialStandoff", match.get("europeOddsFlat"));
            row.add("EuropeOddsInitialAway", match.get("europeOddsLoss"));
            row.addProperty("bigOrSmall", home + away > SIZE_LINE ? "大" : "小");
            // The handicap result for team: its margin after the goals the home side gives.
            double handicap = side * (home - away - handicap(match.get("asianFirstGoal").getAsString()));
            row.addProperty("detourResult", handicap > 0 ? "赢" : handicap < 0 ? "输" : "走");
            row.add("firstGoalChange", match.get("asianFirstGoal"));
            rows.add(row);
        }
        int count = rows.size();
        JsonObject info = new JsonObject();
        info.addProperty("teamId", team);
        JsonObject teamRecord = find(server.data("matches.json").getAsJsonObject().getAsJsonArray("teams"), "teamId", team);
        info.addProperty("teamName", teamRecord == null ? "" : teamRecord.get("teamNameChs").getAsString());
        info.addProperty("count", count);
        info.addProperty("win", win);
        info.addProperty("draw", draw);
        info.addProperty("defeat", count - win - draw);
        info.addProperty("goalSum", goals);
        info.addProperty("fumbleSum", conceded);
        info.addProperty("chanceOfWinning", (count == 0 ? 0 : Math.round(100.0 * win / count)) + "%");
        info.addProperty("goalAverage", String.format(Locale.US, "%.2f", count == 0 ? 0.0 : (double) goals / count));
        info.addProperty("fumbleAverage", String.format(Locale.US, "%.2f", count == 0 ? 0.0 : (double) conceded / count));
        JsonObject data = new JsonObject();
        data.add("homeInfo", info);
        data.add("historicalWarfareList", rows);
        return data;
    }

    /** Goals the home side gives by the handicap's name (negative when it receives them). */
    private static double handicap(String name) {
        boolean receives = name.startsWith("受");
        String line = receives ? name.substring(1) : name;
        double goals = "半球".equals(line) ? 0.5 : "一球".equals(line) ? 1 : "球半".equals(line) ? 1.5 : "两球".equals(line) ? 2 : 0;
        return receives ? -goals : goals;
    }

    /** The team's next matches not yet started after matchTime, soonest first. */
    private static JsonArray future(StubServer server, int team, String matchTime) {
        List<JsonObject> coming = new ArrayList<>();
        for (JsonObject match : Matches.all(server)) {
            if (side(match, team) != 0 && Matches.NOT_STARTED.equals(match.get("state").getAsString())
                    && match.get("matchTimeD").getAsString().compareTo(matchTime) > 0) {
                coming.add(match);
            }
        }
        coming.sort(Comparator.comparing(match -> match.get("matchTimeD").getAsString()));
        return StubServer.GSON.toJsonTree(coming.subList(0, Math.min(FUTURE, coming.size()))).getAsJsonArray();
    }

    // ---- line-ups ----

    /**
     * Both teams' line-ups once the match has started; {} before, or for a team without one.
     * Starters take their line from the formation: the first is the goalkeeper (0), then as many
     * of line 1, 2, ... as its digits say.
     */
    private static JsonObject lineup(StubServer server, JsonObject match) {
        JsonObject data = new JsonObject();
        if (match == null || Matches.NOT_STARTED.equals(match.get("state").getAsString())) {
            return data;
        }
        JsonArray lineups = server.data("lineups.json").getAsJsonObject().getAsJsonArray("lineups");
        JsonObject home = find(lineups, "teamId", match.get("homeId").getAsInt());
        JsonObject away = find(lineups, "teamId", match.get("awayId").getAsInt());
        if (home == null || away == null) {
            return data;
        }
        JsonObject lineup = new JsonObject();
        lineup.add("homeArray", home.get("array"));
        lineup.add("awayArray", away.get("array"));
        lineup.add("homeLineup", players(server, home, "starters"));
        lineup.add("awayLineup", players(server, away, "starters"));
        lineup.add("homeBackup", players(server, home, "backup"));
        lineup.add("awayBackup", players(server, away, "backup"));
        data.add("lineup", lineup);
        return data;
    }

    private static JsonArray players(StubServer server, JsonObject team, String list) {
        String formation = team.get("array").getAsString();
        JsonArray players = new JsonArray();
        int line = 0;
        int left = 1;
        for (JsonElement element : team.getAsJsonArray(list)) {
            String[] player = element.getAsString().split(" ", 2);
            JsonObject row = new JsonObject();
            row.addProperty("number", player[0]);
            row.addProperty("nameChs", player[1]);
            if ("starters".equals(list)) {
                if (left == 0) {
                    line++;
                    left = formation.charAt(line - 1) - '0';
                }
                left--;
                row.addProperty("positionId", String.valueOf(line));
            } else {
                row.addProperty("positionId", "");
            }
            row.addProperty("photo", server.url("img/player_" + team.get("teamId").getAsInt() + "_" + player[0] + ".png"));
            players.add(row);
        }
        return players;
    }

    // ---- odds ----

    /** The companies' odds of this match, or none when no market covers its league. */
    private static List<JsonObject> companies(StubServer server, JsonObject match) {
        List<JsonObject> companies = new ArrayList<>();
        if (match != null && market(server, match) != null) {
            for (JsonElement element : server.data("odds.json").getAsJsonObject().getAsJsonArray("companies")) {
                companies.add(element.getAsJsonObject());
            }
        }
        return companies;
    }

    private static JsonObject market(StubServer server, JsonObject match) {
        return find(server.data("odds.json").getAsJsonObject().getAsJsonArray("markets"), "leagueId", match.get("leagueId").getAsInt());
    }

    /**
     * 欧指 (list "exponent", on the match's 1X2 odds) or 大小 (list "size", over/under on the
     * company's line), by sprt: 1 the odds, 2 the probabilities they imply (%), 3 the Kelly
     * indexes against the companies' average; odds is the payout (%).
     */
    private static JsonObject odds(StubServer server, StubServer.Request request, String list) {
        JsonObject match = Matches.byId(server, request.getInt("matchId", 0));
        int sprt = request.getInt("sprt", 1);
        boolean size = "size".equals(list);
        List<double[][]> prices = new ArrayList<>();
        List<JsonObject> companies = companies(server, match);
        for (JsonObject company : companies) {
            double shift = company.get("shift").getAsDouble();
            JsonArray drift = company.getAsJsonArray("drift");
            double[] start;
            double[] now;
            if (size) {
                // Over and under as decimal odds, from the match's handicap waters.
                double over = 1 + match.get("asiaOddsAwayInitial").getAsDouble() + shift;
                double under = 1 + match.get("asiaOddsHomeInitial").getAsDouble() - shift;
                start = new double[]{round2(over), round2(under)};
                now = new double[]{round2(over + drift.get(1).getAsDouble()), round2(under - drift.get(1).getAsDouble())};
            } else {
                String[] keys = {"europeOddsWin", "europeOddsFlat", "europeOddsLoss"};
                start = new double[3];
                now = new double[3];
                for (int i = 0; i < 3; i++) {
                    start[i] = round2(match.get(keys[i]).getAsDouble() * (1 + shift));
                    now[i] = round2(start[i] * (1 + drift.get(i).getAsDouble()));
                }
            }
            prices.add(new double[][]{start, now});
        }
        JsonArray rows = new JsonArray();
        for (int c = 0; c < companies.size(); c++) {
            JsonObject company = companies.get(c);
            double[][] shown = new double[2][];
            for (int t = 0; t < 2; t++) {
                double[] odds = prices.get(c)[t];
                if (sprt == 2) {
                    shown[t] = probabilities(odds);
                } else if (sprt == 3) {
                    shown[t] = kelly(odds, prices, t);
                } else if (size) {
                    // 大小 shows the water (odds less the stake) either side of the line.
                    shown[t] = new double[]{round2(odds[0] - 1), company.get("sizeLine").getAsDouble(), round2(odds[1] - 1)};
                } else {
                    shown[t] = odds;
                }
            }
            JsonObject row = new JsonObject();
            row.add("company", company.get("company"));
            row.addProperty("odds", payout(prices.get(c)[1]));
            String[] names = {"one", "two", "three"};
            for (int i = 0; i < shown[0].length; i++) {
                row.addProperty("start_" + names[i], shown[0][i]);
                row.addProperty("immediate_" + names[i], shown[1][i]);
            }
            row.add("found_time", match.get("matchTimeD"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add(list, rows);
        return data;
    }

    /** 亚指: each company's handicap and waters; or, as Kelly, the waters' Kelly indexes and payout. */
    private static JsonObject asian(StubServer server, int matchId, boolean kelly) {
        JsonObject match = Matches.byId(server, matchId);
        List<JsonObject> companies = companies(server, match);
        List<double[][]> prices = new ArrayList<>();
        for (JsonObject company : companies) {
            double shift = company.get("shift").getAsDouble();
            double drift = company.getAsJsonArray("drift").get(0).getAsDouble();
            double home = 1 + match.get("asiaOddsHomeInitial").getAsDouble() + shift;
            double away = 1 + match.get("asiaOddsAwayInitial").getAsDouble() - shift;
            prices.add(new double[][]{{round2(home), round2(away)}, {round2(home + drift), round2(away - drift)}});
        }
        JsonArray rows = new JsonArray();
        for (int c = 0; c < companies.size(); c++) {
            double[][] price = prices.get(c);
            double[] start = kelly ? kelly(price[0], prices, 0) : new double[]{round2(price[0][0] - 1), round2(price[0][1] - 1)};
            double[] now = kelly ? kelly(price[1], prices, 1) : new double[]{round2(price[1][0] - 1), round2(price[1][1] - 1)};
            JsonObject row = new JsonObject();
            row.add("company", companies.get(c).get("company"));
            row.addProperty("company_id", companies.get(c).get("companyId").getAsString());
            row.addProperty("matchId", String.valueOf(matchId));
            row.addProperty("start_one", start[0]);
            row.addProperty("start_two", start[1]);
            row.addProperty("immediate_one", now[0]);
            row.addProperty("immediate_two", now[1]);
            if (kelly) {
                row.addProperty("odds", String.valueOf(payout(price[1])));
            } else {
                row.add("start_give", match.get("asianFirstGoal"));
                row.add("immediate_give", match.get("asianFirstGoal"));
            }
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("asian", rows);
        return data;
    }

    /** The share of the stakes paid back, in %: 1 / Σ(1/odds). */
    private static double payout(double[] odds) {
        double sum = 0;
        for (double o : odds) {
            sum += 1 / o;
        }
        return round2(100 / sum);
    }

    /** The probability (%) each of the odds implies: payout / odds. */
    private static double[] probabilities(double[] odds) {
        double[] p = new double[odds.length];
        for (int i = 0; i < odds.length; i++) {
            p[i] = round2(payout(odds) / odds[i]);
        }
        return p;
    }

    /** Kelly index: the odds times the probability all companies imply on average (t: 0 start, 1 now). */
    private static double[] kelly(double[] odds, List<double[][]> all, int t) {
        double[] k = new double[odds.length];
        for (int i = 0; i < odds.length; i++) {
            double average = 0;
            for (double[][] company : all) {
                average += probabilities(company[t])[i] / 100 / all.size();
            }
            k[i] = round2(odds[i] * average);
        }
        return k;
    }

    // ---- betfair ----

    /**
     * The betfair market of the match: the stake on each outcome (its implied share, leaning to
     * the home side by the market's bias), the bookmaker's gain or loss if it comes in, and how
     * much hotter (+) or colder (-) it trades than its odds say.
     */
    private static JsonObject betfair(StubServer server, int matchId) {
        JsonObject data = new JsonObject();
        JsonArray rows = new JsonArray();
        data.add("betfair", rows);
        JsonObject match = Matches.byId(server, matchId);
        double[][] shares = match == null ? null : shares(server, match);
        if (shares == null) {
            return data;
        }
        double volume = volume(server, match);
        String[] options = {"主胜", "平", "主负"};
        String[] keys = {"europeOddsWin", "europeOddsFlat", "europeOddsLoss"};
        long total = 0;
        long[] amounts = new long[3];
        for (int i = 0; i < 3; i++) {
            amounts[i] = Math.round(volume * shares[1][i]);
            total += amounts[i];
        }
        for (int i = 0; i < 3; i++) {
            double price = match.get(keys[i]).getAsDouble();
            JsonObject row = new JsonObject();
            row.addProperty("options", options[i]);
            row.addProperty("price", String.format(Locale.US, "%.2f", price));
            row.addProperty("amount", amounts[i]);
            row.addProperty("loss", Math.round(total - amounts[i] * price));
            row.addProperty("cold", String.valueOf(Math.round((shares[1][i] - shares[0][i]) * 100)));
            rows.add(row);
        }
        data.addProperty("total", String.valueOf(total));
        return data;
    }

    /**
     * The stakes (in 万) on each outcome as they grew over the market's ticks, three hours apart up
     * to kick-off.
     */
    private static JsonObject betfairAmount(StubServer server, int matchId) {
        JsonObject data = new JsonObject();
        JsonArray rows = new JsonArray();
        data.add("betfair", rows);
        JsonObject match = Matches.byId(server, matchId);
        double[][] shares = match == null ? null : shares(server, match);
        if (shares == null) {
            return data;
        }
        int ticks = market(server, match).get("ticks").getAsInt();
        double volume = volume(server, match) / 10000;
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat label = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        long kickOff;
        try {
            kickOff = full.parse(match.get("matchTimeD").getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        for (int k = 0; k < ticks; k++) {
            double traded = Math.pow((k + 1.0) / ticks, 2);
            JsonObject row = new JsonObject();
            row.addProperty("oprTime", label.format(kickOff - (ticks - 1 - k) * 3 * 3600000L));
            row.addProperty("home", round2(volume * shares[1][0] * traded));
            row.addProperty("draw", round2(volume * shares[1][1] * traded));
            row.addProperty("away", round2(volume * shares[1][2] * traded));
            row.addProperty("total", round2(volume * traded));
            rows.add(row);
        }
        return data;
    }

    /** The shares the odds imply, and the shares traded; null when no market covers the league. */
    private static double[][] shares(StubServer server, JsonObject match) {
        JsonObject market = market(server, match);
        if (market == null) {
            return null;
        }
        double[] implied = probabilities(new double[]{match.get("europeOddsWin").getAsDouble(),
                match.get("europeOddsFlat").getAsDouble(), match.get("europeOddsLoss").getAsDouble()});
        double sum = implied[0] + implied[1] + implied[2];
        double bias = market.get("homeBias").getAsDouble();
        double[] share = new double[3];
        double[] traded = new double[3];
        for (int i = 0; i < 3; i++) {
            share[i] = implied[i] / sum;
        }
        traded[0] = share[0] + bias;
        traded[1] = share[1];
        traded[2] = Math.max(0.02, share[2] - bias);
        return new double[][]{share, traded};
    }

    /** The market's size for this match: the league's volume, larger for some matches than others. */
    private static double volume(StubServer server, JsonObject match) {
        return market(server, match).get("volume").getAsDouble() * (0.8 + match.get("matchId").getAsInt() % 5 * 0.1);
    }

    // ---- helpers ----

    /** 1 when team is the match's home side, -1 when its away side, else 0. */
    private static int side(JsonObject match, int team) {
        return match.get("homeId").getAsInt() == team ? 1 : match.get("awayId").getAsInt() == team ? -1 : 0;
    }

    private static JsonObject find(JsonArray records, String key, int value) {
        for (JsonElement element : records) {
            if (element.getAsJsonObject().get(key).getAsInt() == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
