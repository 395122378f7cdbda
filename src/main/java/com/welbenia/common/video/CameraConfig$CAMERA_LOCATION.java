/*
 * Names camera locations by an integer facing code: 0 is BACK and 1 is FRONT.
 */
package com.welbenia.common.video;

/**
 * 摄像头位置
 */
public enum CameraConfig$CAMERA_LOCATION{
    BACK(0),
    FRONT(1),
    UNKNOWN(-1);
    public final int facing;
    /**
     * Any other code, including -1 or 5, yields UNKNOWN.
     */
    public static CameraConfig$CAMERA_LOCATION valueOf(int v){
        if (BACK.facing == v)return BACK;
        if (FRONT.facing == v)return FRONT;
        return UNKNOWN;
    }
    CameraConfig$CAMERA_LOCATION(int facing) {
        this.facing = facing;
    }
}
