// Stand-in for AMap 3D's BitmapDescriptor (the 3D map's native renderer can't load on a JVM): a marker icon by resource id.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
