/*
 * Keeps one process-wide QualityConfig that callers fill from a JSON object chosen by strictness
 * level, then read back. getInstance creates the single manager on first use, and its constructor
 * creates the config. readQualityFile picks the "normal", "loose" or "strict" sub-object and
 * passes it to the config's own parser. getConfig always returns that same config object.
 */
package com.dorrobex.baiduface.ui.manager;

import org.json.JSONObject;

public class QualityConfigManager {

    private static QualityConfigManager instance;

    private QualityConfig mQualityConfig;

    public static QualityConfigManager getInstance() {
        // The outer check skips locking once the manager exists; the inner check stops two threads
        // that both passed the outer one from each creating a manager.
        if (instance == null) {
            synchronized (QualityConfigManager.class) {
                if (instance == null) {
                    instance = new QualityConfigManager();
                }
            }
        }
        return instance;
    }

    private QualityConfigManager() {
        mQualityConfig = new QualityConfig();
    }

    public QualityConfig getConfig() {
        return mQualityConfig;
    }

    /**
     * 读取质检配置
     *
     * @param jsonObject 质检配置
     * @param level 0:"正常" 1:"宽松" 2:"严格"
     */
    public void readQualityFile(JSONObject jsonObject,int level) {
        // A level other than 0, 1 or 2 leaves jsonObj null, and a missing key also gives null from
        // optJSONObject; in both cases null goes to the parser.
        JSONObject jsonObj = null;
        if (level == 0) {
            jsonObj = jsonObject.optJSONObject("normal");
        } else if (level == 1) {
            jsonObj = jsonObject.optJSONObject("loose");
        } else if (level == 2) {
            jsonObj = jsonObject.optJSONObject("strict");
        }
        mQualityConfig.parseFromJSONObject(jsonObj);
    }
}
