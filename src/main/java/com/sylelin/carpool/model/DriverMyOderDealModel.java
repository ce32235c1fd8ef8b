/*
 * Holds one order a driver has taken, for lists of orders in progress or completed; it is
 * serializable so it can be passed between components.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 司机已接的订单（进行中、已完成）
 * ClassName: DriverMyOderDealModel<br/>
 */
public class DriverMyOderDealModel implements Serializable {

    /**
     * Kept as text; callers compare it as a string.
     */
    private String orderId;// 订单ID
    /**
     * The state codes are strings, so compare them with equals("2") and not as numbers.
     */
    private String orderState;// 订单状态：2接单成功，3接客中，4行驶中
    /**
     * Held as a long, unlike the other date and time fields, which are strings.
     */
    private long departDate;// 出发日期
    private String startDate;// 出发时间
    private String startAddress;// 出发地
    private String endAddress;// 目的地
    /**
     * Kept as text; parse it before doing any arithmetic with it.
     */
    private String passengerNumber;// 乘客数量

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setDepartDate(long departDate) {
        this.departDate = departDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setPassengerNumber(String passengerNumber) {
        this.passengerNumber = passengerNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public long getDepartDate() {
        return departDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getPassengerNumber() {
        return passengerNumber;
    }
}
