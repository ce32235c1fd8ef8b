/*
 * Holds a user's profile data as plain strings: id, photo address, nickname, sex code and age
 * group.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 拼车用户资料（头像、昵称、性别、年龄）
 * ClassName: UserInfoModel<br/>
 */
public class UserInfoModel implements Serializable {

    private String id;// 用户ID
    private String photo;// 头像地址
    private String nickName;// 昵称
    /**
     * The code is a string, so compare it with equals("1") and not as a number.
     */
    private String sex;// 性别：1男，2女
    private String age;// 年龄段

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }
}
