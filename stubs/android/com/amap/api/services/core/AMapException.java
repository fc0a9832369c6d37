// Stand-in for AMap search's checked AMapException (own code written from its callers).
package com.amap.api.services.core;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
