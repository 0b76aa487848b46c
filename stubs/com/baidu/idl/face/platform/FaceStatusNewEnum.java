/* Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: the statuses that a liveness round reports. */
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK,
    FaceLivenessActionComplete,
    DetectRemindCodeTooClose,
    DetectRemindCodeTooFar,
    DetectRemindCodeBeyondPreviewFrame,
    DetectRemindCodeNoFaceDetected,
    FaceLivenessActionTypeLiveEye,
    FaceLivenessActionTypeLiveMouth,
    FaceLivenessActionTypeLivePitchUp,
    FaceLivenessActionTypeLivePitchDown,
    FaceLivenessActionTypeLiveYawLeft,
    FaceLivenessActionTypeLiveYawRight,
    FaceLivenessActionTypeLiveYaw,
    DetectRemindCodePitchOutofUpRange,
    DetectRemindCodePitchOutofDownRange,
    DetectRemindCodeYawOutofLeftRange,
    DetectRemindCodeYawOutofRightRange,
    FaceLivenessActionCodeTimeout
}
