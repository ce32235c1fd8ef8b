/*
 * Serializable data holder for one completed order as the passenger sees it, with a nested
 * evaluation entity attached. Every member is a plain getter or setter, with no validation,
 * defaults or conversion. Numeric timestamps are kept as long values and every other value stays
 * text, so callers do any parsing themselves. The nested entity is only reachable through the
 * outer model's passengerEvaluate field.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

/**
 * 
 * 已完成的订单详情
 * ClassName: PaMyOderDoneModel<br/>
 *
 */
public class PaMyOderDoneModel implements Serializable{

	private String plateNumber;//车牌号
	/**
	 * A long, unlike the text start and end times, so it reads as 0 until set, while each String
	 * field reads as null.
	 */
	private long departDate;//出发时间
	private String startDate;//开始时间
	private String endDate;//结束时间
	private String startAddress;//起始地址
	private String endAddress;//目的地
	private String passengerNumber;//乘客人数
	private String expectedPrice;//预功率
	private String redPreferential;//红包抵扣
	/**
	 * Evaluation left on this order, or null until a caller sets one; the outer serialization also
	 * writes this object.
	 */
	private PassengerEvaluateEntity passengerEvaluate;
	private String appraiserId;//评论人id
	private String beAppraiserId;//被评论人id
	/**
	 * Identifier of this order's detail record; it is stored and returned unchanged.
	 */
	private String detailId;
	
	
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public String getAppraiserId() {
		return appraiserId;
	}
	public void setAppraiserId(String appraiserId) {
		this.appraiserId = appraiserId;
	}
	public String getBeAppraiserId() {
		return beAppraiserId;
	}
	public void setBeAppraiserId(String beAppraiserId) {
		this.beAppraiserId = beAppraiserId;
	}
	/**
	 * Setters overwrite without checks, so null or empty text is accepted and later returned as
	 * is.
	 */
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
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
	public void setPassengerEvaluate(PassengerEvaluateEntity passengerEvaluate) {
		this.passengerEvaluate = passengerEvaluate;
	}
	public String getPlateNumber() {
		return plateNumber;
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
	public PassengerEvaluateEntity getPassengerEvaluate() {
		return passengerEvaluate;
	}
	
	
	/**
	 * Static so it can be created and serialized without an outer instance. It must be
	 * Serializable itself, or serializing an outer model with a non-null evaluation fails with
	 * NotSerializableException.
	 */
	public static class PassengerEvaluateEntity implements Serializable {
		private String id;
		private String nickName;
		private String plateNumber;
		private String content;
		/**
		 * Numeric time of the evaluation, 0 when never set.
		 */
		private long createDate;
		/**
		 * Rating values are held as text and are never parsed or range-checked here.
		 */
		private String level;
		private String comprehensiveScore;
		public void setId(String id) {
			this.id = id;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public void setPlateNumber(String plateNumber) {
			this.plateNumber = plateNumber;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setCreateDate(long createDate) {
			this.createDate = createDate;
		}
		public void setLevel(String level) {
			this.level = level;
		}
		public void setComprehensiveScore(String comprehensiveScore) {
			this.comprehensiveScore = comprehensiveScore;
		}
		public String getId() {
			return id;
		}
		public String getNickName() {
			return nickName;
		}
		public String getPlateNumber() {
			return plateNumber;
		}
		public String getContent() {
			return content;
		}
		public long getCreateDate() {
			return createDate;
		}
		public String getLevel() {
			return level;
		}
		public String getComprehensiveScore() {
			return comprehensiveScore;
		}

		
	}
}
