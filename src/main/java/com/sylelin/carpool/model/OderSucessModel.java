/*
 * Holds the passenger details of an order a driver has accepted, together with the pickup window
 * and the pickup time that gets arranged. Every field is text and is stored as-is.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 司机接单成功后的订单乘客详情（安排接客时间）
 * ClassName: OderSucessModel<br/>
 */
public class OderSucessModel implements Serializable {

    private String detailId;// 订单详情ID
    private String nickName;// 乘客昵称
    private String phone;// 乘客电话
    /**
     * Kept as text; parse it before doing any arithmetic with it.
     */
    private String passengerNumber;// 乘客人数
    private String startAddress;// 上车地址
    /**
     * Together with takeEndTime, this forms the window in which the passenger can be picked up.
     */
    private String takeStartTime;// 接客开始时间
    private String takeEndTime;// 接客结束时间
    /**
     * The time chosen for pickup, kept apart from the window above.
     */
    private String pickUpTime;// 接客时间

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassengerNumber(String passengerNumber) {
        this.passengerNumber = passengerNumber;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setTakeStartTime(String takeStartTime) {
        this.takeStartTime = takeStartTime;
    }

    public void setTakeEndTime(String takeEndTime) {
        this.takeEndTime = takeEndTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassengerNumber() {
        return passengerNumber;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getTakeStartTime() {
        return takeStartTime;
    }

    public String getTakeEndTime() {
        return takeEndTime;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }
}
