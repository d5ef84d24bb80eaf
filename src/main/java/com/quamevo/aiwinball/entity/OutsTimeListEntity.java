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
     * kind 11 is a substitution; any other kind is an event such as a goal or a card.
     */
    public static class Event extends OutsTimeEntity {
        private boolean isHome;
        private int kind;

        public Event(int type) {
            super(type);
        }

        public boolean getIsHome() {
            return isHome;
        }

        public int getKind() {
            return kind;
        }
    }
}
