/*
 * An item with a kind, a position, a title and a MyMarker, used as a ClusterItem. The fields are
 * set once in the constructor and only read through getters after that.
 */
package com.vellavel.map;

import com.amap.api.maps.model.LatLng;
import com.vellavel.datecar.entity.MyMarker;

public class MarkerItem implements ClusterItem {
    private LatLng position;
    private String title;
    private MyMarker marker;
    /**
     * The kind is kept as the given int and is not checked or limited to a range.
     */
    private int kind;

    public MarkerItem(int kind,LatLng position, String title,MyMarker marker) {
        this.position = position;
        this.title = title;
        this.marker=marker;
        this.kind=kind;
    }
 
    public MyMarker getMarker() {
        return marker;
    }
 
    public LatLng getPosition() {
        return position;
    }
 
 
    public int getKind() {
		return kind;
	}


}
