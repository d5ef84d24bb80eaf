package com.quamevo.aiwinball.entity;

import java.util.List;

/**
 * Traded amounts over time; its rows make up BiFaAmountEntity.
 */
public class BiFaSumEntity {
    private List<Betfair> betfair;

    public List<Betfair> getBetfair() {
        return betfair;
    }

    public static class Betfair {
        private String oprTime;
        private float home;
        private float draw;
        private float away;
        private float total;

        public String getOprTime() {
            return oprTime;
        }

        public float getHome() {
            return home;
        }

        public float getDraw() {
            return draw;
        }

        public float getAway() {
            return away;
        }

        public float getTotal() {
            return total;
        }
    }
}
