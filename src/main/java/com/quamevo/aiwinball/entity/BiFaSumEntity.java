/*
 * Serves only as the holder of its nested type; the outer class has no fields.
 */
package com.quamevo.aiwinball.entity;

/**
 * Holds the row of traded amounts over time that BiFaAmountEntity lists.
 */
public class BiFaSumEntity {
    /**
     * One time point: oprTime as text, with the home, draw, away and total amounts as floats.
     */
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
