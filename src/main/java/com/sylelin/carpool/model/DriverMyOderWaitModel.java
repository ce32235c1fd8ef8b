/*
 * Holds one recurring route a driver accepts orders on: a date range, a daily departure window,
 * the two ends of the route and seat limits. Every field is a string and is set and read as-is,
 * with no checks.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 司机待接单（日常接单）
 * ClassName: DriverMyOderWaitModel<br/>
 */
public class DriverMyOderWaitModel implements Serializable {

    /**
     * Identifier of this record, stored as text.
     */
    private String id;
    /**
     * Together with departEndDate, this forms the date range in which orders are taken.
     */
    private String departStartDate;// 接单开始日期
    private String departEndDate;// 接单结束日期
    /**
     * Together with endDate, this forms the departure time window within each day.
     */
    private String startDate;// 出发时间段开始
    private String endDate;// 出发时间段结束
    private String startAddress;// 出发地
    private String endAddress;// 目的地
    /**
     * Together with minimumDepartureNumber, a seat count stored as text; parse both before
     * comparing them numerically.
     */
    private String vehicleSeatTotal;// 乘车人数
    private String minimumDepartureNumber;// 最低起步人数

    public void setId(String id) {
        this.id = id;
    }

    public void setDepartStartDate(String departStartDate) {
        this.departStartDate = departStartDate;
    }

    public void setDepartEndDate(String departEndDate) {
        this.departEndDate = departEndDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setVehicleSeatTotal(String vehicleSeatTotal) {
        this.vehicleSeatTotal = vehicleSeatTotal;
    }

    public void setMinimumDepartureNumber(String minimumDepartureNumber) {
        this.minimumDepartureNumber = minimumDepartureNumber;
    }

    public String getId() {
        return id;
    }

    public String getDepartStartDate() {
        return departStartDate;
    }

    public String getDepartEndDate() {
        return departEndDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getVehicleSeatTotal() {
        return vehicleSeatTotal;
    }

    public String getMinimumDepartureNumber() {
        return minimumDepartureNumber;
    }
}
