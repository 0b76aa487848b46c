/* Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: the view side of a liveness round. */
package com.baidu.idl.face.platform;

import com.baidu.idl.face.platform.model.FaceExtInfo;

public interface ILivenessViewCallback {
    void viewReset();

    void animStop();

    void setCurrentLiveType(LivenessTypeEnum livenessTypeEnum);

    void setFaceInfo(FaceExtInfo faceExtInfo);
}
