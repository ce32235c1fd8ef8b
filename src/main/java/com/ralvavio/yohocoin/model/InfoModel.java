/*
 * Serializable holder for the signed-in user's profile, with plain accessors and no logic. Every
 * field, balances included, is kept as a String, so amounts need parsing before any arithmetic or
 * comparison.
 */
package com.ralvavio.yohocoin.model;

import java.io.Serializable;

/**
 * 个人信息，登录后存在本地（sp_userinfo），两个模块共用
 * ClassName: InfoModel<br/>
 */
public class InfoModel implements Serializable {

    private String userid;// 用户ID
    /**
     * CaptureActivity compares this value with a typed account, ignoring case, to block transfers
     * to oneself.
     */
    private String logged;// 登录账号
    private String mobile;// 手机号
    private String truename;// 真实姓名
    private String idcard;// 身份证号
    private String email;// 邮箱
    /**
     * CaptureActivity forwards this as the head_url extra, and InputTransferActivity loads it
     * through StringUtils.getImgUrl.
     */
    private String userface;// 头像地址
    private String money;// 现金余额
    private String money_yhb;// YOHO币余额

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setLogged(String logged) {
        this.logged = logged;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoney_yhb(String money_yhb) {
        this.money_yhb = money_yhb;
    }

    public String getUserid() {
        return userid;
    }

    public String getLogged() {
        return logged;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTruename() {
        return truename;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getEmail() {
        return email;
    }

    public String getUserface() {
        return userface;
    }

    public String getMoney() {
        return money;
    }

    public String getMoney_yhb() {
        return money_yhb;
    }
}
