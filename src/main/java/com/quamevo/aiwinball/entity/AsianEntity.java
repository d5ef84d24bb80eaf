/*
 * Holds a list of Asian rows, each describing one company's entry for a match. A row has ids, a
 * start pair of numbers with a give text, an immediate pair with its own give text, and an odds
 * text. The class only stores values; nothing here computes or validates them.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

public class AsianEntity {
    private List<Asian> asian;

    public List<Asian> getAsian() {
        return asian;
    }

    public void setAsian(List<Asian> asian) {
        this.asian = asian;
    }
    /**
     * Non-static inner class, so an Asian can only be constructed through an enclosing AsianEntity
     * instance.
     */
    public class Asian{
        private  String company;
        private String company_id;
        private String matchId;
        /**
         * Unset doubles read as 0.0, so a missing start or immediate value cannot be told apart
         * from a real zero.
         */
        private double start_one;
        private double start_two;
        /**
         * The give values stay strings while the paired numbers are doubles, so any arithmetic on
         * give needs parsing by the caller.
         */
        private String start_give;
        /**
         * Odds is a String here, whereas ExponentEntity keeps its odds as a double.
         */
        private String odds;
        private double immediate_one;
        private double immediate_two;
        private String immediate_give;

        public String getStart_give() {
            return start_give;
        }

        public void setStart_give(String start_give) {
            this.start_give = start_give;
        }

        public double getImmediate_two() {
            return immediate_two;
        }

        public void setImmediate_two(double immediate_two) {
            this.immediate_two = immediate_two;
        }

        public double getStart_one() {
            return start_one;
        }

        public void setStart_one(double start_one) {
            this.start_one = start_one;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public double getImmediate_one() {
            return immediate_one;
        }

        public void setImmediate_one(double immediate_one) {
            this.immediate_one = immediate_one;
        }

        public double getStart_two() {
            return start_two;
        }

        public void setStart_two(double start_two) {
            this.start_two = start_two;
        }

        public String getImmediate_give() {
            return immediate_give;
        }

        public void setImmediate_give(String immediate_give) {
            this.immediate_give = immediate_give;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }
    }
}
