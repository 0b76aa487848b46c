/*
 * Checks how readQualityFile turns a level number into thresholds. Level 1 reads the loose entry
 * and fills its missing keys with defaults. Level 3 matches none of the three entries and gives
 * every default.
 */
package com.dorrobex.baiduface.ui.manager;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class QualityConfigManagerTest {

    @Test
    public void theLevelPicksItsEntryAndAnUnknownLevelGivesTheDefaults() throws Exception {
        JSONObject levels = new JSONObject("{normal: {pitch: 5}, loose: {pitch: 30, blur: 0.9}, strict: {pitch: 3}}");
        QualityConfigManager manager = QualityConfigManager.getInstance();
        manager.readQualityFile(levels, 1);
        assertEquals(30, manager.getConfig().getPitch());
        assertEquals(0.9f, manager.getConfig().getBlur(), 0);
        // minIllum is absent from the loose entry, so the default 40 shows through.
        assertEquals(40f, manager.getConfig().getMinIllum(), 0);

        manager.readQualityFile(levels, 3);
        assertEquals(10, manager.getConfig().getPitch());
        assertEquals(0.5f, manager.getConfig().getBlur(), 0);
    }
}
