/*
 * Holds a list of rows of the nested Betfair type declared in BiFaSumEntity, with no fields of its
 * own.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

public class BiFaAmountEntity {
    private List<BiFaSumEntity.Betfair> betfair;

    public List<BiFaSumEntity.Betfair> getBetfair() {
        return betfair;
    }

    public void setBetfair(List<BiFaSumEntity.Betfair> betfair) {
        this.betfair = betfair;
    }
}
