/*
 * Ties an AMap Marker to a ReleaseCar and four boolean flags in a serializable bean with no logic.
 * The boolean accessors follow the JavaBeans pattern, so field isPassenger maps to property
 * passenger, isCheck to check, and so on.
 */
package com.vellavel.datecar.entity;

import com.amap.api.maps.model.Marker;

import java.io.Serializable;

public class MyMarker implements Serializable {
	private Marker marker;
	private ReleaseCar releaseCar;
	private boolean isPassenger; // true 表示乘客 marker, false 表示车marker
	/**
	 * All four flags start false, so a new instance counts as a car marker that is not registered,
	 * together or checked until set.
	 */
	private boolean isRegistration;
	private boolean isTogether;
	private boolean isCheck;

	public Marker getMarker() {
		return marker;
	}

	public ReleaseCar getReleaseCar() {
		return releaseCar;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public boolean isPassenger() {
		return isPassenger;
	}

	public boolean isRegistration() {
		return isRegistration;
	}

	public boolean isTogether() {
		return isTogether;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public void setPassenger(boolean isPassenger) {
		this.isPassenger = isPassenger;
	}

	public void setRegistration(boolean isRegistration) {
		this.isRegistration = isRegistration;
	}

	public void setReleaseCar(ReleaseCar releaseCar) {
		this.releaseCar = releaseCar;
	}

	public void setTogether(boolean isTogether) {
		this.isTogether = isTogether;
	}

}
