/*
 * Holds two lists of the same Exponent row type, named exponent and size. Each row carries a
 * company name, an odds number, three start values, three immediate values and a found_time text.
 * All are stored as given, with no derived fields.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

public class ExponentEntity {
    private List<Exponent> exponent;
    /**
     * Uses the same row type as exponent, so rows in this list also carry three start and three
     * immediate values.
     */
    private List<Exponent> size;

    public List<Exponent> getSize() {
        return size;
    }

    public void setSize(List<Exponent> size) {
        this.size = size;
    }

    public List<Exponent> getExponent() {
        return exponent;
    }

    public void setExponent(List<Exponent> exponent) {
        this.exponent = exponent;
    }
    /**
     * Non-static inner class, so rows need an enclosing ExponentEntity instance to be constructed.
     */
    public class Exponent{
        /**
         * A double here, whereas AsianEntity keeps odds as a String; when unset it reads 0.0.
         */
        private double odds;
        private String company;
        /**
         * Unset start and immediate values read as 0.0, indistinguishable from real zeros.
         */
        private double start_one;
        private double start_two;
        private double start_three;
        private double immediate_one;
        private double immediate_two;
        private double immediate_three;
        /**
         * Kept as raw text; no date parsing happens in this class, so its format is whatever was
         * set.
         */
        private String found_time;

        public String getFound_time() {
            return found_time;
        }

        public void setFound_time(String found_time) {
            this.found_time = found_time;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public double getStart_one() {
            return start_one;
        }

        public void setStart_one(double start_one) {
            this.start_one = start_one;
        }

        public double getStart_two() {
            return start_two;
        }

        public void setStart_two(double start_two) {
            this.start_two = start_two;
        }

        public double getStart_three() {
            return start_three;
        }

        public void setStart_three(double start_three) {
            this.start_three = start_three;
        }

        public double getImmediate_one() {
            return immediate_one;
        }

        public void setImmediate_one(double immediate_one) {
            this.immediate_one = immediate_one;
        }

        public double getImmediate_two() {
            return immediate_two;
        }

        public void setImmediate_two(double immediate_two) {
            this.immediate_two = immediate_two;
        }

        public double getImmediate_three() {
            return immediate_three;
        }

        public void setImmediate_three(double immediate_three) {
            this.immediate_three = immediate_three;
        }

        public double getOdds() {
            return odds;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }
    }
}
