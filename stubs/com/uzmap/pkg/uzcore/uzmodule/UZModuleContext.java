/*
 * Stand-in for the app engine's call context (com.uzmap.pkg.uzcore.uzmodule.UZModuleContext), which
 * no registry serves: the params of one JavaScript call, and its callback, which prints each result.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delegates each opt getter to the wrapped JSONObject of call parameters; success and error only
 * print their JSON, ignoring the delete flag.
 */
public class UZModuleContext {
    private final JSONObject params;

    public UZModuleContext(JSONObject params) {
        this.params = params;
    }

    public String optString(String key) {
        return params.optString(key);
    }

    public String optString(String key, String fallback) {
        return params.optString(key, fallback);
    }

    public int optInt(String key, int fallback) {
        return params.optInt(key, fallback);
    }

    public double optDouble(String key, double fallback) {
        return params.optDouble(key, fallback);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return params.optBoolean(key, fallback);
    }

    public JSONObject optJSONObject(String key) {
        return params.optJSONObject(key);
    }

    public JSONArray optJSONArray(String key) {
        return params.optJSONArray(key);
    }

    public void success(JSONObject ret, boolean delete) {
        System.out.println("success: " + ret);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        System.out.println("error: " + ret + " " + err);
    }
}
