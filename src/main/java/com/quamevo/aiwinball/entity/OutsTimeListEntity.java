package com.quamevo.aiwinball.entity;

import java.util.List;

/**
 * Reply of footballMatchDetails/getMatchEventInfo: the match's events and technical statistics.
 */
public class OutsTimeListEntity {
    private List<Event> eventList;
    private List<StatisticEntity> technicCountList;

    public List<Event> getEventList() {
        return eventList;
    }

    public List<StatisticEntity> getTechnicCountList() {
        return technicCountList;
    }

    /**
     * kind 11 is a substitution; any other kind is an event such as a goal (1), a red card (2) or
     * a yellow card (3). time is the minute as shown ("23'"); outNameChs is the player taken off
     * in a substitution.
     */
    public static class Event extends OutsTimeEntity {
        private boolean isHome;
        private int kind;
        private String time;
        private String nameChs;
        private String outNameChs;

        public Event(int type) {
            super(type);
        }

        public boolean getIsHome() {
            return isHome;
        }

        public int getKind() {
            return kind;
        }

        public String getTime() {
            return time;
        }

        public String getNameChs() {
            return nameChs;
        }

        public String getOutNameChs() {
            return outNameChs;
        }
    }
}
