/*
 * Serializable bean for an order still waiting to be taken. It holds eleven String fields: an id,
 * three date fields, a passenger count, two location fields, two addresses, an expected price and
 * a discount. The setters and getters store and return references untouched, so a field that is
 * never set is null.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 
 * 待接单中订单详情
 * ClassName: PaMyOder.java<br/>
 *
 */
public class PaMyOderWaitModel implements Serializable{

	//id,departDate,startDate,endDate,passengersNumber,startLocation,endLocation,startAddress,endAddress,expectedPrice,redPreferential
	private String id;
	/**
	 * departDate is text here, whereas PaMyOderDealModel keeps it as a long, so moving a value
	 * between the two classes needs an explicit conversion.
	 */
	private String departDate;//出发时间
	private String startDate;
	private String endDate;
	/**
	 * Spelled passengersNumber, with an s, while the other order beans use passengerNumber.
	 */
	private String passengersNumber;//乘客人数
	/**
	 * The location pair is separate from the address pair below, so setting one pair leaves the
	 * other null.
	 */
	private String startLocation;
	private String endLocation;
	private String startAddress;//起始地
	private String endAddress;//目的地
	private String expectedPrice;//预功率
	private String redPreferential;//红包抵扣
	public void setId(String id) {
		this.id = id;
	}
	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setPassengersNumber(String passengersNumber) {
		this.passengersNumber = passengersNumber;
	}
	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}
	public void setEndLocation(String endLocation) {
		this.endLocation = endLocation;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}
	public void setExpectedPrice(String expectedPrice) {
		this.expectedPrice = expectedPrice;
	}
	public void setRedPreferential(String redPreferential) {
		this.redPreferential = redPreferential;
	}
	public String getId() {
		return id;
	}
	public String getDepartDate() {
		return departDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getPassengersNumber() {
		return passengersNumber;
	}
	public String getStartLocation() {
		return startLocation;
	}
	public String getEndLocation() {
		return endLocation;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public String getEndAddress() {
		return endAddress;
	}
	public String getExpectedPrice() {
		return expectedPrice;
	}
	public String getRedPreferential() {
		return redPreferential;
	}

}
