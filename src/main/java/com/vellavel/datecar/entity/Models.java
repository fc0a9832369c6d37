/*
 * Pairs a model id and name with a brand id and name in a serializable bean with no logic; the
 * underscored fields give accessors getModel_id and getBrand_id, so bean-style tools see
 * properties model_id and brand_id.
 */
package com.vellavel.datecar.entity;

import java.io.Serializable;

public class Models implements Serializable{
	private int model_id;
	private String modelName;
	private int brand_id;
	private String brandName;

	public int getModel_id() {
		return model_id;
	}

	public String getModelName() {
		return modelName;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setModel_id(int model_id) {
		this.model_id = model_id;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

}
