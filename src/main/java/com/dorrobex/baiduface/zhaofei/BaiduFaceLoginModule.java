/*
 * Offers a face liveness-detection screen to a script page as module methods. initSdk takes the
 * license ID and file name from the call parameters or the module feature config, initializes the
 * face SDK, and sets the static canWork flag from the result. openFaceDetectView refuses until
 * canWork is true, then builds the SDK's FaceConfig from parameters and a quality profile, inserts
 * the detection view and keeps the screen on. The other methods act on the view held by
 * FaceDetectService and fail with code -1 when there is none. Replies are JSON built with
 * setJSONObject.
 */
package com.dorrobex.baiduface.zhaofei;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrobex.baiduface.ui.manager.QualityConfig;
import com.dorrobex.baiduface.ui.manager.QualityConfigManager;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduFaceLoginModule extends UZModule {
    /**
     * Static, so it is shared by every module instance in the process. It becomes true only in
     * initSuccess and goes back to false on initFailure.
     */
    public static boolean canWork = false;//授权验证通过才可以检测
    /**
     * Held so that close, the view's click listener and onClean can remove the same view they
     * inserted.
     */
    private View rootView;//整个人脸登陆界面
    public BaiduFaceLoginModule(UZWebView webView) {
        super(webView);
    }

    /**
     * 初始化
     * 参数中没有 LicenseID_Android 或 LicenseFileName_Android 时从模块 feature 配置中读取
     * 如果都获取不到则返回错误
     */
    public void jsmethod_initSdk(final UZModuleContext initSdkCb) {

        // Call parameters come first, and the feature config is the fallback; TextUtils.isEmpty
        // treats both null and "" as missing.
        String licenseId = initSdkCb.optString("LicenseID_Android");
        if(TextUtils.isEmpty(licenseId)){
                licenseId = getFeatureValue("baiduFaceLive","LicenseID_Android");
        }
        String licenseFileName = initSdkCb.optString("LicenseFileName_Android","");
        if(TextUtils.isEmpty(licenseFileName)){
                licenseFileName = getFeatureValue("baiduFaceLive","LicenseFileName_Android");
        }
        // When either value is still missing, the SDK is not initialized and canWork keeps its
        // previous value.
        if(TextUtils.isEmpty(licenseId)||TextUtils.isEmpty(licenseFileName)){
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            setJSONObject(ret,"status",false);
            setJSONObject(err,"code",-1);
            setJSONObject(err,"msg","LicenseID_Android or LicenseFileName_Android is null");
            initSdkCb.error(ret,err,true);
            return;
        }
        // secType defaults to 0. It is written into the config fetched from the SDK and set back
        // before initialize is called.
        int secType = initSdkCb.optInt("secType", 0);

        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setSecType(secType);
        FaceSDKManager.getInstance().setFaceConfig(config);

        FaceSDKManager.getInstance().initialize(context(), licenseId, licenseFileName, new IInitCallback() {
            @Override
            public void initSuccess() {
                canWork = true;
                JSONObject ret = new JSONObject();
                setJSONObject(ret,"status",true);
                initSdkCb.success(ret,true);
            }

            @Override
            public void initFailure(final int errCode, final String errMsg) {
                canWork = false;
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                setJSONObject(ret,"status",false);
                setJSONObject(err,"code",errCode);
                setJSONObject(err,"msg",errMsg);
                initSdkCb.error(ret,err,true);
            }
        });
    }

    /**
     * 打开人脸检测界面
     */
    public void jsmethod_openFaceDetectView(final UZModuleContext ctx) {
        // Unlike the other guards, this failure goes through success with evenType "OnError"
        // rather than through error.
        if(!canWork){
            JSONObject ret = new JSONObject();
            setJSONObject(ret,"evenType","OnError");
            setJSONObject(ret,"msg","授权失败，请检测ID 和 授权文件是否可用");
            ctx.success(ret,false);
            return;
        }

        // 提示语
        boolean defaultUI = ctx.optBoolean("defaultUI",true);
        // Every option has a default, so a call with no parameters still opens a screen, e.g. with
        // a 480x640 crop and a 200 minimum face size.
        int uiType = ctx.optInt("uiType",1);
        int soundType = ctx.optInt("soundType",0);

        Double blurnessValue = ctx.optDouble("blurnessValue",0.5); // 模糊度阈值
        Double brightnessValue = ctx.optDouble("brightnessValue",40.0);
        int cropFaceWidth = ctx.optInt("cropFaceWidth",480);
        int cropFaceHeight = ctx.optInt("cropFaceHeight",640);
        int headPitchValue = ctx.optInt("headPitchValue",10);
        int headRollValue = ctx.optInt("headRollValue",10);
        int headYawValue = ctx.optInt("headYawValue",10);
        int minFaceSize = ctx.optInt("minFaceSize",200);
        Double notFaceValue = ctx.optDouble("notFaceValue",0.6); // 人脸置信度阈值
        Double occlusionValue = ctx.optDouble("occlusionValue",0.5);// 遮挡程度阈值
        boolean isSound = ctx.optBoolean("isSound",true);

        /**
         * 质检配置:
         * 传入 qualityConfig 时按 qualityLevel 选取其中的 normal / loose / strict 配置,
         * 否则用上面的单项参数生成 normal 配置
         */
        int faceActionSum = ctx.optInt("faceActionSum",2);
        // Only 1 or 2 actions are allowed for the random set; 0, a negative value or 5 all become
        // 2.
        if (faceActionSum<=0 || faceActionSum>2){
            faceActionSum = 2;
        }

        int qualityLevel = ctx.optInt("qualityLevel",0);
        JSONObject qualityConfigJsonObject = ctx.optJSONObject("qualityConfig");
        // Without qualityConfig, a "normal" profile is built from the single parameters. maxIllum
        // is fixed at 220, and one occlusionValue is used for all seven regions, e.g. 0.5 for
        // each. qualityLevel is forced to 0 so that readQualityFile selects this profile.
        if(qualityConfigJsonObject == null){
            qualityConfigJsonObject = new JSONObject();
            JSONObject normalObj = new JSONObject();
            setJSONObject(normalObj,"minIllum",brightnessValue);
            setJSONObject(normalObj,"maxIllum",220);
            setJSONObject(normalObj,"leftEyeOcclusion",occlusionValue.floatValue());
            setJSONObject(normalObj,"rightEyeOcclusion",occlusionValue.floatValue());
            setJSONObject(normalObj,"noseOcclusion",occlusionValue.floatValue());
            setJSONObject(normalObj,"mouseOcclusion",occlusionValue.floatValue());
            setJSONObject(normalObj,"leftContourOcclusion",occlusionValue.floatValue());
            setJSONObject(normalObj,"rightContourOcclusion",occlusionValue.floatValue());
            setJSONObject(normalObj,"chinOcclusion",occlusionValue.floatValue());
            setJSONObject(normalObj,"pitch",headPitchValue);
            setJSONObject(normalObj,"yaw",headYawValue);
            setJSONObject(normalObj,"roll",headRollValue);
            setJSONObject(normalObj,"blur",blurnessValue);
            setJSONObject(qualityConfigJsonObject,"normal",normalObj);
            qualityLevel = 0;
        }
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        JSONArray actions = ctx.optJSONArray("actions");
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        // With actions given, each known name is added in the given order. Empty and unknown names
        // are skipped, duplicates are kept, and random order is off with the count set to the
        // number kept. An array of only unknown names gives an empty list and a count of 0.
        if (null != actions && actions.length() > 0){
           //动作数目不为 0 或者 null,按照传值
            for (int i = 0; i < actions.length(); i++) {
                String action = actions.optString(i);
                if(TextUtils.isEmpty(action)){continue;}
                if("Eye".equals(action)){
                    livenessList.add(LivenessTypeEnum.Eye);

                }else if("Mouth".equals(action)){
                    livenessList.add(LivenessTypeEnum.Mouth);

                }else if("HeadUp".equals(action)){
                    livenessList.add(LivenessTypeEnum.HeadUp);

                }else if("HeadDown".equals(action)){
                    livenessList.add(LivenessTypeEnum.HeadDown);

                }else if("HeadLeft".equals(action)){
                    livenessList.add(LivenessTypeEnum.HeadLeft);

                }else if("HeadRight".equals(action)){
                    livenessList.add(LivenessTypeEnum.HeadRight);

                }
            }
            config.setLivenessTypeList(livenessList);
            config.setLivenessRandom(false);
            config.setLivenessRandomCount(livenessList.size());
        }else{
            // The default pool has five actions and leaves out HeadDown. FaceConfig.getRandomList
            // is given faceActionSum, which has already been limited to 1 or 2.
            livenessList.add(LivenessTypeEnum.Eye);
            livenessList.add(LivenessTypeEnum.Mouth);
            livenessList.add(LivenessTypeEnum.HeadUp);
            livenessList.add(LivenessTypeEnum.HeadLeft);
            livenessList.add(LivenessTypeEnum.HeadRight);
            livenessList = FaceConfig.getRandomList(livenessList, faceActionSum);
            config.setLivenessTypeList(livenessList);
            config.setLivenessRandom(true);
            config.setLivenessRandomCount(faceActionSum);
        }
        // The thresholds below come only from the selected quality profile. So blurnessValue,
        // brightnessValue, occlusionValue and the head angle parameters take effect only when no
        // qualityConfig was passed.
        QualityConfigManager manager = QualityConfigManager.getInstance();
        manager.readQualityFile(qualityConfigJsonObject,qualityLevel);
        QualityConfig qualityConfig = manager.getConfig();
        config.setBlurnessValue(qualityConfig.getBlur());
        config.setBrightnessValue(qualityConfig.getMinIllum());
        config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
        config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
        config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
        config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
        config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
        config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
        config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
        config.setOcclusionChinValue(qualityConfig.getChinOcclusion());
        config.setHeadPitchValue(qualityConfig.getPitch());
        config.setHeadYawValue(qualityConfig.getYaw());
        config.setHeadRollValue(qualityConfig.getRoll());

        // 最小检测人脸
        config.setMinFaceSize(minFaceSize);
        // 人脸置信度,需要检测人脸的概率
        config.setNotFaceValue(notFaceValue.floatValue());
        // 闭眼阈值
        config.setEyeClosedValue(0.7f);

        // 人脸检测结果缓存图片数
        config.setCacheImageNum(3);
        // 动作操作间是否提示语音
        config.setSound(isSound);
        // 人脸框放大倍数
        config.setScale(1.0f);
        // 采集图片 宽&高
        config.setCropHeight(cropFaceHeight);
        config.setCropWidth(cropFaceWidth);
        // 检测图片放大倍数
        config.setEnlargeRatio(1.5f);
        // 空闲时间 ms
        config.setTimeDetectModule(15 * 1000);
        // 检测出全部人脸框 的边长和屏幕边长比例,越小要求越严格
        config.setFaceFarRatio(0.4f);
        // 检测出全部人脸框 的边长和屏幕边长比例,越大要求越严格
        config.setFaceClosedRatio(1);
        // The config fetched at the start has now been changed by all the setters above, and it is
        // stored back before the view is created.
        FaceSDKManager.getInstance().setFaceConfig(config);


        RelativeLayout.LayoutParams rlp = RectUtils.getRlpByContext(ctx);
        String fixedOn = ctx.optString("fixedOn");
        boolean fixed = ctx.optBoolean("fixed",true);
        // A screen still open from an earlier call is taken away first, so it does not stay shown.
        if (FaceDetectService.obtain().getLoginDetectedView() != null) {
            // rootView still refers to the view inserted by the earlier call, so that view is the
            // one removed before rootView is replaced below.
            removeViewFromCurWindow(rootView);
            FaceDetectService.obtain().onStop();
        }
        //初始化当前界面
        rootView = FaceDetectService.obtain().initFaceLoginView(activity(),soundType,defaultUI,uiType, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                execScript(null,null,"api.setKeepScreenOn({ keepOn: false });");
                removeViewFromCurWindow(rootView);
                FaceDetectService.obtain().onStop();
            }
        });
        // 开始检测
        FaceDetectService.obtain().setFaceDetectListener(ctx);
        // Without fixedOn the plain insertion is used; otherwise the variant that takes fixedOn
        // and fixed is used.
        if (TextUtils.isEmpty(fixedOn)) {
            insertViewToCurWindow(rootView, rlp);
        } else {
            insertViewToCurWindow(rootView, rlp, fixedOn, fixed);
        }
        // Keep-screen-on stays enabled while the view is shown; each teardown path runs the
        // matching keepOn false script.
        execScript(null, null, "api.setKeepScreenOn({ keepOn: true });");
        JSONObject ret = new JSONObject();
        setJSONObject(ret,"evenType","Open");
        ctx.success(ret,false);
    }

    /**
     * 关闭人脸检测界面
     */
    public void jsmethod_closeFaceDetectView(final UZModuleContext ctx) {
        // The guard checks the service's view rather than rootView, so it reflects whether the
        // service currently holds a detection screen.
        if(FaceDetectService.obtain().getLoginDetectedView() == null){
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            setJSONObject(ret,"status",false);
            setJSONObject(err,"code",-1);
            setJSONObject(err,"msg","未进行人脸识别接口!");
            ctx.error(ret,err,true);
            return;
        }
        execScript(null,null,"api.setKeepScreenOn({ keepOn: false });");
        removeViewFromCurWindow(rootView);
        FaceDetectService.obtain().onStop();
        JSONObject ret = new JSONObject();
        setJSONObject(ret,"status",true);
        ctx.success(ret,true);
    }

    @Override
    protected void onClean() {
        super.onClean();
        // The null check and the reset make a second onClean a no-op after the view has been
        // removed.
        if(rootView!=null){
            execScript(null,null,"api.setKeepScreenOn({ keepOn: false });");
            removeViewFromCurWindow(rootView);
            FaceDetectService.obtain().onStop();
            rootView = null;
        }
    }

    /**
     * 继续检测:必须在用户收到错误调用一次
     */
    public void jsmethod_continueFaceDetect(final UZModuleContext moduleContext) {
        if(FaceDetectService.obtain().getLoginDetectedView() == null){
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            setJSONObject(ret,"status",false);
            setJSONObject(err,"code",-1);
            setJSONObject(err,"msg","未进行人脸识别接口!");
            moduleContext.error(ret,err,true);
            return;
        }
        // The call only forwards to the service; the guard above is the same one that
        // closeFaceDetectView uses.
        FaceDetectService.obtain().setContinueFaceDetect();
        JSONObject ret = new JSONObject();
        setJSONObject(ret,"status",true);
        moduleContext.success(ret,true);
    }

    /**
     * 顶部文字显示
     * @param ctx
     */
    public void jsmethod_showTopText(final UZModuleContext ctx){
        if(FaceDetectService.obtain().getLoginDetectedView() == null){
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            setJSONObject(ret,"status",false);
            setJSONObject(err,"code",-1);
            setJSONObject(err,"msg","未进行人脸识别接口!");
            ctx.error(ret,err,true);
            return;
        }
        String content = ctx.optString("content");
        // A missing or empty content becomes "", so the service is never given null text.
        if(TextUtils.isEmpty(content)){
            content = "";
        }
        FaceDetectService.obtain().setTopText(content);
        JSONObject ret = new JSONObject();
        setJSONObject(ret,"status",true);
        ctx.success(ret,true);
    }

    /**
     * 底部文字显示
     * @param ctx
     */
    public void jsmethod_showButtomText(final UZModuleContext ctx){
        // Same guard and empty-text handling as showTopText, but the text is passed to the bottom
        // text setter.
        if(FaceDetectService.obtain().getLoginDetectedView() == null){
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            setJSONObject(ret,"status",false);
            setJSONObject(err,"code",-1);
            setJSONObject(err,"msg","未进行人脸识别接口!");
            ctx.error(ret,err,true);
            return;
        }
        String content = ctx.optString("content");
        if(TextUtils.isEmpty(content)){
            content = "";
        }
        FaceDetectService.obtain().setButtomText(content);
        JSONObject ret = new JSONObject();
        setJSONObject(ret,"status",true);
        ctx.success(ret,true);
    }

    /**
     * A null or empty key is skipped, and any exception from put is swallowed. The key is then
     * simply absent from the reply, for example when a NaN double is passed, which JSONObject
     * rejects.
     */
    public void setJSONObject(JSONObject jsonObject, String key, Object value){
        try {
            if(!TextUtils.isEmpty(key)){
                jsonObject.put(key,value);
            }
        }catch (Exception e){

        }
    }

}
