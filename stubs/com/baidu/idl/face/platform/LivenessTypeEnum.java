/* Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: the liveness actions. */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight
}
