/*
 * Holds both sides' starting players and substitutes, as Gson reads them.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

/**
 * Reply of footballMatchDetails/getMatchLineupInfo.
 */
public class LineupListEntity {
    private Lineup lineup;

    public Lineup getLineup() {
        return lineup;
    }

    /**
     * homeArray and awayArray are formations written as digits, one per line of players (e.g. "442").
     */
    public static class Lineup {
        /**
         * Each digit counts the players in one line, so "442" gives three lines of 4, 4 and 2
         * players: ten outfield players plus the goalkeeper.
         */
        private String homeArray;
        private String awayArray;
        /**
         * Starters and backups are separate lists for each side.
         */
        private List<LineupList> homeLineup;
        private List<LineupList> awayLineup;
        private List<LineupList> homeBackup;
        private List<LineupList> awayBackup;

        public String getHomeArray() {
            return homeArray;
        }

        public String getAwayArray() {
            return awayArray;
        }

        public List<LineupList> getHomeLineup() {
            return homeLineup;
        }

        public List<LineupList> getAwayLineup() {
            return awayLineup;
        }

        public List<LineupList> getHomeBackup() {
            return homeBackup;
        }

        public List<LineupList> getAwayBackup() {
            return awayBackup;
        }
    }

    /**
     * positionId "0" is the goalkeeper; "1" and up number the formation's lines.
     */
    public static class LineupList {
        private String nameChs;
        /**
         * The shirt number is text as well.
         */
        private String number;
        /**
         * positionId is text, so compare it as a string. With "442", players whose positionId is
         * "2" fill the second line of four.
         */
        private String positionId;
        private String photo;

        public String getNameChs() {
            return nameChs;
        }

        public String getNumber() {
            return number;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
