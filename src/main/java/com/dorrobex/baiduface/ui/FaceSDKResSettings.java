/*
 * Registers a string resource for each of eighteen SDK statuses in FaceEnvironment. These cover
 * the result and completion states, the distance, framing and no-face reminders, each liveness
 * action's prompt, four head-pose range reminders and the timeout. The calls keep no state in this
 * class, so calling initializeResId again repeats the same registrations. The tips the SDK then
 * reports for these statuses come from this module's strings.
 */
package com.dorrobex.baiduface.ui;

import com.baidu.idl.face.platform.FaceEnvironment;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.dorrobex.baiduface.zhaofei.R;

/**
 * Hands the SDK the tip of each status that the detection screen shows, so that its messages are
 * this module's tips.
 */
public class FaceSDKResSettings {

    /**
     * The module ships no sound files, so only tips are registered, whatever soundType is.
     */
    public static void initializeResId(int soundType) {
        // OK and FaceLivenessActionComplete are the two result states; the remaining calls
        // register reminders, action prompts and the timeout.
        FaceEnvironment.setTipsId(FaceStatusNewEnum.OK, R.string.detect_ok);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.FaceLivenessActionComplete, R.string.detect_action_complete);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.DetectRemindCodeTooClose, R.string.detect_too_close);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.DetectRemindCodeTooFar, R.string.detect_too_far);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame, R.string.detect_beyond_frame);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.DetectRemindCodeNoFaceDetected, R.string.detect_no_face);
        // Each liveness action gets its own prompt: eye, mouth, head up, head down, left and
        // right, plus the combined left-or-right turn below.
        FaceEnvironment.setTipsId(FaceStatusNewEnum.FaceLivenessActionTypeLiveEye, R.string.liveness_eye);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.FaceLivenessActionTypeLiveMouth, R.string.liveness_mouth);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.FaceLivenessActionTypeLivePitchUp, R.string.liveness_head_up);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.FaceLivenessActionTypeLivePitchDown, R.string.liveness_head_down);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.FaceLivenessActionTypeLiveYawLeft, R.string.liveness_head_left);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.FaceLivenessActionTypeLiveYawRight, R.string.liveness_head_right);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.FaceLivenessActionTypeLiveYaw, R.string.liveness_head_left_right);
        // These four reminders are for a head turned or tilted out of the allowed range, separate
        // from the action prompts above that ask for a turn.
        FaceEnvironment.setTipsId(FaceStatusNewEnum.DetectRemindCodePitchOutofUpRange, R.string.detect_pitch_up);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.DetectRemindCodePitchOutofDownRange, R.string.detect_pitch_down);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.DetectRemindCodeYawOutofLeftRange, R.string.detect_yaw_left);
        FaceEnvironment.setTipsId(FaceStatusNewEnum.DetectRemindCodeYawOutofRightRange, R.string.detect_yaw_right);
        // Timeout is the only failure state given a tip here; any status not listed is not
        // registered by this method.
        FaceEnvironment.setTipsId(FaceStatusNewEnum.FaceLivenessActionCodeTimeout, R.string.detect_timeout);
    }
}
