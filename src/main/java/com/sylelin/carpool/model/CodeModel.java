/*
 * Carries the verification code string returned by the code request.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 获取验证码接口返回的验证码
 * ClassName: CodeModel<br/>
 */
public class CodeModel implements Serializable {

    private String code;// 手机验证码

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
