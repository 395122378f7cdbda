/*
 * Starts and stops the camera-to-encoder pipeline held by a CameraViewModel. startEncoding reads
 * the preview size and rate, publishes a JSON stream config and starts the YUV engine. It then
 * allocates the shared frame buffers, builds, configures and starts an H.264 encoder with a
 * CameraStreamSink as its output, and routes each preview frame through FrameProcessTask on the
 * view model's handler. releaseResources undoes this: it closes the session, stops the engine and
 * encoder, drops the buffers and unregisters the display listener. startEncoding uses
 * encoderManager and cameraSession without null checks, so both must already be set.
 */
package com.cloud.viewmodel.platform;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.blankj.utilcode.util.ToastUtils;
import com.cloud.core.utils.GsonUtils;
import com.zennorio.xianjian.mi.bean.RemoteVideoDataConfig;
import com.welbenia.common.mvvm.BaseApplication;
import com.obrevo.game.wlcg.WLCGConfig;
import com.eldanex.encoder.jnibridge.YuvBridge;
import com.eldanex.encoder.video.VideoCodecEnum;

import camera.CameraHelper;
import camera.CameraSession;
import encoder.EncoderManager;
import errors.ErrorFormatter;
import strings.StringBuilders;
import videoencoder.EncoderBase;
import videoencoder.MediaCodecEncoder;
import videoencoder.VideoEncoderFactory;
import yuv.YuvEngine;

public final class CameraStreamStarter {

    public final CameraViewModel viewModel;

    public CameraStreamStarter(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Each stage is checked before it is torn down, so the method also works after a partial start
     * or a repeated call.
     */
    public final void releaseResources() {
        if (viewModel.cameraSession != null) {
            CameraSession session = viewModel.cameraSession;
            // The session is closed and its camera and callbacks are cleared while holding its
            // monitor, so these steps form one unit for any code that also synchronizes on it.
            synchronized (session) {
                session.close();
                session.camera = null;
                session.previewCallback = null;
                session.frameCallback = null;
                session.orientationCallback = null;
            }
        }
        viewModel.cameraSession = null;

        // Clearing this turns off the 180-degree rotation step in FrameProcessTask for any frame
        // still queued.
        viewModel.processingEnabled.set(false);
        YuvEngine yuvEngine = viewModel.yuvEngine;
        if (yuvEngine != null && yuvEngine.isEngineReady("stopYuvEngine")) {
            YuvBridge.stopYuvEngine(yuvEngine.engineHandle);
            // -1 marks the engine as stopped, and startEncoding starts a new engine only when it
            // sees this value.
            yuvEngine.engineHandle = -1L;
        }
        EncoderManager encoderManager = viewModel.encoderManager;
        if (encoderManager != null) {
            Log.e(EncoderManager.TAG, "stopVideoEncoder:");
            if (encoderManager.isEncoderReady("stopVideoEncoder")) {
                EncoderBase encoder = encoderManager.videoEncoder;
                encoder.running = false;
                Log.i(encoder.tag, "stopEncoder");
                // Stopping only clears the running and started flags; release follows whether or
                // not the encoder was ready.
                encoderManager.started = false;
            }
            viewModel.encoderManager.release();
        }
        // With both buffers null, FrameProcessTask returns at once, so frames posted before this
        // call are dropped.
        viewModel.yuvInput = null;
        viewModel.yuvOutput = null;

        DisplayManager displayManager = (DisplayManager) BaseApplication.INSTANCE.getSystemService(Context.DISPLAY_SERVICE);
        if (viewModel.orientationListener != null) {
            displayManager.unregisterDisplayListener(viewModel.orientationListener);
        }
        viewModel.orientationListener = null;
    }

    /**
     * Publishes the stream config, starts the YUV engine, sizes the frame buffers, then creates,
     * configures and starts the encoder on the current preview size, and hands the session's
     * preview frames to it.
     */
    public final void startEncoding(Camera mCamera, int cameraId, int bitRate, boolean autoFocus) {
        // 设置相机预览参数
        Camera.Parameters parameters = mCamera.getParameters();
        // Rate and size come from the camera's current parameters, so they must be set on the
        // camera before this call.
        int previewFrameRate = parameters.getPreviewFrameRate();
        Camera.Size previewSize = parameters.getPreviewSize();

        // 1、获取视图方向
        viewModel.displayRotation = viewModel.windowManager.getDefaultDisplay().getRotation();
        int orientation = BaseApplication.INSTANCE.getResources().getConfiguration().orientation;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        // Sensor mounting angle of this camera, combined below with the display rotation.
        int angle = cameraInfo.orientation;

        // 2、配置编码器参数
        RemoteVideoDataConfig config = new RemoteVideoDataConfig();
        int rotation = viewModel.windowManager.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Adding 360 keeps the angle non-negative. Example: with sensor 90 and ROTATION_270, (90 -
        // 270 + 360) % 360 = 180; with ROTATION_90 the result is 0.
        angle = (angle - degrees + 360) % 360;
        config.setAngle(angle % 360);
        config.setWidth(previewSize.width);
        config.setHeight(previewSize.height);
        config.setCameraId(cameraId);

        CameraHelper.prepare();
        config.setNalType("video/avc");
        config.setUseSystemAudio(false);
        String msgConfig = GsonUtils.INSTANCE.toJson(config);
        // The serialized angle, size, camera id and codec type are passed on as the camera encode
        // config before the encoder is built.
        WLCGConfig.setCameraEncodeConfig(msgConfig);

        // 3.初始化视频编码器
        int width = previewSize.width;
        int height = previewSize.height;
        int iFrameInterval = viewModel.cameraQuality.iFrameInterval;
        YuvEngine yuvEngine = viewModel.yuvEngine;
        if (yuvEngine != null) {
            // A running engine keeps its handle, and only a stopped one (-1) is started, so
            // repeated starts do not open a second engine.
            if (yuvEngine.engineHandle == -1L) {
                yuvEngine.engineHandle = YuvBridge.startYuvEngine();
            } else {
                Log.d(YuvEngine.TAG, "already startYuvEngine!");
            }
        }
        CameraHelper.prepare();
        viewModel.encoderManager.setCodecType(VideoCodecEnum.H264);
        viewModel.previewWidth = width;
        viewModel.previewHeight = height;
        int videoBitRate = viewModel.cameraQuality.videoBitRate;
        // NV21/YUV420 帧大小
        int bufferSize = width * height * 3 / 2;
        // yuvInput receives the converted frame for the encoder and yuvOutput the rotated frame;
        // every FrameProcessTask shares both.
        viewModel.yuvInput = new byte[bufferSize];
        viewModel.yuvOutput = new byte[bufferSize];
        viewModel.encoderManager.release();
        EncoderManager encoderManager = viewModel.encoderManager;
        int encodeWidth = viewModel.previewWidth;
        int encodeHeight = viewModel.previewHeight;
        CameraStreamSink callback = new CameraStreamSink(viewModel);
        Log.e("presenter", "startVideoEncoder: 111");
        // An encoder is created only when none exists; otherwise the existing one is reused with
        // the new settings.
        if (encoderManager.videoEncoder == null) {
            Log.w(EncoderManager.TAG, StringBuilders.create("startVideoEncoder: create VideoEncoder ").append(encoderManager.codecType.toString()).toString());
            String factoryTag = VideoEncoderFactory.TAG;
            encoderManager.videoEncoder = (MediaCodecEncoder) VideoEncoderFactory.InstanceHolder.HOLDER.createEncoder(encoderManager.codecType);
        }

        // 配置编码参数
        MediaCodecEncoder encoder = encoderManager.videoEncoder;
        // These fields must be set before the format is built below, because the MediaFormat is
        // created from them.
        encoder.width = encodeWidth;
        encoder.height = encodeHeight;
        encoder.frameRate = previewFrameRate;
        encoder.bitRate = videoBitRate;
        encoder.keyFrameInterval = iFrameInterval;
        String encoderTag = encoder.tag;
        StringBuilder builder = StringBuilders.create("VideoEncoder,width:");
        builder.append(encoder.width);
        builder.append(" height:");
        builder.append(encoder.height).append(" framerate:").append(previewFrameRate).append(" bitrate:");
        Log.v(encoderTag, builder.append(videoBitRate).toString());
        // A size not divisible by 16 only logs a warning, and encoding continues. Example:
        // 1280x720 passes, while 1920x1080 warns because 1080 % 16 = 8.
        if (encoder.width % 16 != 0 || encoder.height % 16 != 0) {
            Log.w(encoder.tag, StringBuilders.create("[").append(encoder.codecEnum.mimeType)
                    .append("]编码器的参数width/height参数不符合16x16,可能会出现花屏等问题！！！,width:")
                    .append(encoder.width).append(" height:").append(encoder.height).toString());
        }
        EncoderBase encoderBase = encoderManager.videoEncoder;
        // The sink is attached before creation so that creation errors can be shown as a toast.
        encoderBase.streamSink = callback;

        // 创建编码器
        MediaCodecEncoder createdEncoder = encoderManager.videoEncoder;
        // An encoder that has already failed is neither configured nor opened; the start step
        // below also skips it.
        if (createdEncoder.hasError) {
            Log.w(createdEncoder.tag, StringBuilders.create("createEncoder:").append(createdEncoder.errorMessage).toString());
            if (createdEncoder.streamSink != null) {
                ToastUtils.showShort(createdEncoder.errorMessage);
            }
        } else {
            Log.d(createdEncoder.tag, StringBuilders.create("mColorFormat:").append(createdEncoder.colorFormat).toString());
            // The format is built and the codec configured only when no format exists yet;
            // otherwise the existing format is kept.
            if (createdEncoder.format == null) {
                createdEncoder.format = MediaFormat.createVideoFormat(createdEncoder.codecEnum.mimeType, createdEncoder.width, createdEncoder.height);
                createdEncoder.format.setInteger("bitrate", createdEncoder.bitRate);
                createdEncoder.format.setInteger("frame-rate", createdEncoder.frameRate);
                createdEncoder.format.setInteger("color-format", createdEncoder.colorFormat);
                createdEncoder.format.setInteger("i-frame-interval", createdEncoder.keyFrameInterval);
                createdEncoder.format.setInteger("bitrate-mode", 2);
                createdEncoder.configureCodec(createdEncoder.codecInfo, createdEncoder.format);
            } else {
                Log.d(createdEncoder.tag, "mVideoFormat is already create!!!");
            }
            try {
                // The codec is created by the name held in codecInfo. If this fails, hasError is
                // set, which blocks the start below and makes FrameProcessTask drop frames.
                createdEncoder.codec = MediaCodec.createByCodecName(createdEncoder.codecInfo.getName());
                Log.d(createdEncoder.tag, "编码器创建完成:" + createdEncoder.codecInfo.getName());
            } catch (Exception e) {
                createdEncoder.hasError = true;
                String message = createdEncoder.errorMessage = StringBuilders.create("[").append(createdEncoder.codecEnum.mimeType)
                        .append("]创建解码器失败:").append(ErrorFormatter.format(e)).toString();
                Log.e(createdEncoder.tag, message);
                if (createdEncoder.streamSink != null) {
                    ToastUtils.showShort(createdEncoder.errorMessage);
                }
            }
        }

        // 启动编码
        MediaCodecEncoder startedEncoder = encoderManager.videoEncoder;
        // Only a healthy, stopped encoder is started. Setting running before the thread starts
        // makes a second start see it as running.
        if (startedEncoder.hasError) {
            Log.e(startedEncoder.tag, StringBuilders.create("startEncoder:").append(startedEncoder.errorMessage).toString());
        } else if (startedEncoder.running) {
            Log.w(startedEncoder.tag, "VideoEncoder isRunning");
        } else {
            startedEncoder.running = true;
            Log.i(startedEncoder.tag, "startEncoder");
            startedEncoder.new EncodeThread().start();
        }
        encoderManager.started = true;
        // each preview frame goes to the camera thread, which converts it and queues it for the
        // encoder; the camera reuses its buffer once the callback returns
        viewModel.cameraSession.frameCallback = (data, camera) -> viewModel.handler.post(new FrameProcessTask(viewModel, data.clone()));
    }
}
