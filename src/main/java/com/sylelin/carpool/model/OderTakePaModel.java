/*
 * Serializable bean for one passenger entry on the order-taking page: nickname, pickup address,
 * user id, phone, boarding flag, detail id, passenger count, a second phone and pick-up time.
 * Every value is a String stored and returned as given. Unset fields are therefore null, and
 * callers must parse any numbers or flags themselves.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 
 * 接单页面获取订单信息接口
 * ClassName: OderTakePaModel<br/>
 */
public class OderTakePaModel implements Serializable{
    private String nickName;// 乘客昵称
    private String startAddress;// 乘客上车地址
    private String userId;// 乘客用户ID
    private String phone;// 乘客电话号
    /**
     * The flag is compared as text: "0" means not yet on board and "1" means on board, per the
     * field comment. A null value matches neither.
     */
    private String isGetOn;//是否接乘客上车。0未上车，1已上车
    private String detailId;//订单详情ID
    private String passengerNumber;// 乘客人数
    private String truckPhone;//乘客车主电话号
    public String getPickUpTime() {
		return pickUpTime;
	}
	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}
	/**
	 * This field is declared after its accessors, which makes no difference in Java. It is null
	 * until it is set.
	 */
	private String pickUpTime;
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	
    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }
  
    public void setUserId(String userId) {
        this.userId = userId;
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
  
    public void setIsGetOn(String isGetOn) {
        this.isGetOn = isGetOn;
    }
  
    public void setTruckPhone(String truckPhone) {
        this.truckPhone = truckPhone;
    }
  
    public String getDetailId() {
        return detailId;
    }
  
    public String getStartAddress() {
        return startAddress;
    }
  
    public String getUserId() {
        return userId;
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
  
    public String getIsGetOn() {
        return isGetOn;
    }
  
    public String getTruckPhone() {
        return truckPhone;
    }
  

}
