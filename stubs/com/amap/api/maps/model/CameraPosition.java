// Stand-in for AMap 3D's CameraPosition (the 3D map's native renderer can't load on a JVM): centre and zoom.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
