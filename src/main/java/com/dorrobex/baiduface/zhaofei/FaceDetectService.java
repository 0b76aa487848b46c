/*
 * Embeds a front-camera face liveness check in a host Activity and reports progress as JSON events
 * through a UZModuleContext. initFaceLoginView inflates the layout, reads screen size and sound
 * state, and calls onResume, which registers a volume receiver and opens the camera through
 * startPreview; surfaceChanged restarts the preview once the surface is sized. Each preview frame
 * feeds a liveness strategy that is built on the first frame, and its callbacks emit "Tips" events
 * and, on OK, a "success" event with the top-scored images. onStop releases everything and clears
 * the shared singleton. setFaceDetectListener needs initFaceLoginView to have run first.
 */
package com.dorrobex.baiduface.zhaofei;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrobex.baiduface.ui.FaceSDKResSettings;
import com.dorrobex.baiduface.ui.utils.CameraPreviewUtils;
import com.dorrobex.baiduface.ui.utils.CameraUtils;
import com.dorrobex.baiduface.ui.utils.VolumeUtils;
import com.dorrobex.baiduface.ui.widget.FaceDetectRoundView;
import com.dorrobex.baiduface.ui.widget.FrameLayoutWithHole;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.ILivenessStrategyCallback;
import com.baidu.idl.face.platform.ILivenessViewCallback;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.stat.Ast;
import com.baidu.idl.face.platform.utils.APIUtils;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FaceDetectService implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.ErrorCallback,
        VolumeUtils.VolumeCallback, ILivenessStrategyCallback, ILivenessViewCallback {

    /**
     * Shared instance handed out by obtain; onStop sets it back to null, so the next obtain builds
     * a fresh object that needs initFaceLoginView again.
     */
    private static FaceDetectService instance;
    private Activity mActivity;
    private View detectedView;

    /**
     * Receives every JSON event; both senders check it for null first, so events raised before
     * setFaceDetectListener are dropped.
     */
    private UZModuleContext faceDetectListener;
    private TextView remindTextView;
    private TextView bottomTextView;
    /**
     * Found only in the default UI with uiType 2, like the two text views above; in other layouts
     * these stay null and the setters that use them do nothing.
     */
    private FrameLayoutWithHole layoutWithHole;

    private String mTopText;

    /**
     * Creates the instance on first call or after onStop has cleared it, otherwise returns the
     * existing one.
     */
    public static FaceDetectService obtain() {
        if (instance == null) {
            instance = new FaceDetectService();
        }
        return instance;
    }


    // 摄像头
    protected int mCameraId;
    /**
     * Null while closed or after a failed open or preview; startPreview opens a camera only when
     * this is null, and stopPreview releases it and nulls it.
     */
    protected Camera mCamera;
    /**
     * Read from the camera on the first startPreview and kept for later calls, so the same object
     * is applied again to any camera that is reopened.
     */
    protected Camera.Parameters mCameraParam;
    protected BroadcastReceiver mVolumeReceiver;


    // 预览Rect
    private Rect mPreviewRect = new Rect();
    /**
     * Preview size picked by getBestPreview in camera orientation; mPreviewRect and the layout
     * listener swap width and height to get the portrait frame.
     */
    protected int mPreviewWidth;
    protected int mPreviewHight;
    protected int mDisplayWidth = 0;
    protected int mDisplayHeight = 0;
    protected int mSurfaceWidth = 0;
    protected int mSurfaceHeight = 0;
    /**
     * Rotation from displayOrientation, given to the strategy when onPreviewFrame builds it.
     */
    protected int mPreviewDegree;


    // 活体检测参数
    protected volatile boolean mIsEnableSound = true;
    protected FaceConfig mFaceConfig;


    // surfaceView
    protected SurfaceView mSurfaceView;
    protected SurfaceHolder mSurfaceHolder;
    protected boolean mIsCreateSurface = false;

    // 圆形人脸识别View
    protected FaceDetectRoundView mFaceDetectRoundView;

    // 活体检测策略
    protected ILivenessStrategy mILivenessStrategy;

    // 标识活体检测完成
    protected boolean mIsCompletion = false;


    /**
     * Together with mDefaultUI this selects the layout and the detection rect; only value 2 gets
     * special handling, and any other value acts like the standard login layout.
     */
    private int mUiType = 0;
    private boolean mDefaultUI = false;


    /**
     * Must be called before the other methods because it sets mActivity and the views they use;
     * returns the root view for the caller to attach, and the click listener is wired only to the
     * close button of the uiType 2 layout.
     */
    public View initFaceLoginView(Activity activity, int soundType, boolean defaultUI, int uiType, View.OnClickListener onClickListener) {

        mActivity = activity;
        mDefaultUI = defaultUI;
        mUiType = uiType;

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (mDefaultUI) {
            if (uiType == 2) {
                detectedView = inflater.inflate(R.layout.baiduface_ui2_detected, null);
            } else {
                detectedView = inflater.inflate(R.layout.baiduface_login_detected, null);
            }
        } else {
            detectedView = inflater.inflate(R.layout.baiduface_nouilogin_detected, null);
        }
        // Returning true consumes every touch so it does not reach views behind the overlay.
        detectedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The screen size is the target that getBestPreview matches the preview size against.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDisplayWidth = metrics.widthPixels;
        mDisplayHeight = metrics.heightPixels;

        // 初始化布局文件id
        FaceSDKResSettings.initializeResId(soundType);
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();

        // 初始化音量
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Prompts sound only when music volume is above zero and the config allows sound; at
        // volume 0 they stay silent even if isSound is true.
        mIsEnableSound = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0 && mFaceConfig.isSound();

        mSurfaceView = detectedView.findViewById(R.id.preview_view);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setSizeFromLayout();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mFaceDetectRoundView = detectedView.findViewById(R.id.liveness_face_round);

        if (mDefaultUI && mUiType == 2) {
            layoutWithHole = detectedView.findViewById(R.id.face_mask2);
            detectedView.findViewById(R.id.closeIv).setOnClickListener(onClickListener);
            remindTextView = detectedView.findViewById(R.id.remind_text_view);
            bottomTextView = detectedView.findViewById(R.id.bottom_text_view);


        }

        // Opens the camera now, so the preview size is usually known by the time the layout
        // listener below runs.
        onResume();


        // Runs at the first layout pass; if startPreview failed, the preview size is still zero
        // and both views keep their layout sizes.
        detectedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mPreviewHight > 0 && mPreviewWidth > 0) {
                    // 根据屏幕预览适配比例进行view适配
                    int surfaceH = detectedView.getWidth() * mPreviewWidth / mPreviewHight;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
                    params.width = detectedView.getWidth();
                    params.height = surfaceH;
                    mSurfaceView.setLayoutParams(params);
                    // Passing the same params object to both views gives the round overlay exactly
                    // the surface's size.
                    mFaceDetectRoundView.setLayoutParams(params);
                }
                // Removing the listener makes the resize happen once; before Jelly Bean the method
                // had the older name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    detectedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    detectedView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });


        return detectedView;
    }


    /**
     * Posts to the UI thread so callers on any thread can use it, and does nothing when the layout
     * has no remind text view.
     */
    public void setTopText(final String msg) {
        if (remindTextView == null) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remindTextView.setText(msg);
            }
        });
    }

    /**
     * Same pattern as setTopText, for the bottom text view.
     */
    public void setButtomText(final String msg) {
        if (bottomTextView == null) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottomTextView.setText(msg);
            }
        });
    }


    /**
     * Also called from initFaceLoginView; the receiver stored here is the one that onStop
     * unregisters.
     */
    public void onResume() {
        // 控制音频的播放
        mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 注册音量广播，用于系统音量变化的监听
        mVolumeReceiver = VolumeUtils.registerVolumeReceiver(mActivity, this);
        startPreview();
    }

    /**
     * Releases the camera and drops the strategy; the volume receiver stays registered until
     * onStop.
     */
    public void onPause() {
        stopPreview();
    }

    /**
     * Final teardown: after it this object is detached from the singleton and its view reference
     * is gone.
     */
    public void onStop() {
        if (mILivenessStrategy != null) {
            mILivenessStrategy.reset();
        }
        // 释放音量广播
        VolumeUtils.unRegisterVolumeReceiver(mActivity, mVolumeReceiver);
        mVolumeReceiver = null;
        // 关闭预览
        stopPreview();
        detectedView = null;
        instance = null;
    }


    @Override
    public void volumeChanged() {
        try {
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                mIsEnableSound = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0 && mFaceConfig.isSound();
                if (mILivenessStrategy != null) {
                    mILivenessStrategy.setLivenessStrategySoundEnable(mIsEnableSound);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the first front-facing camera, or camera 0 when none faces front, and null when the
     * device has no camera; mCameraId records the choice for displayOrientation.
     */
    private Camera open() {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }

        int index = 0;
        // 获取前置摄像头的ID
        while (index < numCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                break;
            }
            index++;
        }

        Camera camera = null;
        if (index < numCameras) {
            // 打开前置摄像头
            camera = Camera.open(index);
            mCameraId = index;
        } else {
            // 前置摄像头不存在时，默认打开第一个摄像头
            camera = Camera.open(0);
            mCameraId = 0;
        }

        return camera;
    }

    /**
     * Reuses an open camera or opens one, then sets format, orientation and preview size, attaches
     * the holder and starts frames; on failure the camera is released and nulled so the next call
     * tries to open it again.
     */
    protected void startPreview() {

        // stopPreview removes this callback, so it is added again here to keep surfaceChanged
        // restarting the preview.
        if (mSurfaceView != null && mSurfaceView.getHolder() != null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
        }

        if (mCamera == null) {
            try {
                mCamera = open();
            } catch (RuntimeException e) {
                // 摄像头不可用
                e.printStackTrace();
                // Camera.open throws a RuntimeException when the camera is busy or not allowed;
                // the method then gives up quietly and leaves mCamera null.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }

        if (mCamera == null) {
            return;
        }

        if (mCameraParam == null) {
            mCameraParam = mCamera.getParameters();
        }
        mCameraParam.setPictureFormat(ImageFormat.JPEG);

        int displayDegree = displayOrientation(mActivity);
        mCamera.setDisplayOrientation(displayDegree);
        // The "rotation" parameter gives JPEG captures the same rotation as the display.
        mCameraParam.set("rotation", displayDegree);
        mPreviewDegree = displayDegree;

        Point point = CameraPreviewUtils.getBestPreview(mCameraParam, new Point(mDisplayWidth, mDisplayHeight));
        mPreviewWidth = point.x;
        mPreviewHight = point.y;

        if (mILivenessStrategy != null) {
            mILivenessStrategy.setPreviewDegree(displayDegree);
        }
        // 用于活体检测的坐标
        mPreviewRect.set(0, 0, mPreviewHight, mPreviewWidth);

        mCameraParam.setPreviewSize(mPreviewWidth, mPreviewHight);
        mCamera.setParameters(mCameraParam);

        try {
            // The display must be attached before startPreview; stopping first lets this method
            // restart a preview that is already running when surfaceChanged calls it again.
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.stopPreview();
            mCamera.setErrorCallback(this);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (RuntimeException e) {
            // 摄像头设置预览显示失败
            e.printStackTrace();
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        } catch (Exception e) {
            e.printStackTrace();
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        }
    }


    /**
     * Callbacks are detached before stopping so no frame or error arrives for a released camera,
     * and the finally block releases it even if stopping throws. Dropping the strategy makes the
     * next frame build a new one with the current degree and rect.
     */
    protected void stopPreview() {
        if (mCamera != null) {
            try {
                mCamera.setErrorCallback(null);
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                // 摄像头设置停止预览失败
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                // 摄像头停止预览失败
            } finally {
                CameraUtils.releaseCamera(mCamera);
                mCamera = null;
            }
        }
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }

        if (mILivenessStrategy != null) {
            mILivenessStrategy = null;
        }
    }


    /**
     * Turns the screen rotation and the camera's mount angle into the preview display orientation.
     */
    private int displayOrientation(Context context) {
        int rotation = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int degrees = windowManager.getDefaultDisplay().getRotation();
        switch (degrees) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }

        // Used only when the Gingerbread check fails: for example, ROTATION_90 gives (0 - 90 +
        // 360) % 360 = 270.
        rotation = (rotation - degrees + 360) % 360;

        if (APIUtils.hasGingerbread()) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera with orientation 270 and rotation 0 gives 270 here, and the next
                // line mirrors it to (360 - 270) % 360 = 90.
                rotation = (cameraInfo.orientation + degrees) % 360;
                rotation = (360 - rotation) % 360; // compensate the mirror
            } else {
                // Back camera with orientation 90 and screen rotation 90 gives (90 - 90 + 360) %
                // 360 = 0.
                rotation = (cameraInfo.orientation - degrees + 360) % 360;
            }
        }

        return rotation;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mIsCreateSurface = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // The preview is restarted only when the surface exists, so the camera attaches to a
        // surface that is ready.
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        mIsCreateSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // After completion, frames keep arriving but are ignored until setContinueFaceDetect.
        if (mIsCompletion) {
            return;
        }
        if (mILivenessStrategy == null) {
            // Built on the first frame after a start or reset, so it picks up the current degree
            // and sound state.
            mILivenessStrategy = FaceSDKManager.getInstance().getLivenessStrategyModule(this);
            mILivenessStrategy.setPreviewDegree(mPreviewDegree);
            mILivenessStrategy.setLivenessStrategySoundEnable(mIsEnableSound);
            Rect detectedRect;
            // The default uiType 2 layout always detects inside the round view's rect, other
            // default layouts use the whole preview, and the no-UI layout uses the round rect only
            // when isShowRectLine was set.
            if (mDefaultUI) {
                if (mUiType == 2) {
                    detectedRect = mFaceDetectRoundView.getFaceRoundRect();
                } else {
                    detectedRect = mPreviewRect;
                }
            } else {
                if (mFaceDetectRoundView.isShowRectLine()) {
                    detectedRect = mFaceDetectRoundView.getFaceRoundRect();
                } else {
                    detectedRect = mPreviewRect;
                }
            }
            mILivenessStrategy.setLivenessStrategyConfig(mFaceConfig.getLivenessTypeList(),
                    mPreviewRect, detectedRect, this);
        }
        mILivenessStrategy.livenessStrategy(data);
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        if (mIsCompletion) {
            return;
        }
        // 刷新界面ui提示信息
        onRefreshView(status, message, currentLivenessCount);
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;

            ImageInfo bestImage = null;

            if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
                List<Map.Entry<String, ImageInfo>> bestList = new ArrayList<>(base64ImageCropMap.entrySet());
                //  降序排序
                Collections.sort(bestList, new Comparator<Map.Entry<String, ImageInfo>>() {
                    public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                        // Each key must have a third underscore-separated field that parses as a
                        // float, or compare throws; a key such as x_y_0.93 scores 0.93, and the
                        // highest score ends up at index 0.
                        String key1 = o1.getKey().split("_")[2];
                        String key2 = o2.getKey().split("_")[2];

                        return Float.valueOf(key2).compareTo(Float.valueOf(key1));
                    }
                });
                bestImage = bestList.get(0).getValue();
            }
            ImageInfo srcImage = null;
            if (base64ImageSrcMap != null && base64ImageSrcMap.size() > 0) {
                List<Map.Entry<String, ImageInfo>> srcList = new ArrayList<>(base64ImageSrcMap.entrySet());
                // Same ordering rule for the uncropped source images, so get(0) is the top-scored
                // source.
                Collections.sort(srcList, new Comparator<Map.Entry<String, ImageInfo>>() {
                    public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                        String key1 = o1.getKey().split("_")[2];
                        String key2 = o2.getKey().split("_")[2];
                        return Float.valueOf(key2).compareTo(Float.valueOf(key1));
                    }
                });
                srcImage = srcList.get(0).getValue();
            }

            JSONObject object = new JSONObject();
            // An image the SDK did not hand in is left out of the event.
            setJSONObject(object, "bestSecBase64", bestImage == null ? null : bestImage.getSecBase64());
            setJSONObject(object, "srcSecBase64", srcImage == null ? null : srcImage.getSecBase64());
            setJSONObject(object, "bestImage", bestImage == null ? null : bestImage.getBase64());
            setJSONObject(object, "srcImage", srcImage == null ? null : srcImage.getBase64());

            // The event has the shape {"evenType":"success","data":{...}}, sent after the Tips
            // event that onRefreshView has already sent for the same OK status.
            JSONObject jsonObject = new JSONObject();
            setJSONObject(jsonObject, "evenType", "success");
            setJSONObject(jsonObject, "data", object);
            if (faceDetectListener != null) {
                faceDetectListener.success(jsonObject, false);
            }

        }
        Ast.getInstance().faceHit("liveness");
    }

    /**
     * Maps a status to the top and second tip texts and the round view's draw state, then always
     * sends a Tips event. Statuses that are not listed fall into the default branch, which keeps
     * the default top tip and puts the message in secondTips.
     */
    private void onRefreshView(FaceStatusNewEnum status, String message, int currentLivenessCount) {
        String topTips = "请保持正脸", secondTips = "";
        switch (status) {
            case OK:
            case FaceLivenessActionComplete:
            case DetectRemindCodeTooClose:
            case DetectRemindCodeTooFar:
            case DetectRemindCodeBeyondPreviewFrame:
            case DetectRemindCodeNoFaceDetected:
                topTips = message;
                mFaceDetectRoundView.processDrawState(false);
                break;
            case FaceLivenessActionTypeLiveEye:
            case FaceLivenessActionTypeLiveMouth:
            case FaceLivenessActionTypeLivePitchUp:
            case FaceLivenessActionTypeLivePitchDown:
            case FaceLivenessActionTypeLiveYawLeft:
            case FaceLivenessActionTypeLiveYawRight:
            case FaceLivenessActionTypeLiveYaw:
                topTips = message;
                mFaceDetectRoundView.processDrawState(false);
                break;
            // 人脸姿态角不满足要求
            case DetectRemindCodePitchOutofUpRange:
            case DetectRemindCodePitchOutofDownRange:
            case DetectRemindCodeYawOutofLeftRange:
            case DetectRemindCodeYawOutofRightRange:
                // For example, YawOutofLeftRange keeps the default top tip, shows the message as
                // the second tip and calls processDrawState(true).
                secondTips = message;
                mFaceDetectRoundView.processDrawState(true);
                break;
            case FaceLivenessActionCodeTimeout:
                mFaceDetectRoundView.processDrawState(true);
                // A timeout clears the top tip and leaves secondTips empty.
                topTips = "";
                break;
            default:
                secondTips = message;
                mFaceDetectRoundView.processDrawState(true);
                break;
        }

        JSONObject jsonObject = new JSONObject();
        setJSONObject(jsonObject, "evenType", "Tips");
        setJSONObject(jsonObject, "currentLivenessCount", currentLivenessCount);
        setJSONObject(jsonObject, "topTips", topTips);
        setJSONObject(jsonObject, "secondTips", secondTips);

        if (faceDetectListener != null) {
            faceDetectListener.success(jsonObject, false);
        }
    }

    @Override
    public void onError(int i, Camera camera) {

    }


    public View getLoginDetectedView() {
        return detectedView;
    }

    /**
     * Reads options from the module call and applies them to views that initFaceLoginView created,
     * so it fails if that method has not run.
     */
    public void setFaceDetectListener(UZModuleContext faceDetectListener) {

        this.faceDetectListener = faceDetectListener;

        //是否显示框框
        boolean isShowRectLine = faceDetectListener.optBoolean("isShowRectLine", false);
        mFaceDetectRoundView.setShowRectLine(isShowRectLine);

        String topText = faceDetectListener.optString("topText", "开启人脸识别");
        // optString returns the fallback only when the key is absent; an explicit empty string
        // comes back empty, so this check applies the fallback as well.
        if (TextUtils.isEmpty(topText)) {
            mTopText = "开启人脸识别";
        } else {
            mTopText = topText;
        }
        if (remindTextView != null) {
            remindTextView.setText(mTopText);
        }


        String buttomText = faceDetectListener.optString("buttomText", "将人脸正对扫描区域");

        // An empty bottom text leaves the text from the layout in place.
        if (!TextUtils.isEmpty(buttomText)) {
            setButtomText(buttomText);
        }


        Double faceRadius = 110.00;
        faceRadius = faceDetectListener.optDouble("faceRadius", faceRadius);

        if (layoutWithHole != null) {
            // The radius is in dp and intValue drops the fraction before conversion: 110.7 becomes
            // 110 dp.
            layoutWithHole.setRadius(UZUtility.dipToPix(faceRadius.intValue()));
        }


    }

    /**
     * Skips empty keys and swallows the JSONException that put can throw, for example on a NaN or
     * infinite number, so building events never throws.
     */
    public void setJSONObject(JSONObject jsonObject, String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                jsonObject.put(key, value);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Re-arms detection after a success; with the strategy set to null, the next preview frame
     * builds a new one.
     */
    public void setContinueFaceDetect() {
        mIsCompletion = false;
        mFaceDetectRoundView.processDrawState(false);
        mILivenessStrategy = null;
    }

    /**
     * The view callbacks from the strategy are accepted but ignored; the UI is updated only
     * through onLivenessCompletion and the text setters.
     */
    @Override
    public void viewReset() {

    }

    @Override
    public void animStop() {

    }

    @Override
    public void setCurrentLiveType(LivenessTypeEnum livenessTypeEnum) {

    }

    @Override
    public void setFaceInfo(FaceExtInfo faceExtInfo) {

    }
}
