/*
 * Picks a camera preview size whose shape is close to the screen's, as a Point of width and
 * height. The supported sizes are copied and sorted largest pixel count first. Sizes outside
 * 640x480 to 1920x1080 pixels are dropped, and so are sizes with a side that is not a multiple of
 * 4. Among the rest, a size whose long-to-short ratio is within 0.25 of the screen's can win, and
 * 640x480 is the fallback.
 */
package com.dorrobex.baiduface.ui.utils;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class CameraPreviewUtils {

    private static final String TAG = CameraPreviewUtils.class.getSimpleName();

    private static final int MIN_PREVIEW_PIXELS = 640 * 480;
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    public static Point getBestPreview(Camera.Parameters parameters, Point screenResolution) {
        // With no list from the camera there is nothing to choose from, so the fixed 640x480
        // fallback is returned.
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
        if (rawSupportedSizes == null) {
            return new Point(640, 480);
        }

        // Sorting and removing work on this copy, so the list returned by parameters is left as it
        // was.
        List<Camera.Size> supportedPreviewSizes = new ArrayList<Camera.Size>(rawSupportedSizes);
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                // Returning -1 when a has more pixels sorts largest first, so 1920x1080 comes
                // before 1280x720.
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });

        double screenAspectRatio;
        // The ratio is always long side over short side, so it is at least 1 in either
        // orientation; a 1080x2340 screen gives 2.1667.
        if (screenResolution.x > screenResolution.y) {
            screenAspectRatio = (double) screenResolution.x / (double) screenResolution.y;
        } else {
            screenAspectRatio = (double) screenResolution.y / (double) screenResolution.x;
        }

        // Remove sizes that are unsuitable
        Camera.Size bestPreviewSize = null;
        double bestDiffRatio = -1;
        Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;
            // 640x480 is 307200 pixels, so 320x240 is dropped here and 1920x1080 just passes the
            // next check.
            if (realWidth * realHeight < MIN_PREVIEW_PIXELS) {
                it.remove();
                continue;
            }
            if (realWidth * realHeight > MAX_PREVIEW_PIXELS) {
                it.remove();
                continue;
            }

            boolean isCandidatePortrait = realWidth < realHeight;
            int maybeFlippedWidth = isCandidatePortrait ? realWidth : realHeight;
            int maybeFlippedHeight = isCandidatePortrait ? realHeight : realWidth;

            // Both sides must be divisible by 4: 1280x720 passes, but 1366x768 is dropped because
            // 1366 % 4 is 2.
            if (maybeFlippedHeight % 4 != 0 || maybeFlippedWidth % 4 != 0) {
                it.remove();
                continue;
            }

            double aspectRatio;
            if (supportedPreviewSize.width > supportedPreviewSize.height) {
                aspectRatio = (double) supportedPreviewSize.width / (double) supportedPreviewSize.height;
            } else {
                aspectRatio = (double) supportedPreviewSize.height / (double) supportedPreviewSize.width;
            }

            double diffRatio = Math.abs(aspectRatio - screenAspectRatio);
            // A bestDiffRatio of -1 means nothing is picked yet. Because ties also replace the
            // pick and the list runs largest first, the smaller of equally close sizes wins. On a
            // 1920x1080 screen, 1920x1080 and 1280x720 both differ by 0, so 1280x720 is returned.
            boolean isGoodDiffRatio = (bestDiffRatio == -1) && diffRatio <= 0.25
                                        || ((bestDiffRatio >= diffRatio) && diffRatio <= 0.25);

            if (isGoodDiffRatio) {
                bestPreviewSize = supportedPreviewSize;
                bestDiffRatio = diffRatio;
            }
        }

        // No pick is left when every size was dropped or none came within 0.25 of the screen
        // ratio.
        if (bestPreviewSize != null) {
            return new Point(bestPreviewSize.width, bestPreviewSize.height);
        } else {
            return new Point(640, 480);
        }
    }
}
