// Stand-in for AMap's old LocationManagerProxy (location SDK 1.x, not served; the device's
// location service is not rebuilt here): it keeps the listener it is given and never reports a fix.
package com.amap.api.location;

import android.content.Context;

public class LocationManagerProxy {

    private AMapLocationListener listener;

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        this.listener = listener;
    }

    public void removeUpdates(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void destroy() {
        listener = null;
    }
}
