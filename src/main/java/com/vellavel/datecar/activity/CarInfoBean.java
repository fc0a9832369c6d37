/*
 * Plain data holder for a car's identification and description fields plus an integer approval
 * status, with one getter and one setter per field and no validation or derived values.
 */
package com.vellavel.datecar.activity;

public class CarInfoBean {
	/** 车牌号 */
	private String plateNumber;
	/** 汽车品牌名称 */
	private String brandName;
	/** 品牌id */
	private int brandId;
	/** 车型号 */
	private String model;
	/** 车颜色 */
	private String color;
	/** 车架号 */
	private String vin;
	/** 发动机号 */
	private String engineNumber;
	/** 备注 */
	private String remark;
	/** 认证状态 */
	private int approvalStatus;

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setApprovalStatus(int approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	
	

	public String getBrandName() {
		return brandName;
	}

	/**
	 * Brand id and brand name are set separately, and nothing here keeps the two consistent.
	 */
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * Returns 0 until setApprovalStatus is called, because the int field has no initializer.
	 */
	public int getApprovalStatus() {
		return approvalStatus;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getModel() {
		return model;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getColor() {
		return color;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public String getVin() {
		return vin;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getEngineNumber() {
		return engineNumber;
	}

	public String getRemark() {
		return remark;
	}
}
