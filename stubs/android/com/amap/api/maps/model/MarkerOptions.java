// Stand-in for AMap's MarkerOptions (own code written from its callers); the stand-in map draws
// nothing, so anchor and flatness are not kept.
package com.amap.api.maps.model;

public class MarkerOptions {
	LatLng position;
	String title, snippet;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		return this;
	}

	public MarkerOptions setFlat(boolean flat) {
		return this;
	}
}
