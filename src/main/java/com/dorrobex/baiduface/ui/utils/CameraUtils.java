package com.dorrobex.baiduface.ui.utils;

import android.hardware.Camera;

public final class CameraUtils {

    /**
     * Releases the camera; a null camera, or one that fails to release, is ignored.
     */
    public static void releaseCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            camera.release();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
