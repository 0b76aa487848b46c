/* Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: usage statistics; the stand-in sends nothing. */
package com.baidu.idl.face.platform.stat;

public class Ast {
    private static final Ast INSTANCE = new Ast();

    public static Ast getInstance() {
        return INSTANCE;
    }

    public void faceHit(String name) {
    }
}
