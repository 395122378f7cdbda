/*
 * Fixed recording presets, each bundling a video size with a bit rate, a frame rate and a
 * key-frame interval in seconds; all fields are final and read directly by callers.
 */
package com.welbenia.common.video;

import android.util.Size;

public enum CameraConfig$CAMERA_QUALITY{
    /**
     * 720p uses half the bit rate of 1080p (2000000 against 4000000) at the same 30 frames and
     * 2-second key-frame interval.
     */
    SIZE_720P(new Size(1280, 720),2000000,30,2),
    SIZE_1080P(new Size(1920, 1080),4000000,30,2);

    //录制视频的尺寸
    public final Size previewSize;
    //比特率（决定视频大小和清晰度）
    public final int videoBitRate;
    //帧率
    public final int videoFrameRate;
    //关键帧间隔时间 单位是s
    public final int iFrameInterval;

    CameraConfig$CAMERA_QUALITY(Size previewSize, int videoBitRate, int videoFrameRate, int iFrameInterval) {
        this.previewSize = previewSize;
        this.videoBitRate = videoBitRate;
        this.videoFrameRate = videoFrameRate;
        this.iFrameInterval = iFrameInterval;
    }
    public String toString() {
        return "CAMERA_QUALITY{" +
                "previewSize=" + previewSize +
                ", videoBitRate=" + videoBitRate +
                ", videoFrameRate=" + videoFrameRate +
                ", iFrameInterval=" + iFrameInterval +
                '}';
    }
}
