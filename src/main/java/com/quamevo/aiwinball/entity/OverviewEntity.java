/*
 * Pairs a home team summary with an away team summary, each an OverView holding rank, match
 * record, goal totals and averages, points, passes and possession. Values are stored as given
 * behind plain accessors. OverView is a non-static inner class, so each one belongs to an
 * OverviewEntity instance and is created as outer.new OverView().
 */
package com.quamevo.aiwinball.entity;

public class OverviewEntity {
    /**
     * Null until set; both fields hold the same OverView type, so home and away differ only by
     * which field they sit in.
     */
    private OverView homeOverviewt;
    private OverView awayOverviewt;

    public OverView getHomeOverviewt() {
        return homeOverviewt;
    }

    public void setHomeOverviewt(OverView homeOverviewt) {
        this.homeOverviewt = homeOverviewt;
    }

    public OverView getAwayOverviewt() {
        return awayOverviewt;
    }

    public void setAwayOverviewt(OverView awayOverviewt) {
        this.awayOverviewt = awayOverviewt;
    }

    public class OverView{
        private int rank; //排名
        private int teamId; //球队ID
        /**
         * winCount, drawCount, loseCount and totalCount are stored separately and never checked
         * against each other; with 10 wins, 5 draws and 3 losses, totalCount is 18 only if the
         * data sets it so.
         */
        private int winCount;  //总赢球数
        private int drawCount;  //总平局数
        private int loseCount;  //总输球数
        private int totalCount;  //总比赛数
        /**
         * Because the field itself is named getScore, its getter is getGetScore.
         */
        private int getScore;    //总进球数
        private int loseScore;   //总失球数
        private int integral;    //积分
        private int passSum;    //传球
        /**
         * Averages are stored, not derived from getScore, loseScore and totalCount; 30 goals in 15
         * matches reads as 2.0 only if it was supplied that way.
         */
        private double winAverage;  //场均进球
        private double loseAverage;  //场均失球
        /**
         * Possession is a string, unlike the other numeric stats, and is not parsed here.
         */
        private String ballControlRate; //控球率

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public int getWinCount() {
            return winCount;
        }

        public void setWinCount(int winCount) {
            this.winCount = winCount;
        }

        public int getDrawCount() {
            return drawCount;
        }

        public void setDrawCount(int drawCount) {
            this.drawCount = drawCount;
        }

        public int getLoseCount() {
            return loseCount;
        }

        public void setLoseCount(int loseCount) {
            this.loseCount = loseCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getGetScore() {
            return getScore;
        }

        public void setGetScore(int getScore) {
            this.getScore = getScore;
        }

        public int getLoseScore() {
            return loseScore;
        }

        public void setLoseScore(int loseScore) {
            this.loseScore = loseScore;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getPassSum() {
            return passSum;
        }

        public void setPassSum(int passSum) {
            this.passSum = passSum;
        }

        public double getWinAverage() {
            return winAverage;
        }

        public void setWinAverage(double winAverage) {
            this.winAverage = winAverage;
        }

        public double getLoseAverage() {
            return loseAverage;
        }

        public void setLoseAverage(double loseAverage) {
            this.loseAverage = loseAverage;
        }

        public String getBallControlRate() {
            return ballControlRate;
        }

        public void setBallControlRate(String ballControlRate) {
            this.ballControlRate = ballControlRate;
        }
    }
}
