/*
 * Holds a match's traded options as Gson reads them from the reply.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

/**
 * Reply of size/queryBetFair: the traded options and the total traded.
 */
public class BiFaEntity {
    private List<Betfair> betfair;
    /**
     * The total arrives as text, not as a number.
     */
    private String total;

    public List<Betfair> getBetfair() {
        return betfair;
    }

    public String getTotal() {
        return total;
    }

    public static class Betfair {
        private String options;
        private String price;
        /**
         * amount and loss are whole numbers held as long, while price and cold stay text.
         */
        private long amount;
        private long loss;
        private String cold;

        public String getOptions() {
            return options;
        }

        public String getPrice() {
            return price;
        }

        public long getAmount() {
            return amount;
        }

        public long getLoss() {
            return loss;
        }

        public String getCold() {
            return cold;
        }
    }
}
