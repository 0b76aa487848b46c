package com.dorrobex.baiduface.zhaofei;

import android.app.Activity;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the app engine's part: loads the module into a page and makes the JavaScript calls of the
 * file named by -Dcalls, printing each callback. Run: mvn -q test -Dtest=ExampleHost -Dcalls=example/calls.json
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))),
                StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        BaiduFaceLoginModule module = new BaiduFaceLoginModule(new UZWebView(activity, file.getJSONObject("features")));
        JSONArray calls = file.getJSONArray("calls");
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            System.out.println("jsmethod_" + call.getString("method") + " " + call.getJSONObject("params"));
            BaiduFaceLoginModule.class.getMethod("jsmethod_" + call.getString("method"), UZModuleContext.class)
                    .invoke(module, new UZModuleContext(call.getJSONObject("params")));
        }
        module.onClean();
    }
}
