package com.cloud.viewmodel.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.WindowManager;

import com.cloud.viewmodel.BaseViewModel;
import com.welbenia.common.video.CameraConfig$CAMERA_QUALITY;
import com.eldanex.encoder.jnibridge.YuvBridge;

import camera.CameraSession;
import encoder.EncoderManager;
import videoencoder.MediaCodecEncoder;
import yuv.YuvEngine;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 相机处理器
 */
public final class CameraViewModel extends BaseViewModel {

    public Activity activity;// 上下文
    public WindowManager windowManager;// 窗口管理器
    public Handler handler;// 处理类
    public HandlerThread handlerThread;// 处理线程
    public boolean running;// 是否正在运行

    public CameraSession cameraSession;
    public CameraConfig$CAMERA_QUALITY cameraQuality;// 相机质量

    // #####################转码引擎###################

    /**
     * 转码引擎
     */
    public YuvEngine yuvEngine;

    /**
     * 输入转码数据
     */
    public byte[] yuvInput = null;

    /**
     * 输出转码数据
     */
    public byte[] yuvOutput = null;

    /**
     * Single-element arrays passed to the native 180 degree rotation.
     */
    public int[] yuvStrides = new int[1];

    public int[] yuvOffsets = new int[1];

    /**
     * True means frames are rotated by 180 before conversion. The display listener toggles it, and
     * release clears it.
     */
    public AtomicBoolean processingEnabled = new AtomicBoolean(false);

    public int previewWidth;
    public int previewHeight;
    public int displayRotation; // 显示屏幕方向
    // ####################transcode###################

    public String tag = "camera_tag";
    public DisplayRotationListener orientationListener;

    public EncoderManager encoderManager;

    /**
     * 将YUV帧数据转换为指定格式
     *
     * @param viewModel 相机处理器
     * @param data      帧数据
     */
    public static void convertFrameFormat(CameraViewModel viewModel, byte[] data) {
        // This stays -1 when there is no encoder, so no case matches and yuvInput is left as is.
        int i = -1;
        MediaCodecEncoder encoder = viewModel.encoderManager.videoEncoder;
        if (encoder != null) {
            if (encoder.colorFormat == -1) {
                Log.e(encoder.tag, "没有合适的ColorFormat！！！");
            }
            if (encoder.videoFormat == null) {
                Log.w(encoder.tag, "mColorFormat还没有配置到MediaFormat中去！！！");
            }
            i = encoder.colorFormat;
        } else {
            Log.w(EncoderManager.TAG, "VideoEncoder is null will return -1");
        }
        switch (i) {
            // 19 is the planar YUV420 color format, so NV21 is converted to I420.
            case 19:
                // 转码流程
                if (viewModel.yuvEngine.isEngineReady("NV21ToI420")) {
                    YuvBridge.NV21ToI420(viewModel.yuvEngine.engineHandle, data, viewModel.yuvInput, viewModel.previewWidth, viewModel.previewHeight);
                }
                break;
            // 21 is the semi-planar YUV420 color format, so NV21 is converted to NV12. Any other
            // format leaves yuvInput unchanged.
            case 21:
                if (viewModel.yuvEngine.isEngineReady("NV21ToNV12")) {
                    YuvBridge.NV21ToNV12(viewModel.yuvEngine.engineHandle, data, viewModel.yuvInput, viewModel.previewWidth, viewModel.previewHeight);
                }
                break;
        }
    }

    /**
     * 停止编码
     */
    public final void stopEncoding() {
        Objects.toString(cameraSession);
        // Acts only while running, so repeated calls close the session once.
        if (running) {
            running = false;
            if (cameraSession != null) {
                cameraSession.close();
            }
        }
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        if (handler != null) {
            // Pending posts are dropped before the handler reference is cleared, so none run after
            // the view model is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
        }

        activity = null;
        windowManager = null;
    }
}
