/*
 * Drives BaiduFaceLoginModule through its jsmethod_ entry points as the app engine would, on
 * Robolectric with a front camera registered and the stub face SDK. setUp runs initSdk and then
 * forces the static canWork flag to true so later calls get past the licence gate. tearDown cleans
 * the module and resets the flag, since the flag outlives each test. Results are read from the
 * Callback's recorded replies and from the service that obtain returns, whose view, camera and
 * sound flag the tests inspect directly.
 */
package com.dorrobex.baiduface.zhaofei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduFaceLoginModuleTest {

    /** A JS callback that keeps what the module hands it. */
    static class Callback extends UZModuleContext {
        /**
         * Holds every success reply in order, because one open call keeps replying; tests read
         * earlier replies by index.
         */
        final List<JSONObject> replies = new ArrayList<>();
        /**
         * Only the latest error is kept; it stays null when no error came.
         */
        JSONObject err;

        Callback(String params) throws JSONException {
            // org.json accepts the unquoted keys and single-quoted strings the tests write.
            super(new JSONObject(params));
        }

        @Override
        public void success(JSONObject ret, boolean delete) {
            // The delete flag is ignored, so a callback keeps recording after any reply.
            replies.add(ret);
        }

        @Override
        public void error(JSONObject ret, JSONObject err, boolean delete) {
            this.err = err;
        }

        JSONObject last() {
            // Throws IndexOutOfBoundsException when no success has been recorded.
            return replies.get(replies.size() - 1);
        }
    }

    private Activity activity;
    private BaiduFaceLoginModule module;

    @Before
    public void setUp() throws Exception {
        // Robolectric knows no cameras until one is added; camera 0 is made front-facing for the
        // module to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // The activity is started through resume and made visible, so the screen that open adds to
        // android.R.id.content sits in a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // The features give the licence id and file name under baiduFaceLive; a page without them
        // is tested below.
        module = new BaiduFaceLoginModule(new UZWebView(activity, new JSONObject(
                "{baiduFaceLive: {LicenseID_Android: 'id-android', LicenseFileName_Android: 'idl-license.face-android'}}")));
        // The licence check refuses; the tests start behind it.
        module.jsmethod_initSdk(new Callback("{}"));
        // canWork is static; setting it by hand lets the tests act as if the licence check had
        // passed, which the stub SDK never reports.
        BaiduFaceLoginModule.canWork = true;
    }

    @After
    public void tearDown() {
        // Closes any screen left open, as the clean test shows, so no camera stays held into the
        // next test.
        module.onClean();
        // Reset here because the static flag would otherwise carry into the next test.
        BaiduFaceLoginModule.canWork = false;
    }

    private Callback call(String method, String params) throws Exception {
        Callback ctx = new Callback(params);
        // Reflection finds the method by its jsmethod_ name. A misspelt name throws
        // NoSuchMethodException, and an exception inside the method arrives wrapped in
        // InvocationTargetException.
        BaiduFaceLoginModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, ctx);
        return ctx;
    }

    private FaceDetectService service() {
        // The tests rely on obtain returning the service behind the module's open screen.
        return FaceDetectService.obtain();
    }

    @Test
    public void initSdkNeedsALicenceAndReportsTheCheckRefusing() throws Exception {
        // With empty features there is no licence to check, so initSdk reports code -1.
        BaiduFaceLoginModule bare = new BaiduFaceLoginModule(new UZWebView(activity, new JSONObject()));
        Callback missing = new Callback("{}");
        bare.jsmethod_initSdk(missing);
        assertEquals(-1, missing.err.getInt("code"));

        // With a licence, the stub's refusal arrives as code 1 and canWork drops back to false.
        // The call's secType has still reached the FaceConfig.
        Callback refused = call("initSdk", "{secType: 1}");
        assertEquals(1, refused.err.getInt("code"));
        assertFalse(BaiduFaceLoginModule.canWork);
        assertEquals(1, FaceSDKManager.getInstance().getFaceConfig().getSecType());
    }

    @Test
    public void openBeforeTheLicencePassedRepliesOnError() throws Exception {
        // Running initSdk again turns canWork false, so open replies OnError and adds no screen;
        // evenType is the reply key as the module spells it.
        call("initSdk", "{}");
        Callback open = call("openFaceDetectView", "{}");
        assertEquals("OnError", open.last().getString("evenType"));
        assertNull(service().getLoginDetectedView());
    }

    @Test
    public void openShowsTheScreenWithTheConfigOfTheCall() throws Exception {
        // 'Wink' names no action and is dropped, leaving HeadDown then Eye in the given order, not
        // randomised. qualityLevel 2 picks the strict entry, so brightness is its minIllum 90.
        // headPitchValue 10 is QualityConfig's default pitch, since strict sets none.
        Callback open = call("openFaceDetectView", "{actions: ['HeadDown', 'Wink', 'Eye'], qualityLevel: 2,"
                + " qualityConfig: {normal: {minIllum: 10}, strict: {minIllum: 90}}}");
        assertEquals("Open", open.last().getString("evenType"));
        assertSame(activity.findViewById(android.R.id.content), service().getLoginDetectedView().getParent());
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        assertEquals(Arrays.asList(LivenessTypeEnum.HeadDown, LivenessTypeEnum.Eye), config.getLivenessTypeList());
        assertFalse(config.isLivenessRandom());
        assertEquals(90f, config.getBrightnessValue(), 0);
        assertEquals(10, config.getHeadPitchValue());
    }

    @Test
    public void withoutActionsOrQualityConfigTheSingleParametersAndRandomActionsAreUsed() throws Exception {
        // Without actions, the list is random with faceActionSum entries. Without qualityConfig,
        // the single brightnessValue and headPitchValue parameters apply.
        call("openFaceDetectView", "{faceActionSum: 1, qualityLevel: 2, brightnessValue: 55, headPitchValue: 20}");
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        assertTrue(config.isLivenessRandom());
        assertEquals(1, config.getLivenessTypeList().size());
        assertEquals(55f, config.getBrightnessValue(), 0);
        assertEquals(20, config.getHeadPitchValue());
        call("closeFaceDetectView", "{}");

        // Asking for three actions ends with two in the list, as asserted.
        call("openFaceDetectView", "{faceActionSum: 3}");
        assertEquals(2, FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList().size());
    }

    @Test
    public void framesSendTipsThenTheBrightestImage() throws Exception {
        // With one action, the stub answers the first frame with the Eye tip and ends the round on
        // the second.
        Callback open = call("openFaceDetectView", "{actions: ['Eye']}");
        ShadowCamera camera = shadowOf(service().mCamera);
        // Bytes above 127 are negative in Java, but the stub scores them with & 0xff as 200 and
        // 220. That gives a mean of 210/255 ≈ 0.82, against 15/255 ≈ 0.06 for the second frame.
        byte[] bright = {(byte) 200, (byte) 220};
        camera.invokePreviewCallback(bright);
        JSONObject tips = open.last();
        assertEquals("Tips", tips.getString("evenType"));
        assertEquals(activity.getString(R.string.liveness_eye), tips.getString("topTips"));
        assertEquals(0, tips.getInt("currentLivenessCount"));

        camera.invokePreviewCallback(new byte[]{10, 20});
        // The second frame produced a Tips reply with count 1 just before the success, so that
        // reply sits second from the end.
        assertEquals(1, open.replies.get(open.replies.size() - 2).getInt("currentLivenessCount"));
        JSONObject success = open.last();
        assertEquals("success", success.getString("evenType"));
        // bestImage is the bright first frame, the higher-scoring of the two.
        assertEquals(Base64.encodeToString(bright, Base64.NO_WRAP), success.getJSONObject("data").getString("bestImage"));

        call("continueFaceDetect", "{}");
        // Calling the completion directly with an empty map and no source images yields a success
        // without bestImage.
        service().onLivenessCompletion(FaceStatusNewEnum.OK, "", new HashMap<>(), null, 1);
        assertEquals("success", open.last().getString("evenType"));
        assertFalse(open.last().getJSONObject("data").has("bestImage"));
    }

    @Test
    public void continueStartsANewRoundAfterASuccess() throws Exception {
        // Continuing before any screen is open is an error with code -1.
        assertEquals(-1, call("continueFaceDetect", "{}").err.getInt("code"));

        Callback open = call("openFaceDetectView", "{actions: ['Mouth'], defaultUI: false, isShowRectLine: true}");
        ShadowCamera camera = shadowOf(service().mCamera);
        camera.invokePreviewCallback(new byte[]{1});
        camera.invokePreviewCallback(new byte[]{2});
        int replies = open.replies.size();
        camera.invokePreviewCallback(new byte[]{3});
        // After a success, a further frame yields no reply until continueFaceDetect is called.
        assertEquals(replies, open.replies.size());

        assertTrue(call("continueFaceDetect", "{}").last().getBoolean("status"));
        // The new round starts again from the first action, so its first frame brings the Mouth
        // tip back.
        camera.invokePreviewCallback(new byte[]{4});
        assertEquals(activity.getString(R.string.liveness_mouth), open.last().getString("topTips"));
    }

    @Test
    public void showTextsChangeTheTextsOfUiType2() throws Exception {
        // Before a screen is open, both text calls report code -1; showButtomText is spelt as the
        // module's method.
        assertEquals(-1, call("showTopText", "{content: 'A'}").err.getInt("code"));
        assertEquals(-1, call("showButtomText", "{content: 'A'}").err.getInt("code"));

        call("openFaceDetectView", "{uiType: 2, topText: 'Top', buttomText: 'Bottom'}");
        View view = service().getLoginDetectedView();
        TextView top = view.findViewById(R.id.remind_text_view);
        TextView bottom = view.findViewById(R.id.bottom_text_view);
        assertEquals("Top", top.getText().toString());
        assertEquals("Bottom", bottom.getText().toString());
        call("showTopText", "{content: 'Look up'}");
        // Without content, the bottom text becomes empty.
        call("showButtomText", "{}");
        assertEquals("Look up", top.getText().toString());
        assertEquals("", bottom.getText().toString());
    }

    @Test
    public void closingTakesTheScreenAwayAndReleasesTheCamera() throws Exception {
        call("openFaceDetectView", "{}");
        View view = service().getLoginDetectedView();
        Camera camera = service().mCamera;
        // Closing replies status true, takes the view off its parent and releases the camera. A
        // second close has nothing to close and reports -1.
        assertTrue(call("closeFaceDetectView", "{}").last().getBoolean("status"));
        assertNull(view.getParent());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(-1, call("closeFaceDetectView", "{}").err.getInt("code"));

        call("openFaceDetectView", "{uiType: 2}");
        view = service().getLoginDetectedView();
        camera = service().mCamera;
        // uiType 2 has a close icon whose click does the same and also clears the service's view.
        view.findViewById(R.id.closeIv).performClick();
        assertNull(view.getParent());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(service().getLoginDetectedView());
    }

    @Test
    public void cleanClosesTheOpenScreen() throws Exception {
        call("openFaceDetectView", "{}");
        View view = service().getLoginDetectedView();
        Camera camera = service().mCamera;
        // onClean alone detaches the view and releases the camera, with no close call.
        module.onClean();
        assertNull(view.getParent());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aVolumeChangeSwitchesTheSound() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Music volume 0 at open leaves sound off.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        call("openFaceDetectView", "{}");
        assertFalse(service().mIsEnableSound);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The broadcast action is the one VolumeUtils listens for. Idling the main looper delivers
        // it, after which the new volume of 5 turns sound on.
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service().mIsEnableSound);
    }
}
