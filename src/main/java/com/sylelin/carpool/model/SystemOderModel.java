/*
 * Serializable holder for one entry in the system's order-taking list, with nested per-passenger
 * detail entries. Field names and types follow the sample JSON in the class comment. The departure
 * time is a long number, and the start and end times are formatted text. Every member is a plain
 * accessor that stores or returns the value as given.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 系统接单列表
 * ClassName: SystemOderModel.java<br/>
 *
 */
public class SystemOderModel implements Serializable {
    /**
     * orderId : 71c659c2-6db4-482e-b26c-7726b353f7e8
     * largeRouteValue : 2
     * departDate : 1469460180000
     * startDate : 2016-07-25 22:23:00
     * endDate : 2016-07-25 22:23:00
     * orderDetail : [{"startAddress":"北京市 北京市 海淀区","passengersNumber":"1","departDate":1469430180000,"startDate":"2016-07-25 13:56:20","endDate":"2016-07-25 13:56:20"}]
     */

    private String orderId;
    /**
     * Kept as text even though the sample value is numeric; nothing here parses it.
     */
    private String largeRouteValue;
    /**
     * Numeric departure time, 0 when never set; startDate and endDate carry the readable form.
     */
    private long departDate;
    private String startDate;
    private String endDate;
    /**
     * Null until set, and the setter keeps the caller's list reference, so changes to that list
     * show through getOrderDetail.
     */
    private List<OrderDetailEntity> orderDetail;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLargeRouteValue(String largeRouteValue) {
        this.largeRouteValue = largeRouteValue;
    }

    public void setDepartDate(long departDate) {
        this.departDate = departDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setOrderDetail(List<OrderDetailEntity> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getLargeRouteValue() {
        return largeRouteValue;
    }

    public long getDepartDate() {
        return departDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<OrderDetailEntity> getOrderDetail() {
        return orderDetail;
    }

    /**
     * Static and Serializable, so the list elements are written along with the outer model.
     */
    public static class OrderDetailEntity implements Serializable {
        /**
         * startAddress : 北京市 北京市 海淀区
         * passengersNumber : 1
         * departDate : 1469430180000
         * startDate : 2016-07-25 13:56:20
         * endDate : 2016-07-25 13:56:20
         */

        private String startAddress;
        /**
         * Spelled passengersNumber, matching the sample key, unlike passengerNumber in the
         * completed-order model.
         */
        private String passengersNumber;
        /**
         * Each detail has its own departure time, which can differ from the outer entry's.
         */
        private long departDate;
        private String startDate;
        private String endDate;

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public void setPassengersNumber(String passengersNumber) {
            this.passengersNumber = passengersNumber;
        }

        public void setDepartDate(long departDate) {
            this.departDate = departDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getPassengersNumber() {
            return passengersNumber;
        }

        public long getDepartDate() {
            return departDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
