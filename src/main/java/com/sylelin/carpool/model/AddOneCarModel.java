/*
 * Serializable bean that carries one car's id, plate, model, colour and review state between
 * components. The accessors only store and return references, with no checks, so a field that is
 * never set stays null. No serialVersionUID is declared, so Java derives one from the class shape,
 * and adding or removing fields stops earlier serialized instances from being read.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 添加汽车信息
 * ClassName: AddOneCarModel<br/>
 *
 */
public class AddOneCarModel implements Serializable{

	private String id;
	private String plateNumber;//车牌号
	private String brandType;//车型
	private String carColor;//车颜色
	private String state;//是否处于审核中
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
	public String getState() {
		return state;
	}



}
