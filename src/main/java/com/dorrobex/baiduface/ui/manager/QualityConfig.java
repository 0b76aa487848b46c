/*
 * Holds the thirteen quality thresholds of one level: an illumination range, a blur limit, seven
 * per-region occlusion limits and three whole-number head-pose limits. parseFromJSONObject fills
 * them, and afterwards they are only read through the getters. Every parse overwrites all thirteen
 * fields, so refilling an instance for another level keeps nothing from the previous one. Before
 * the first parse every field is zero.
 */
package com.dorrobex.baiduface.ui.manager;

import org.json.JSONObject;

/**
 * The quality thresholds of one level, as QualityConfigManager reads them from the qualityConfig of
 * openFaceDetectView.
 */
public class QualityConfig {
    /**
     * Lower and upper brightness bounds, defaulting to 40 and 220.
     */
    private float minIllum;
    private float maxIllum;
    /**
     * Blur and the seven occlusion values below all default to 0.5.
     */
    private float blur;
    private float leftEyeOcclusion;
    private float rightEyeOcclusion;
    private float noseOcclusion;
    /**
     * Filled from the JSON key mouseOcclusion, spelt the same way, so a caller's config must use
     * that key.
     */
    private float mouseOcclusion;
    private float leftContourOcclusion;
    private float rightContourOcclusion;
    private float chinOcclusion;
    private int pitch;
    private int yaw;
    private int roll;

    /**
     * An absent key, or a null object (an unknown level), gives the module's defaults.
     */
    public void parseFromJSONObject(JSONObject jsonObject) {
        // Swapping null for an empty object sends every key to its default, so an unknown level
        // and an empty entry give the same thresholds.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // optDouble also falls back to the default when the value is not a number, while a numeric
        // string such as "55" is converted. The cast to float narrows the double, so 0.9 becomes
        // 0.9f, the value the manager test compares against.
        minIllum = (float) jsonObject.optDouble("minIllum", 40);
        maxIllum = (float) jsonObject.optDouble("maxIllum", 220);
        blur = (float) jsonObject.optDouble("blur", 0.5);
        leftEyeOcclusion = (float) jsonObject.optDouble("leftEyeOcclusion", 0.5);
        rightEyeOcclusion = (float) jsonObject.optDouble("rightEyeOcclusion", 0.5);
        noseOcclusion = (float) jsonObject.optDouble("noseOcclusion", 0.5);
        mouseOcclusion = (float) jsonObject.optDouble("mouseOcclusion", 0.5);
        leftContourOcclusion = (float) jsonObject.optDouble("leftContourOcclusion", 0.5);
        rightContourOcclusion = (float) jsonObject.optDouble("rightContourOcclusion", 0.5);
        chinOcclusion = (float) jsonObject.optDouble("chinOcclusion", 0.5);
        // optInt truncates a fractional value, so pitch 12.7 gives 12; all three pose limits
        // default to 10.
        pitch = jsonObject.optInt("pitch", 10);
        yaw = jsonObject.optInt("yaw", 10);
        roll = jsonObject.optInt("roll", 10);
    }

    public float getMinIllum() {
        return minIllum;
    }

    public float getMaxIllum() {
        return maxIllum;
    }

    public float getBlur() {
        return blur;
    }

    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    public float getMouseOcclusion() {
        return mouseOcclusion;
    }

    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    public float getChinOcclusion() {
        return chinOcclusion;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }
}
