// Stand-in for AMap 3D's UiSettings (the 3D map's native renderer can't load on a JVM).
package com.amap.api.maps;

public final class UiSettings {
    private int logoBottomMargin;

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }
}
