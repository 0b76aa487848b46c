/*
 * Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves. Its licence check
 * always refuses. Its liveness round detects no face: each frame reports the next action's tip, and
 * once every action is reported, the next frame reports OK with the frames it kept.
 */
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Rect;
import android.util.Base64;

import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One shared instance keeps the config and the application context that initialize stores; the
 * round needs that context only for tips with a nonzero id, and getLivenessStrategyModule ignores
 * its callback, since the round reports only through the one passed to setLivenessStrategyConfig.
 */
public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();
    private Context context;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        this.context = context.getApplicationContext();
        callback.initFailure(1, "licence refused: the stand-in SDK has no licence server");
    }

    public ILivenessStrategy getLivenessStrategyModule(ILivenessStrategyCallback callback) {
        return new LivenessStrategy(context);
    }

    private static class LivenessStrategy implements ILivenessStrategy {
        private static final FaceStatusNewEnum[] ACTION_STATUS = {
                FaceStatusNewEnum.FaceLivenessActionTypeLiveEye,
                FaceStatusNewEnum.FaceLivenessActionTypeLiveMouth,
                FaceStatusNewEnum.FaceLivenessActionTypeLivePitchUp,
                FaceStatusNewEnum.FaceLivenessActionTypeLivePitchDown,
                FaceStatusNewEnum.FaceLivenessActionTypeLiveYawLeft,
                FaceStatusNewEnum.FaceLivenessActionTypeLiveYawRight};

        private final Context context;
        private final List<byte[]> frames = new ArrayList<>();
        private List<LivenessTypeEnum> actions = new ArrayList<>();
        private ILivenessStrategyCallback callback;

        LivenessStrategy(Context context) {
            this.context = context;
        }

        @Override
        public void setPreviewDegree(int degree) {
            // The stand-in detects no face, so the frames' rotation does not matter to it.
        }

        @Override
        public void setLivenessStrategySoundEnable(boolean enable) {
            // The stand-in plays no sound.
        }

        @Override
        public void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessList, Rect previewRect, Rect detectRect,
                                              ILivenessStrategyCallback callback) {
            actions = new ArrayList<>(livenessList);
            this.callback = callback;
        }

        /**
         * With two actions, frames one and two report their actions' tips with counts 0 and 1, and
         * frame three reports OK; reset clears the frames but keeps the actions.
         */
        @Override
        public void livenessStrategy(byte[] frame) {
            frames.add(frame);
            int done = frames.size() - 1;
            if (done < actions.size()) {
                FaceStatusNewEnum status = ACTION_STATUS[actions.get(done).ordinal()];
                callback.onLivenessCompletion(status, tip(status), null, null, done);
                return;
            }
            HashMap<String, ImageInfo> crop = new HashMap<>();
            HashMap<String, ImageInfo> src = new HashMap<>();
            for (int i = 0; i < frames.size(); i++) {
                String base64 = Base64.encodeToString(frames.get(i), Base64.NO_WRAP);
                ImageInfo image = new ImageInfo(base64, base64);
                String key = i + "_" + score(frames.get(i));
                crop.put("crop_" + key, image);
                src.put("src_" + key, image);
            }
            callback.onLivenessCompletion(FaceStatusNewEnum.OK, tip(FaceStatusNewEnum.OK), crop, src, actions.size());
        }

        @Override
        public void reset() {
            frames.clear();
        }

        private String tip(FaceStatusNewEnum status) {
            int id = FaceEnvironment.getTipsId(status);
            return id == 0 ? "" : context.getString(id);
        }

        /** The frame's mean byte value over 255. */
        private static float score(byte[] frame) {
            long sum = 0;
            for (byte b : frame) {
                sum += b & 0xff;
            }
            return frame.length == 0 ? 0 : sum / (255f * frame.length);
        }
    }
}
