/*
 * Holds a team summary, homeInfo, beside a list of past match rows, historicalWarfareList.
 * HomeInfo keeps win, draw, defeat and total counts and goal and fumble sums as ints, with its
 * rate and average figures as ready-made strings. Each HistoricalWarfareList row keeps ids,
 * scores, team and league names, result texts and three initial European odds, and has a toString
 * that prints every field. Nothing here computes one field from another.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

public class HistoricalWarfareListEntity {
    /**
     * A single summary object, not one per row; it stays null until set.
     */
    private HomeInfo homeInfo;

    /**
     * Left null until set, so callers iterating it must handle that; an empty list simply yields
     * no rows.
     */
    private List<HistoricalWarfareList> historicalWarfareList;

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public List<HistoricalWarfareList> getHistoricalWarfareList() {
        return historicalWarfareList;
    }

    public void setHistoricalWarfareList(List<HistoricalWarfareList> historicalWarfareList) {
        this.historicalWarfareList = historicalWarfareList;
    }
    /**
     * Non-static inner class, so it can only be constructed through an enclosing
     * HistoricalWarfareListEntity instance.
     */
    public class HomeInfo{

        private int teamId;
        private String teamName;
        /**
         * Ints default to 0 when never set. No check ties the counts together: win, draw and
         * defeat of 5, 2 and 3 need not add up to a count of 10.
         */
        private int draw;
        private int count;
        private int win;

        private int defeat;
        /**
         * Goal and fumble totals are ints while their averages are strings, so the averages are
         * not recomputed from these sums and count.
         */
        private int goalSum;
        private int fumbleSum;
        /**
         * Kept as text, so any percent sign or rounding is whatever the setter received.
         */
        private String chanceOfWinning;
        private String goalAverage;
        private String fumbleAverage;

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public int getDraw() {
            return draw;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public int getDefeat() {
            return defeat;
        }

        public void setDefeat(int defeat) {
            this.defeat = defeat;
        }

        public int getGoalSum() {
            return goalSum;
        }

        public void setGoalSum(int goalSum) {
            this.goalSum = goalSum;
        }

        public int getFumbleSum() {
            return fumbleSum;
        }

        public void setFumbleSum(int fumbleSum) {
            this.fumbleSum = fumbleSum;
        }

        public String getChanceOfWinning() {
            return chanceOfWinning;
        }

        public void setChanceOfWinning(String chanceOfWinning) {
            this.chanceOfWinning = chanceOfWinning;
        }

        public String getGoalAverage() {
            return goalAverage;
        }

        public void setGoalAverage(String goalAverage) {
            this.goalAverage = goalAverage;
        }

        public String getFumbleAverage() {
            return fumbleAverage;
        }

        public void setFumbleAverage(String fumbleAverage) {
            this.fumbleAverage = fumbleAverage;
        }
    }
    /**
     * One past match row; it is also a non-static inner class and needs an enclosing instance.
     */
    public class HistoricalWarfareList{
        /**
         * Ids are ints here, while AsianEntity keeps matchId as a String, so values move between
         * the two only through conversion.
         */
        private int matchId;
        private int leagueId;
        private int homeId;
        private int awayId;
        /**
         * Scores default to 0 when never set, the same as a real goalless result.
         */
        private int homeScore;
        private int awayScore;
        /**
         * Stored, not derived: with homeScore 2 and awayScore 1, nothing here sets scoreSum to 3.
         */
        private int scoreSum;
        /**
         * Kept as raw text; no date parsing happens here.
         */
        private String matchTimeD;
        private String homeChs;
        private String awayChs;
        /**
         * These result labels arrive as text and are not derived from the scores.
         */
        private String bigOrSmall;
        private String detourResult;
        private String firstGoalChange;

        private String leagueChs;
        private String round;

        /**
         * Boxed Double, so a missing odd stays null instead of 0.0; unboxing a null into a double
         * throws NullPointerException.
         */
        private Double EuropeOddsInitialHome;
        private Double EuropeOddsInitialStandoff;
        private Double EuropeOddsInitialAway;

        /**
         * Prints every field in declaration order. String fields are wrapped in single quotes and
         * numeric fields are not. Nulls print as null, for example matchTimeD='null' versus
         * EuropeOddsInitialHome=null.
         */
        @Override
        public String toString() {
            return "HistoricalWarfareList{" +
                    "matchId=" + matchId +
                    ", leagueId=" + leagueId +
                    ", homeId=" + homeId +
                    ", awayId=" + awayId +
                    ", homeScore=" + homeScore +
                    ", awayScore=" + awayScore +
                    ", scoreSum=" + scoreSum +
                    ", matchTimeD='" + matchTimeD + '\'' +
                    ", homeChs='" + homeChs + '\'' +
                    ", awayChs='" + awayChs + '\'' +
                    ", bigOrSmall='" + bigOrSmall + '\'' +
                    ", detourResult='" + detourResult + '\'' +
                    ", firstGoalChange='" + firstGoalChange + '\'' +
                    ", leagueChs='" + leagueChs + '\'' +
                    ", round='" + round + '\'' +
                    ", EuropeOddsInitialHome=" + EuropeOddsInitialHome +
                    ", EuropeOddsInitialStandoff=" + EuropeOddsInitialStandoff +
                    ", EuropeOddsInitialAway=" + EuropeOddsInitialAway +
                    '}';
        }

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getLeagueChs() {
            return leagueChs;
        }

        public void setLeagueChs(String leagueChs) {
            this.leagueChs = leagueChs;
        }

        public int getMatchId() {
            return matchId;
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public int getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(int leagueId) {
            this.leagueId = leagueId;
        }

        public int getHomeId() {
            return homeId;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public int getAwayId() {
            return awayId;
        }

        public void setAwayId(int awayId) {
            this.awayId = awayId;
        }

        public int getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(int homeScore) {
            this.homeScore = homeScore;
        }

        public int getAwayScore() {
            return awayScore;
        }

        public void setAwayScore(int awayScore) {
            this.awayScore = awayScore;
        }

        public int getScoreSum() {
            return scoreSum;
        }

        public void setScoreSum(int scoreSum) {
            this.scoreSum = scoreSum;
        }

        public String getMatchTimeD() {
            return matchTimeD;
        }

        public void setMatchTimeD(String matchTimeD) {
            this.matchTimeD = matchTimeD;
        }

        public String getHomeChs() {
            return homeChs;
        }

        public void setHomeChs(String homeChs) {
            this.homeChs = homeChs;
        }

        public String getAwayChs() {
            return awayChs;
        }

        public void setAwayChs(String awayChs) {
            this.awayChs = awayChs;
        }

        public String getBigOrSmall() {
            return bigOrSmall;
        }

        public void setBigOrSmall(String bigOrSmall) {
            this.bigOrSmall = bigOrSmall;
        }

        public String getDetourResult() {
            return detourResult;
        }

        public void setDetourResult(String detourResult) {
            this.detourResult = detourResult;
        }

        public String getFirstGoalChange() {
            return firstGoalChange;
        }

        public void setFirstGoalChange(String firstGoalChange) {
            this.firstGoalChange = firstGoalChange;
        }

        /**
         * Returns the boxed value, so callers assigning it to a double unbox it and must handle
         * null first.
         */
        public Double getEuropeOddsInitialHome() {
            return EuropeOddsInitialHome;
        }

        /**
         * The field name starts with a capital letter, so the plain assignment targets the field
         * without needing this.
         */
        public void setEuropeOddsInitialHome(Double europeOddsInitialHome) {
            EuropeOddsInitialHome = europeOddsInitialHome;
        }

        public Double getEuropeOddsInitialStandoff() {
            return EuropeOddsInitialStandoff;
        }

        public void setEuropeOddsInitialStandoff(Double europeOddsInitialStandoff) {
            EuropeOddsInitialStandoff = europeOddsInitialStandoff;
        }

        public Double getEuropeOddsInitialAway() {
            return EuropeOddsInitialAway;
        }

        public void setEuropeOddsInitialAway(Double europeOddsInitialAway) {
            EuropeOddsInitialAway = europeOddsInitialAway;
        }
    }
}
