/*
 * Serializable record of one cash-out order with a nested DetailsEntity, made of private fields
 * with plain setters and getters named after the keys in the sample on the class. Numeric-looking
 * keys are typed unevenly: status, amount, amount_after and d6 are int, while receivetime,
 * paycenter and amount_change stay String, so callers convert before comparing or formatting.
 * DetailsEntity is also Serializable, which Java serialization requires because CashOutModel holds
 * one in a field.
 */
package com.ralvavio.yohocoin.model;

import java.io.Serializable;

public class CashOutModel implements Serializable{
    /**
     * receivetime : 0
     * username : 13800000000
     * paycenter : 4
     * orderid : W1601181429356900
     * details : {"amount_change":"-1.00","amount_after":3,"money_type":"1","d1":"申请汇款","d2":"13800000000","d3":"活动结束之后7个工作日内打款，打款金额需扣除基金账户手续费","d4":"100000000000","d5":"示例银行示例支行","d6":3,"money_original":"YOHO币","d8":"张三","d7":"104"}
     * status : 4
     */
    private String receivetime;
    private String username;
    private String paycenter;
    private String off_amount;
    private String orderid;
    /**
     * amount is an int, so a fractional value such as 1.50 cannot be held here, while off_amount
     * stays text.
     */
    private int amount;

    public void setPaycenter(String paycenter) {
        this.paycenter = paycenter;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOff_amount(String off_amount) {
        this.off_amount = off_amount;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    /**
     * sendtime and the two fields below are declared after the setters; field order has no effect
     * on behaviour.
     */
    private String sendtime;
    /**
     * status is an int here, 4 in the sample, whereas RecordModel keeps status as a String.
     */
    private int status;
    /**
     * Null until setDetails is called, so getDetails() can return null.
     */
    private DetailsEntity details;

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDetails(DetailsEntity details) {
        this.details = details;
    }

    public String getPaycenter() {
        return paycenter;
    }

    public int getAmount() {
        return amount;
    }

    public String getOff_amount() {
        return off_amount;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getUsername() {
        return username;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public int getStatus() {
        return status;
    }

    public DetailsEntity getDetails() {
        return details;
    }

    /**
     * Kept Serializable because serializing a CashOutModel with non-null details would otherwise
     * throw NotSerializableException.
     */
    public static class DetailsEntity implements Serializable{
        /**
         * amount_change : -1.00
         * amount_after : 3
         * money_type : 1
         * d1 : 申请汇款
         * d2 : 13800000000
         * d3 : 活动结束之后7个工作日内打款，打款金额需扣除基金账户手续费
         * d4 : 100000000000
         * d5 : 示例银行示例支行
         * d6 : 3
         * money_original : YOHO币
         * d8 : 张三
         * d7 : 104
         */
        private String money_original;
        /**
         * amount_change keeps sign and decimals as text, for example "-1.00", whereas amount_after
         * below is an int such as 3.
         */
        private String amount_change;
        private int amount_after;
        private String money_type;
        private String d1;
        private String d2;
        private String d3;
        private String d4;
        private String d5;


        /**
         * d6 is an int, matching the sample value 3, while d1 to d5 are free text.
         */
        private int d6;
        public void setMoney_original(String money_original) {
            this.money_original = money_original;
        }

        public void setAmount_change(String amount_change) {
            this.amount_change = amount_change;
        }

        public void setAmount_after(int amount_after) {
            this.amount_after = amount_after;
        }

        public void setMoney_type(String money_type) {
            this.money_type = money_type;
        }

        public void setD1(String d1) {
            this.d1 = d1;
        }

        public void setD2(String d2) {
            this.d2 = d2;
        }

        public void setD3(String d3) {
            this.d3 = d3;
        }

        public void setD4(String d4) {
            this.d4 = d4;
        }

        public void setD5(String d5) {
            this.d5 = d5;
        }

        public void setD6(int d6) {
            this.d6 = d6;
        }

        public String getMoney_original() {
            return money_original;
        }

        public String getAmount_change() {
            return amount_change;
        }

        public int getAmount_after() {
            return amount_after;
        }

        public String getMoney_type() {
            return money_type;
        }

        public String getD1() {
            return d1;
        }

        public String getD2() {
            return d2;
        }

        public String getD3() {
            return d3;
        }

        public String getD4() {
            return d4;
        }

        public String getD5() {
            return d5;
        }

        public int getD6() {
            return d6;
        }
    }
}
