/*
 * Stand-in for the app engine's module base class (com.uzmap.pkg.uzcore.uzmodule.UZModule), which no
 * registry serves. The page has one window: views go into the Activity's content, and scripts are
 * printed where the engine would run them.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    public Activity activity() {
        return webView.getActivity();
    }

    public String getFeatureValue(String feature, String key) {
        return webView.getFeatureValue(feature, key);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        ViewGroup content = activity().findViewById(android.R.id.content);
        content.addView(view, params);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        insertViewToCurWindow(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void execScript(String winName, String frameName, String script) {
        System.out.println("execScript: " + script);
    }

    /** The engine calls this when the page closes. */
    protected void onClean() {
    }
}
