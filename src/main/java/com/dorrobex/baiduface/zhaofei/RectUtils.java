package com.dorrobex.baiduface.zhaofei;

import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

public class RectUtils {

    /**
     * The view's place in the page from the call's rect {x, y, w, h}, in dp. Without a rect, or a
     * key of it, the view fills the page from its top left corner.
     */
    public static RelativeLayout.LayoutParams getRlpByContext(UZModuleContext ctx) {
        JSONObject rect = ctx.optJSONObject("rect");
        if (rect == null) {
            rect = new JSONObject();
        }
        int w = rect.has("w") ? UZUtility.dipToPix(rect.optInt("w")) : RelativeLayout.LayoutParams.MATCH_PARENT;
        int h = rect.has("h") ? UZUtility.dipToPix(rect.optInt("h")) : RelativeLayout.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = UZUtility.dipToPix(rect.optInt("x"));
        rlp.topMargin = UZUtility.dipToPix(rect.optInt("y"));
        return rlp;
    }
}
