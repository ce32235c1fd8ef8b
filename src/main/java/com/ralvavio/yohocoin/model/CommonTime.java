/*
 * Holds one withdraw time as a raw string, which is stored and returned without any parsing or
 * format check.
 */
package com.ralvavio.yohocoin.model;

public class CommonTime {
    private String withdraw_time;

    public String getWithdraw_time() {
        return withdraw_time;
    }

    public void setWithdraw_time(String withdraw_time) {
        this.withdraw_time = withdraw_time;
    }
}
