/*
 * Groups markers under one screen point and map position. addItem adds to items and markers
 * together, so item i always matches marker i, and getItemCount reports that shared size. The map
 * Marker and the MyMarker stay null until their setters are called.
 */
package com.vellavel.map;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.vellavel.datecar.entity.MyMarker;

import java.util.ArrayList;
import java.util.List;

public class MarkerCluster {
    private Point point;
    private Marker marker;
    private MyMarker myMarker;
    private LatLng position;
    private List<ClusterItem> items;
    private List<MyMarker> markers;

    MarkerCluster(Point point, LatLng position) {
        this.point = point;
        this.position = position;
        // Both lists start empty, so getItemCount is 0 until the first addItem call.
        items = new ArrayList<ClusterItem>();
        markers=new ArrayList<MyMarker>();
    }

    int getItemCount() {
        return items.size();
    }

    void setMarker(Marker marker) {
        this.marker = marker;
    }


    /**
     * Both lists grow by one on each call, and null or duplicate arguments are stored as given.
     */
    void addItem(ClusterItem item,MyMarker myMarker) {
        items.add(item);
        markers.add(myMarker);
    }

    public void setMyMarker(MyMarker myMarker) {
        this.myMarker = myMarker;
    }

    Point getPoint() {
        return point;
    }

    LatLng getPosition() {
        return position;
    }

    Marker getMarker() {
        return marker;
    }

    public MyMarker getMyMarker() {
        return myMarker;
    }

    /**
     * Returns the live list and not a copy, so changes made by callers show up in the cluster.
     */
    public List<MyMarker> getMarkers() {
        return markers;
    }
}
