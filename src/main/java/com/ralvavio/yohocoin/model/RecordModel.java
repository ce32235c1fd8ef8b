/*
 * Plain record of one payment or transfer entry with a nested DetailsEntity, held as private
 * fields with one setter and one getter each, named after the keys in the sample on the class.
 * Almost every value is a String, amounts and status included, and keys whose sample value was
 * null are typed Object. Unlike CashOutModel and RemittanceDetailsModel, neither this class nor
 * its DetailsEntity implements Serializable, so it cannot be written by ObjectOutputStream or put
 * in an Intent as a Serializable extra.
 */
package com.ralvavio.yohocoin.model;

public class RecordModel {
    /**
     * payid : 4
     * paycenter : 4
     * username : 13800000000
     * orderid : 1601201418129246
     * moneytype : 1
     * amount : 1.00
     * off_amount : 1.00
     * provide_id : null
     * goods_sn :
     * goods_trade_num :
     * status : 4
     * bank : null
     * contactname : null
     * telephone : null
     * email : null
     * sendtime : 20160120141812
     * receivetime : 0
     * ip :
     * remark : null
     * is_del : 0
     * details : {"d1":"申请汇款","d2":"13800000000","d3":"活动结束之后7个工作日内打款，打款金额需扣除基金账户手续费","d4":"100000000000","d5":"示例银行示例支行","d6":"td1","money_original":"YOHO币","d8":"张三","d7":"td8","amount_change":"-1.00","amount_after":"1.00","money_type":"1"}
     * cart_contents :
     */
    private String payid;
    private String paycenter;
    private String username;
    private String orderid;
    /**
     * moneytype is text: "1" in this sample, while RemittanceDetailsModel's sample has "YC", so no
     * fixed format can be assumed.
     */
    private String moneytype;
    /**
     * amount and off_amount are Strings that keep two decimals, e.g. "1.00"; compare them
     * numerically only after parsing.
     */
    private String amount;
    private String off_amount;
    /**
     * Typed Object because the sample value was null; the getter returns whatever object was set,
     * so callers check its type before casting.
     */
    private Object provide_id;
    private String goods_sn;
    private String goods_trade_num;
    /**
     * status is a String here ("4" in the sample) while CashOutModel stores an int, so the two
     * cannot be compared with == directly.
     */
    private String status;
    /**
     * bank, contactname, telephone and email are Object for the same reason as provide_id.
     */
    private Object bank;
    private Object contactname;
    private Object telephone;
    private Object email;
    private String sendtime;
    /**
     * receivetime is "0" in the sample, while sendtime holds a filled value.
     */
    private String receivetime;
    private String ip;
    private Object remark;
    /**
     * is_del is text such as "0", not a boolean, so it is tested with string comparison.
     */
    private String is_del;
    /**
     * Null until setDetails is called.
     */
    private DetailsEntity details;
    /**
     * cart_contents is an empty string in the sample, so both empty and null values can appear.
     */
    private String cart_contents;

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public void setPaycenter(String paycenter) {
        this.paycenter = paycenter;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setMoneytype(String moneytype) {
        this.moneytype = moneytype;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOff_amount(String off_amount) {
        this.off_amount = off_amount;
    }

    public void setProvide_id(Object provide_id) {
        this.provide_id = provide_id;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public void setGoods_trade_num(String goods_trade_num) {
        this.goods_trade_num = goods_trade_num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBank(Object bank) {
        this.bank = bank;
    }

    public void setContactname(Object contactname) {
        this.contactname = contactname;
    }

    public void setTelephone(Object telephone) {
        this.telephone = telephone;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    /**
     * Stores the given object by reference; later changes to it show through getDetails().
     */
    public void setDetails(DetailsEntity details) {
        this.details = details;
    }

    public void setCart_contents(String cart_contents) {
        this.cart_contents = cart_contents;
    }

    public String getPayid() {
        return payid;
    }

    public String getPaycenter() {
        return paycenter;
    }

    public String getUsername() {
        return username;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getMoneytype() {
        return moneytype;
    }

    public String getAmount() {
        return amount;
    }

    public String getOff_amount() {
        return off_amount;
    }

    /**
     * Returns the stored Object unchanged; it may be null.
     */
    public Object getProvide_id() {
        return provide_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getGoods_trade_num() {
        return goods_trade_num;
    }

    public String getStatus() {
        return status;
    }

    public Object getBank() {
        return bank;
    }

    public Object getContactname() {
        return contactname;
    }

    public Object getTelephone() {
        return telephone;
    }

    public Object getEmail() {
        return email;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public String getIp() {
        return ip;
    }

    public Object getRemark() {
        return remark;
    }

    public String getIs_del() {
        return is_del;
    }

    public DetailsEntity getDetails() {
        return details;
    }

    public String getCart_contents() {
        return cart_contents;
    }

    /**
     * Holds every detail value as a String, amount_after and d6 included, so text such as "td1"
     * fits in d6.
     */
    public static class DetailsEntity {
        /**
         * d1 : 申请汇款
         * d2 : 13800000000
         * d3 : 活动结束之后7个工作日内打款，打款金额需扣除基金账户手续费
         * d4 : 100000000000
         * d5 : 示例银行示例支行
         * d6 : td1
         * money_original : YOHO币
         * d8 : 张三
         * d7 : td8
         * amount_change : -1.00
         * amount_after : 1.00
         * money_type : 1
         */
        private String money_original;
        private String amount_change;
        /**
         * amount_after stays text here ("1.00"), while CashOutModel uses int and
         * RemittanceDetailsModel uses double for the same key.
         */
        private String amount_after;
        private String money_type;

        private String d1;
        private String d2;
        private String d3;
        private String d4;
        private String d5;

        /**
         * d6 is a String here; the sample value "td1" would not fit the int d6 of the other two
         * models.
         */
        private String d6;
        public void setMoney_original(String money_original) {
            this.money_original = money_original;
        }

        public void setAmount_change(String amount_change) {
            this.amount_change = amount_change;
        }

        public void setAmount_after(String amount_after) {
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

        public void setD6(String d6) {
            this.d6 = d6;
        }

        public String getMoney_original() {
            return money_original;
        }

        public String getAmount_change() {
            return amount_change;
        }

        public String getAmount_after() {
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

        public String getD6() {
            return d6;
        }
    }
}
