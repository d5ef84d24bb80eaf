package com.quamevo.aiwinball.entity;

import java.util.List;

/**
 * Reply of schedule/getMatchAllInfo: matches grouped by day.
 */
public class MatchStartingListEntity {
    private List<MatchList> matchList;

    public List<MatchList> getMatchList() {
        return matchList;
    }

    /**
     * One day: its date, shown as a header row, and its matches.
     */
    public static class MatchList extends MatchEntity {
        private String date;
        private List<MatchListEntity.MatchList> list;

        public MatchList(int type) {
            super(type);
        }

        public String getDate() {
            return date;
        }

        public List<MatchListEntity.MatchList> getList() {
            return list;
        }
    }
}
