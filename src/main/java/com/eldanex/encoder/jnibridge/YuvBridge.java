/*
 * Static JNI entry points into the native WLCGYuv library for NV21 frame conversion and rotation.
 * startYuvEngine returns a handle that each conversion call and stopYuvEngine take.
 */
package com.eldanex.encoder.jnibridge;

public class YuvBridge {

    static {
        // Runs once on class initialization, so the library must be loadable before any native
        // method here is called.
        System.loadLibrary("WLCGYuv");
    }

    /**
     * 启动Yuv引擎
     */
    public static native long startYuvEngine();

    /**
     * 关闭Yuv引擎
     */
    public static native void stopYuvEngine(long engineHandle);

    /**
     * 调用So库中的
     * NV21ToNV12
     */
    public static native void NV21ToNV12(long engineHandle, byte[] rowData, byte[] res, int width, int height);

    /**
     * 调用So库中的
     * NV21ToI420
     */
    public static native void NV21ToI420(long engineHandle, byte[] rowData, byte[] res, int width, int height);

    /**
     * 调用So库中的
     * NV21ClockwiseRotate180
     */
    public static native void NV21ClockWiseRotate180(long engineHandle, byte[] rowData, int width, int height, byte[] res, int[] rowStrides, int[] resStrides);

}
