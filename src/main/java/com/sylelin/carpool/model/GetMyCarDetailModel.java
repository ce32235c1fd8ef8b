/*
 * Serializable bean for a car's full details: the same fields as the add-car bean plus three image
 * fields. The getters and setters only store and return references, so a field that is never set
 * stays null.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 
 * 我的车详细信息
 * ClassName: GetMyCarDetailModel<br/>
 *
 */
public class GetMyCarDetailModel implements Serializable{

	private String id;
	private String plateNumber;//车牌号
	private String brandType;//车型
	private String carColor;//车颜色
	private String drivingPermit;//行驶证图片地址
	private String drivingLicense;//车辆运营证
	private String ownerAndCar;//车主及车辆合影
	/**
	 * The state is held as text, so status checks compare strings against "0", "1" or "-1" from
	 * the field comment. For example, getState().equals("1") tests for an approved car, and a null
	 * state matches none of the three.
	 */
	private String state;//0是审核中，1是审核通过，-1是审核失败
	public void setId(String id) {
		this.id = id;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}
	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}
	public void setDrivingPermit(String drivingPermit) {
		this.drivingPermit = drivingPermit;
	}
	public void setDrivingLicense(String drivingLicense) {
		this.drivingLicense = drivingLicense;
	}
	public void setOwnerAndCar(String ownerAndCar) {
		this.ownerAndCar = ownerAndCar;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getId() {
		return id;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public String getBrandType() {
		return brandType;
	}
	public String getCarColor() {
		return carColor;
	}
	public String getDrivingPermit() {
		return drivingPermit;
	}
	public String getDrivingLicense() {
		return drivingLicense;
	}
	public String getOwnerAndCar() {
		return ownerAndCar;
	}
	public String getState() {
		return state;
	}

}
