// Stand-in for AMap 3D's CameraUpdate (the 3D map's native renderer can't load on a JVM): a new centre and/or zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    /** null: centre unchanged. */
    final LatLng target;
    /** NaN: zoom unchanged. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
