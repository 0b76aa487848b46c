/* Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: a detected face's details; the stand-in detects none. */
package com.baidu.idl.face.platform.model;

public class FaceExtInfo {
}
