// Stand-in for AMap 3D's BitmapDescriptorFactory (the 3D map's native renderer can't load on a JVM).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
