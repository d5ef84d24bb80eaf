/*
 * Carries a list of matches, each a MatchList row holding teams, times, state, scores, card and
 * corner counts, logos, weather and odds. Every MatchList extends MatchEntity, so the type code
 * passed to its constructor drives getItemType and the row layout in a multi-type list. Both
 * classes are Serializable. Because MatchList is a non-static inner class, each row refers to an
 * enclosing MatchListEntity, and serializing a row writes that container too. Values are only
 * stored and returned; nothing is validated or derived.
 */
package com.quamevo.aiwinball.entity;

import java.io.Serializable;
import java.util.List;

public class MatchListEntity implements Serializable {
    /**
     * Null until setMatchList is called; the getter hands back the same list, not a copy.
     */
    private List<MatchList> matchList;

    public List<MatchList> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<MatchList> matchList) {
        this.matchList = matchList;
    }

    /**
     * Creating a row in code needs an enclosing instance, e.g. listEntity.new
     * MatchList(MatchEntity.FOOTBALL_START).
     */
    public class MatchList extends MatchEntity implements Serializable {
        /**
         * Numeric ids and counts are ints, so an absent value reads as 0 and can't be told apart
         * from a real 0.
         */
        private int matchId;
        /**
         * leagueId is an int while color is a string; neither is checked against any set of valid
         * values.
         */
        private int leagueId;
        private String color;
        private String leagueChsShort;
        private String homeChs;
        private String awayChs;
        /**
         * Times are kept as strings with no parsing here; startTime, startTimeD and matchTimeD are
         * each set independently.
         */
        private String startTime;
        private String startTimeD;
        /**
         * state is a string, so code that branches on it must compare string values.
         */
        private String state;
        /**
         * Full-time scores are separate ints per side, e.g. a 2-1 match stores homeScore 2 and
         * awayScore 1.
         */
        private int homeScore;
        private int awayScore;
        /**
         * Ranks are strings rather than ints, so they are not limited to digits and stay null when
         * unset.
         */
        private String homeRankCn;
        private String awayRankCn;
        /**
         * Card counts per side; all four default to 0.
         */
        private int homeRed;
        private int homeYellow;
        private int awayRed;
        private int awayYellow;
        /**
         * Half-time scores are ints too, so 0 is both the default and a valid half-time score,
         * e.g. 1-0 at the break stores homeHalfScore 1 and awayHalfScore 0.
         */
        private int homeHalfScore;
        private int awayHalfScore;
        /**
         * Corner counts per side, defaulting to 0 when never set.
         */
        private int homeCorner;
        private int awayCorner;
        /**
         * The field is named isNeutral, but its accessors isNeutral() and setNeutral follow the
         * boolean bean form, so bean-based tools see a property called neutral.
         */
        private boolean isNeutral;
        /**
         * locationCn, remarks, explainCn and areaCn are free-text strings that this class never
         * inspects.
         */
        private String locationCn;
        private String remarks;
        /**
         * URL and logo fields are plain strings; none is checked for format.
         */
        private String liveAnimationUrl;
        private String homeLogo;
        private String awayLogo;
        private String matchTimeD;
        /**
         * homeId and awayId sit apart from the display names homeChs and awayChs, and nothing here
         * keeps them in step.
         */
        private int homeId;
        private int awayId;
        private String explainCn;
        /**
         * kind is an int with no constants defined here, separate from the Type code used for the
         * row layout.
         */
        private int kind;
        private String round;

        /**
         * temp is a string and is not converted to a number here.
         */
        private String temp;
        private String weatherCn;
        private String areaCn;
        /**
         * Odds are doubles that default to 0.0, so an unset value reads as 0.0.
         */
        private double europeOddsLoss;
        private double europeOddsFlat;
        private double europeOddsWin;
        /**
         * The initial home and away Asian odds are stored separately from the European win, flat
         * and loss values.
         */
        private double asiaOddsAwayInitial;
        private double asiaOddsHomeInitial;
        /**
         * Unlike the other odds fields, asianFirstGoal is a string.
         */
        private String asianFirstGoal;

        public String getAsianFirstGoal() {
            return asianFirstGoal;
        }

        public void setAsianFirstGoal(String asianFirstGoal) {
            this.asianFirstGoal = asianFirstGoal;
        }

        public double getAsiaOddsHomeInitial() {
            return asiaOddsHomeInitial;
        }

        public void setAsiaOddsHomeInitial(double asiaOddsHomeInitial) {
            this.asiaOddsHomeInitial = asiaOddsHomeInitial;
        }

        public double getAsiaOddsAwayInitial() {
            return asiaOddsAwayInitial;
        }

        public void setAsiaOddsAwayInitial(double asiaOddsAwayInitial) {
            this.asiaOddsAwayInitial = asiaOddsAwayInitial;
        }

        public double getEuropeOddsWin() {
            return europeOddsWin;
        }

        public void setEuropeOddsWin(double europeOddsWin) {
            this.europeOddsWin = europeOddsWin;
        }

        public double getEuropeOddsFlat() {
            return europeOddsFlat;
        }

        public void setEuropeOddsFlat(double europeOddsFlat) {
            this.europeOddsFlat = europeOddsFlat;
        }

        public double getEuropeOddsLoss() {
            return europeOddsLoss;
        }

        public void setEuropeOddsLoss(double europeOddsLoss) {
            this.europeOddsLoss = europeOddsLoss;
        }

        public String getAreaCn() {
            return areaCn;
        }

        public void setAreaCn(String areaCn) {
            this.areaCn = areaCn;
        }

        public String getWeatherCn() {
            return weatherCn;
        }

        public void setWeatherCn(String weatherCn) {
            this.weatherCn = weatherCn;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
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

        public String getMatchTimeD() {
            return matchTimeD;
        }

        public void setMatchTimeD(String matchTimeD) {
            this.matchTimeD = matchTimeD;
        }

        public String getExplainCn() {
            return explainCn;
        }


        public void setExplainCn(String explainCn) {
            this.explainCn = explainCn;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getHomeLogo() {
            return homeLogo;
        }

        public void setHomeLogo(String homeLogo) {
            this.homeLogo = homeLogo;
        }

        public String getAwayLogo() {
            return awayLogo;
        }

        public void setAwayLogo(String awayLogo) {
            this.awayLogo = awayLogo;
        }

        public String getLiveAnimationUrl() {
            return liveAnimationUrl;
        }

        public void setLiveAnimationUrl(String liveAnimationUrl) {
            this.liveAnimationUrl = liveAnimationUrl;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Passes the type code to MatchEntity, where getItemType reads it back; the defined codes
         * are FOOTBALL_START, FOOTBALL_HEAD and FOOTBALL_UN_START.
         */
        public MatchList(int type) {
            super(type);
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

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getLeagueChsShort() {
            return leagueChsShort;
        }

        public void setLeagueChsShort(String leagueChsShort) {
            this.leagueChsShort = leagueChsShort;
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTimeD() {
            return startTimeD;
        }

        public void setStartTimeD(String startTimeD) {
            this.startTimeD = startTimeD;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getHomeRankCn() {
            return homeRankCn;
        }

        public void setHomeRankCn(String homeRankCn) {
            this.homeRankCn = homeRankCn;
        }

        public String getAwayRankCn() {
            return awayRankCn;
        }

        public void setAwayRankCn(String awayRankCn) {
            this.awayRankCn = awayRankCn;
        }

        public int getHomeRed() {
            return homeRed;
        }

        public void setHomeRed(int homeRed) {
            this.homeRed = homeRed;
        }

        public int getHomeYellow() {
            return homeYellow;
        }

        public void setHomeYellow(int homeYellow) {
            this.homeYellow = homeYellow;
        }

        public int getAwayRed() {
            return awayRed;
        }

        public void setAwayRed(int awayRed) {
            this.awayRed = awayRed;
        }

        public int getAwayYellow() {
            return awayYellow;
        }

        public void setAwayYellow(int awayYellow) {
            this.awayYellow = awayYellow;
        }

        public int getHomeHalfScore() {
            return homeHalfScore;
        }

        public void setHomeHalfScore(int homeHalfScore) {
            this.homeHalfScore = homeHalfScore;
        }

        public int getAwayHalfScore() {
            return awayHalfScore;
        }

        public void setAwayHalfScore(int awayHalfScore) {
            this.awayHalfScore = awayHalfScore;
        }

        public int getHomeCorner() {
            return homeCorner;
        }

        public void setHomeCorner(int homeCorner) {
            this.homeCorner = homeCorner;
        }

        public int getAwayCorner() {
            return awayCorner;
        }

        public void setAwayCorner(int awayCorner) {
            this.awayCorner = awayCorner;
        }

        public boolean isNeutral() {
            return isNeutral;
        }

        public void setNeutral(boolean neutral) {
            isNeutral = neutral;
        }

        public String getLocationCn() {
            return locationCn;
        }

        public void setLocationCn(String locationCn) {
            this.locationCn = locationCn;
        }

        /**
         * Prints the fields from matchId through awayLogo; matchTimeD, homeId, awayId, explainCn,
         * kind, round, temp, weatherCn, areaCn, the five odds fields and asianFirstGoal are not
         * printed, and null strings show as 'null'.
         */
        @Override
        public String toString() {
            return "MatchList{" +
                    "matchId=" + matchId +
                    ", leagueId=" + leagueId +
                    ", color='" + color + '\'' +
                    ", leagueChsShort='" + leagueChsShort + '\'' +
                    ", homeChs='" + homeChs + '\'' +
                    ", awayChs='" + awayChs + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", startTimeD='" + startTimeD + '\'' +
                    ", state='" + state + '\'' +
                    ", homeScore=" + homeScore +
                    ", awayScore=" + awayScore +
                    ", homeRankCn='" + homeRankCn + '\'' +
                    ", awayRankCn='" + awayRankCn + '\'' +
                    ", homeRed=" + homeRed +
                    ", homeYellow=" + homeYellow +
                    ", awayRed=" + awayRed +
                    ", awayYellow=" + awayYellow +
                    ", homeHalfScore=" + homeHalfScore +
                    ", awayHalfScore=" + awayHalfScore +
                    ", homeCorner=" + homeCorner +
                    ", awayCorner=" + awayCorner +
                    ", isNeutral=" + isNeutral +
                    ", locationCn='" + locationCn + '\'' +
                    ", remarks='" + remarks + '\'' +
                    ", liveAnimationUrl='" + liveAnimationUrl + '\'' +
                    ", homeLogo='" + homeLogo + '\'' +
                    ", awayLogo='" + awayLogo + '\'' +
                    '}';
        }
    }
}
