/*
 * Stand-in for the app engine's page (com.uzmap.pkg.uzcore.UZWebView), which no registry serves:
 * the Activity that shows the page, and the app's feature settings (feature name -> {param -> value}).
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;

import org.json.JSONObject;

public class UZWebView {
    final Activity activity;
    final JSONObject features;

    public UZWebView(Activity activity, JSONObject features) {
        this.activity = activity;
        this.features = features;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getFeatureValue(String feature, String key) {
        JSONObject params = features.optJSONObject(feature);
        return params == null ? "" : params.optString(key);
    }
}
