/*
 * Serializable bean for a passenger's order view. It holds a nickname and phone, the car's plate,
 * model, colour and ownerAndCar, three date fields, two addresses, a passenger count, price,
 * discount and state. Every field except departDate is a String stored as given. The count field
 * here is spelled passengerNumber, unlike passengersNumber in PaMyOderWaitModel, so anything that
 * maps by field name must use the right spelling for each class.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

public class PaMyOderDealModel implements Serializable{
	
	private String nickName;
	private String phone;
	private String plateNumber;
	private String brandType;
	private String carColor;
	private String ownerAndCar;
	/**
	 * departDate is a primitive long here, unlike the String departDate in PaMyOderWaitModel. It
	 * therefore reads 0 when never set rather than null, and an unset value cannot be told apart
	 * from a real value of zero.
	 */
	private long departDate;
	private String startDate;
	private String endDate;
	private String startAddress;
	private String endAddress;
	private String passengerNumber;
	/**
	 * The price and discount are kept as text. Any arithmetic on them needs parsing first, and a
	 * null or non-numeric value would make that parse fail.
	 */
	private String expectedPrice;
	private String redPreferential;
	private String detailState;
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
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
	public void setOwnerAndCar(String ownerAndCar) {
		this.ownerAndCar = ownerAndCar;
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
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}
	public void setPassengerNumber(String passengerNumber) {
		this.passengerNumber = passengerNumber;
	}
	public void setExpectedPrice(String expectedPrice) {
		this.expectedPrice = expectedPrice;
	}
	public void setRedPreferential(String redPreferential) {
		this.redPreferential = redPreferential;
	}
	public void setDetailState(String detailState) {
		this.detailState = detailState;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPhone() {
		return phone;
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
	public String getOwnerAndCar() {
		return ownerAndCar;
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
	public String getStartAddress() {
		return startAddress;
	}
	public String getEndAddress() {
		return endAddress;
	}
	public String getPassengerNumber() {
		return passengerNumber;
	}
	public String getExpectedPrice() {
		return expectedPrice;
	}
	public String getRedPreferential() {
		return redPreferential;
	}
	public String getDetailState() {
		return detailState;
	}
	

}
