/*
 * Adds driver and seller flags to the inherited user data from the login response. Both are false
 * until set.
 */
package com.sylelin.carpool.model;

import com.ralvavio.yohocoin.model.InfoModel;

/**
 * 登录返回的用户信息：个人信息之外，拼车需要知道是否司机
 * ClassName: LoginModel<br/>
 */
public class LoginModel extends InfoModel {

    private boolean driver;// 是否司机

    private boolean seller;// 是否经营者

    public void setDriver(boolean driver) {
        this.driver = driver;
    }

    public boolean isDriver() {
        return driver;
    }

    public void setSeller(boolean seller) {
        this.seller = seller;
    }

    public boolean isSeller() {
        return seller;
    }
}
