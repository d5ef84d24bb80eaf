/*
 * Holds a standings reply as plain data: a list of table rows, each with an optional ColorInfo,
 * and a three-level cup tree of stages, then groups, then group rows. Nothing in these classes
 * writes a field, so each value stays at its default (0 or null) unless it is filled from outside,
 * for example by reflection. The getters return the stored lists themselves, so a list the reply
 * left out comes back as null and callers must check for it.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

/**
 * Reply of footballMatchDetails/getMatchIntegralListInfo: a league table, or a cup's stages and groups.
 */
public class leagueIntegralEntity {
    /**
     * Set for a league's table; expect null when the reply carried no table rows.
     */
    private List<IntegralStandingsList> integralStandingsList;
    /**
     * Top of the cup tree: each stage holds its groups, and each group holds its rows.
     */
    private List<CupMatchInfoList> cupMatchInfoList;

    public List<IntegralStandingsList> getIntegralStandingsList() {
        return integralStandingsList;
    }

    public List<CupMatchInfoList> getCupMatchInfoList() {
        return cupMatchInfoList;
    }

    /**
     * One team's row; colorInfo marks a zone (e.g. promotion) that starts at beginRank.
     */
    public static class IntegralStandingsList {
        private int rank;
        private int teamId;
        private String teamNameChs;
        private String teamLogo;
        private int totalCount;
        private int winCount;
        private int drawCount;
        private int loseCount;
        private int getScore;
        private int loseScore;
        private int integral;
        /**
         * This int color is kept apart from ColorInfo's String color; nothing here converts one
         * into the other.
         */
        private int color;
        private ColorInfo colorInfo;

        public int getRank() {
            return rank;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTeamNameChs() {
            return teamNameChs;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getWinCount() {
            return winCount;
        }

        public int getDrawCount() {
            return drawCount;
        }

        public int getLoseCount() {
            return loseCount;
        }

        public int getGetScore() {
            return getScore;
        }

        public int getLoseScore() {
            return loseScore;
        }

        public int getIntegral() {
            return integral;
        }

        public int getColor() {
            return color;
        }

        public ColorInfo getColorInfo() {
            return colorInfo;
        }
    }

    /**
     * Plain holder with no logic; its color is a String, unlike the row's int color.
     */
    public static class ColorInfo {
        private String color;
        private int beginRank;
        private String leagueNameChs;

        public String getColor() {
            return color;
        }

        public int getBeginRank() {
            return beginRank;
        }

        public String getLeagueNameChs() {
            return leagueNameChs;
        }
    }

    /**
     * A stage of the cup with its groups.
     */
    public static class CupMatchInfoList extends InfoEntity {
        private String name;
        private List<CupMatchGroupList> cupMatchGroupList;

        /**
         * The type goes straight to InfoEntity's constructor; this class itself adds only a name
         * and its groups.
         */
        public CupMatchInfoList(int type) {
            super(type);
        }

        public String getName() {
            return name;
        }

        public List<CupMatchGroupList> getCupMatchGroupList() {
            return cupMatchGroupList;
        }
    }

    /**
     * A group within a stage: its name and the rows of the teams in it.
     */
    public static class CupMatchGroupList extends InfoEntity {
        private String groupName;
        private List<CupMatchScoreIteamList> cupMatchScoreIteamList;

        /**
         * Like the other cup classes, passes its type unchanged to InfoEntity.
         */
        public CupMatchGroupList(int type) {
            super(type);
        }

        public String getGroupName() {
            return groupName;
        }

        public List<CupMatchScoreIteamList> getCupMatchScoreIteamList() {
            return cupMatchScoreIteamList;
        }
    }

    /**
     * One team's row inside a cup group; unlike IntegralStandingsList it has no team id, logo,
     * color or ColorInfo.
     */
    public static class CupMatchScoreIteamList extends InfoEntity {
        private int rank;
        private String teamNameChs;
        private int totalCount;
        private int winCount;
        private int drawCount;
        private int loseCount;
        private int getScore;
        private int loseScore;
        private int integral;

        public CupMatchScoreIteamList(int type) {
            super(type);
        }

        public int getRank() {
            return rank;
        }

        public String getTeamNameChs() {
            return teamNameChs;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getWinCount() {
            return winCount;
        }

        public int getDrawCount() {
            return drawCount;
        }

        public int getLoseCount() {
            return loseCount;
        }

        public int getGetScore() {
            return getScore;
        }

        public int getLoseScore() {
            return loseScore;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
