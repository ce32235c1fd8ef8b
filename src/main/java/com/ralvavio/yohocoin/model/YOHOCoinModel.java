/*
 * Serializable result of a coin transaction. Its only data is a nested details object that holds
 * the balance after the trade, and getDetails returns null if it was never set.
 */
package com.ralvavio.yohocoin.model;

import java.io.Serializable;

/**
 * YOHO币充值、兑换后的交易结果
 */
public class YOHOCoinModel implements Serializable {

    private DetailsEntity details;// 交易明细

    public void setDetails(DetailsEntity details) {
        this.details = details;
    }

    public DetailsEntity getDetails() {
        return details;
    }

    /**
     * Static nested class, so instances can be serialized without an outer YOHOCoinModel.
     */
    public static class DetailsEntity implements Serializable {

        private String amount_after;// 交易后余额

        public void setAmount_after(String amount_after) {
            this.amount_after = amount_after;
        }

        public String getAmount_after() {
            return amount_after;
        }
    }
}
