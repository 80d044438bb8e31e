// Stand-in for AMap 3D's AMap (its native renderer can't load on a JVM): keeps camera and markers, reports camera moves.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    // SDK 默认视野：北京，缩放 10
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923D, 116.397428D), 10f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;

    AMap() {
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom;
        cameraPosition = new CameraPosition(target, zoom);
        // 与 SDK 一样，移动后在主线程回调
        final CameraPosition position = cameraPosition;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /** No animation here: the camera jumps as with moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int mapType) {
        // Only stored in this stub; AMap redraws with the chosen map type.
        this.mapType = mapType;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    /**
     * Kept but never called in this stub; AMap calls it when the map is tapped.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
