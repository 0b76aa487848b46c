/* Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: the string resource of each status's tip. */
package com.baidu.idl.face.platform;

import java.util.EnumMap;
import java.util.Map;

public class FaceEnvironment {
    private static final Map<FaceStatusNewEnum, Integer> TIPS = new EnumMap<>(FaceStatusNewEnum.class);

    public static void setTipsId(FaceStatusNewEnum status, int tipsId) {
        TIPS.put(status, tipsId);
    }

    public static int getTipsId(FaceStatusNewEnum status) {
        Integer id = TIPS.get(status);
        return id == null ? 0 : id;
    }
}
