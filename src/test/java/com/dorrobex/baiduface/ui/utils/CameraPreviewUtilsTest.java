/*
 * Feeds getBestPreview a Robolectric camera's parameters with a chosen preview-size-values list
 * and a 1080x1920 target. Each test checks which size comes back, or that the 640x480 fallback
 * does.
 */
package com.dorrobex.baiduface.ui.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewUtilsTest {

    private static Point best(String sizes) {
        Camera.Parameters parameters = Camera.open().getParameters();
        if (sizes == null) {
            // Removing the key gives a camera that lists no preview sizes at all.
            parameters.remove("preview-size-values");
        } else {
            parameters.set("preview-size-values", sizes);
        }
        return CameraPreviewUtils.getBestPreview(parameters, new Point(1080, 1920));
    }

    @Test
    public void theClosestRatioInRangeWinsAndEqualRatiosEndOnTheSmallerSize() {
        // 2560x1440, 1920x1080, 1280x720 and 960x540 all share the 16:9 ratio, yet 960x540 is
        // expected; 1280x722 and 800x800 are off that ratio.
        assertEquals(new Point(960, 540), best("2560x1440,1920x1080,800x800,1280x720,1280x722,960x540,320x240"));
        assertEquals(new Point(1280, 720), best("1280x720,1024x600"));
    }

    @Test
    public void withoutASuitableSizeItFallsBackTo640x480() {
        assertEquals(new Point(640, 480), best(null));
        // None of these four is accepted, so the fallback comes back even though 2560x1440 is
        // 16:9.
        assertEquals(new Point(640, 480), best("2560x1440,800x800,1280x722,320x240"));
    }
}
