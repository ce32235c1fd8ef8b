/*
 * Serializable record of one remittance entry: the same payment fields as RecordModel, then
 * transfer fields (id, transfer_id, password, coin, provider, adddate, user_time, user_ip,
 * is_bunch, active), plus a nested DetailsEntity. Each field is private with one setter and one
 * getter named after the keys in the sample on the class. Most values are Strings; keys whose
 * sample value was null are typed Object, except provider, which is a String. The nested
 * DetailsEntity mixes types, with amount_after a double and d6 an int.
 */
package com.ralvavio.yohocoin.model;

import java.io.Serializable;

public class RemittanceDetailsModel implements Serializable{
    /**
     * payid : 4
     * paycenter : 5
     * username : 13800000000
     * orderid : 1601181543469790
     * moneytype : YC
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
     * sendtime : 20160118154346
     * receivetime : 20160118154346
     * ip : 203.0.113.10
     * remark : null
     * is_del : 0
     * details : {"d1":"示例商户 | 示例店<br>未支付","d2":"Hello,Yocoin! ( [ID : 100001] )","d3":"时间：2016/01/18 15:43:45</b><br>验证码：000000<br>普通短信，直接发送至您手机上，请尽快登录使用。","d4":"100000000001","d5":"示例银行0000","d6":0,"money_original":"YOHO币","d7":"示例商户 | 示例店<br>未支付","amount_change":"-1.00","amount_after":"1.00","money_type":"1"}
     * cart_contents :
     * id : 23174
     * transfer_id : 100000000001
     * password : <PASSWORD_HASH>
     * coin : 1
     * provider : null
     * adddate : 1453102997
     * user_time : 1453102997
     * user_ip : null
     * is_bunch : 0
     * active : 0
     */
    private String payid;
    private String paycenter;
    private String username;
    private String orderid;
    /**
     * moneytype is "YC" in this sample, text rather than the numeric code seen in the details'
     * money_type.
     */
    private String moneytype;
    /**
     * amount and off_amount stay text such as "1.00" and keep their two decimals.
     */
    private String amount;
    private String off_amount;
    /**
     * Object because the sample value was null; the getter returns it uncast.
     */
    private Object provide_id;
    private String goods_sn;
    private String goods_trade_num;
    /**
     * status is a String, "4" in the sample.
     */
    private String status;
    private Object bank;
    private Object contactname;
    private Object telephone;
    private Object email;
    private String sendtime;
    private String receivetime;
    private String ip;
    private Object remark;
    private String is_del;
    /**
     * Null until setDetails is called; its type is Serializable, so the whole record can be
     * serialized with it.
     */
    private DetailsEntity details;
    private String cart_contents;
    /**
     * id and transfer_id are kept as text, so long digit strings are not limited by int range: the
     * 12-digit sample transfer_id 100000000001 exceeds Integer.MAX_VALUE, 2147483647.
     */
    private String id;
    private String transfer_id;
    /**
     * password is stored as received, and as a field of a Serializable class it is written out
     * with the rest of the record whenever the object is serialized.
     */
    private String password;
    /**
     * coin is text, "1" in the sample.
     */
    private String coin;
    /**
     * provider is a String although its sample value was null, unlike the other null-sample
     * fields, which are typed Object.
     */
    private String provider;
    /**
     * adddate and user_time are digit strings in the sample and are parsed before any arithmetic.
     */
    private String adddate;
    private String user_time;
    /**
     * user_ip is Object because its sample value was null.
     */
    private Object user_ip;
    /**
     * is_bunch and active are text flags, "0" in the sample.
     */
    private String is_bunch;
    private String active;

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

    public void setDetails(DetailsEntity details) {
        this.details = details;
    }

    public void setCart_contents(String cart_contents) {
        this.cart_contents = cart_contents;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTransfer_id(String transfer_id) {
        this.transfer_id = transfer_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public void setUser_time(String user_time) {
        this.user_time = user_time;
    }

    public void setUser_ip(Object user_ip) {
        this.user_ip = user_ip;
    }

    public void setIs_bunch(String is_bunch) {
        this.is_bunch = is_bunch;
    }

    public void setActive(String active) {
        this.active = active;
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

    /**
     * Returns null if details were never set, so callers check before reading its fields.
     */
    public DetailsEntity getDetails() {
        return details;
    }

    public String getCart_contents() {
        return cart_contents;
    }

    public String getId() {
        return id;
    }

    public String getTransfer_id() {
        return transfer_id;
    }

    public String getPassword() {
        return password;
    }

    public String getCoin() {
        return coin;
    }

    public String getProvider() {
        return provider;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getUser_time() {
        return user_time;
    }

    public Object getUser_ip() {
        return user_ip;
    }

    public String getIs_bunch() {
        return is_bunch;
    }

    public String getActive() {
        return active;
    }

    /**
     * Serializable so that serializing the outer record also succeeds when details is set.
     */
    public static class DetailsEntity implements Serializable{
        /**
         * d1 : 示例商户 | 示例店<br>未支付
         * d2 : Hello,Yocoin! ( [ID : 100001] )
         * d3 : 时间：2016/01/18 15:43:45</b><br>验证码：000000<br>普通短信，直接发送至您手机上，请尽快登录使用。
         * d4 : 100000000001
         * d5 : 示例银行0000
         * d6 : 0
         * money_original : YOHO币
         * d7 : 示例商户 | 示例店<br>未支付
         * amount_change : -1.00
         * amount_after : 1.00
         * money_type : 1
         */

        private String money_original;
        /**
         * amount_change keeps sign and decimals as text, e.g. "-1.00", while amount_after below is
         * numeric.
         */
        private String amount_change;
        /**
         * amount_after is a double here: the value 1.00 is held as 1.0, so Double.toString gives
         * "1.0", and String.format("%.2f", 1.0) is what restores "1.00" in a locale that uses a
         * dot.
         */
        private double amount_after;
        private String money_type;
        private String d1;
        private String d2;
        private String d3;
        private String d4;
        private String d5;
        /**
         * d6 is an int, 0 in the sample; a text value would not fit.
         */
        private int d6;

        public void setMoney_original(String money_original) {
            this.money_original = money_original;
        }

        public void setAmount_change(String amount_change) {
            this.amount_change = amount_change;
        }

        public void setAmount_after(double amount_after) {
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

        /**
         * Returns the double as stored, or 0.0 if it was never set, the default for a double
         * field.
         */
        public double getAmount_after() {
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

        /**
         * Returns 0 when never set, the default for an int field, which cannot be told apart from
         * a real 0.
         */
        public int getD6() {
            return d6;
        }
    }
}
