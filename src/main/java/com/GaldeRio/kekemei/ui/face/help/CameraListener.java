package com.GaldeRio.kekemei.ui.face.help;

import android.hardware.Camera;

/**
 * 相机操作回调接口
 */
public interface CameraListener {

    /**
     * 相机打开成功
     */
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    /**
     * 预览数据回调
     */
    void onPreview(byte[] nv21, Camera camera);

    /**
     * 相机关闭
     */
    void onCameraClosed();

    /**
     * 相机出错
     */
    void onCameraError(Exception e);

    /**
     * 相机配置发生变化
     */
    void onCameraConfigurationChanged(int cameraID, int displayOrientation);
}
