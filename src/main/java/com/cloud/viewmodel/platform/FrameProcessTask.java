/*
 * Processes one copied preview frame on the view model's handler thread. It optionally rotates the
 * frame by 180 degrees into yuvOutput, converts it into yuvInput for the encoder's color format,
 * and queues a copy of yuvInput on the encoder's frame queue.
 */
package com.cloud.viewmodel.platform;

import android.util.Log;

import com.eldanex.encoder.jnibridge.YuvBridge;

import strings.StringBuilders;
import videoencoder.EncoderBase;
import yuv.YuvEngine;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class FrameProcessTask implements Runnable {

    public final CameraViewModel viewModel;
    public final byte[] frameData;

    public FrameProcessTask(CameraViewModel viewModel, byte[] frameData) {
        this.viewModel = viewModel;
        this.frameData = frameData;
    }

    @Override
    public final void run() {
        // Both buffers are null after releaseResources, so tasks still queued at that point do
        // nothing.
        if (viewModel.yuvOutput == null || viewModel.yuvInput == null) {
            return;
        }

        if (viewModel.processingEnabled != null && viewModel.processingEnabled.get()) {
            YuvEngine yuvEngine = viewModel.yuvEngine;
            // If the engine is not ready, the raw frame is converted without rotation.
            boolean rotated = yuvEngine.isEngineReady("NV21ClockWiseRotate180");
            if (rotated) {
                YuvBridge.NV21ClockWiseRotate180(yuvEngine.engineHandle, frameData, viewModel.previewWidth,
                        viewModel.previewHeight, viewModel.yuvOutput, viewModel.yuvStrides,
                        viewModel.yuvOffsets);
            }

            // When rotated, the rotated copy in yuvOutput is converted instead of the raw frame.
            CameraViewModel.convertFrameFormat(viewModel, rotated ? viewModel.yuvOutput : frameData);
        } else {
            CameraViewModel.convertFrameFormat(viewModel, frameData);
        }

        EncoderBase encoder = viewModel.encoderManager.videoEncoder;
        // The queue receives a copy of the shared yuvInput array, so later frames do not write
        // into it.
        byte[] packet = viewModel.yuvInput.clone();
        // Without an encoder the frame is dropped; with a failed encoder the error is only logged.
        if (encoder != null) {
            if (encoder.hasError) {
                Log.e(encoder.tag, StringBuilders.create("offerPacket:").append(encoder.errorMessage).toString());
            } else {
                // The queue is created on first use, so the encoder need not allocate it before
                // frames arrive.
                if (encoder.frameQueue == null) {
                    encoder.frameQueue = new ConcurrentLinkedQueue<>();
                }
                encoder.frameQueue.offer(packet);
            }
        }
    }
}
