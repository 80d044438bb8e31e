// Stand-in for AMap 3D's Marker (the 3D map's native renderer can't load on a JVM): a marker kept in the map's list.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> markers;
    private LatLng position;
    private final BitmapDescriptor icon;

    /** markers: the list of the map that holds this marker. */
    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void destroy() {
        markers.remove(this);
    }
}
