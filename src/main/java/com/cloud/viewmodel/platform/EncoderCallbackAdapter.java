package com.cloud.viewmodel.platform;

import stream.StreamSink;

/**
 * Given to the encoder as its callback. It holds the view model.
 */
public final class EncoderCallbackAdapter implements StreamSink {
    public final CameraViewModel viewModel;

    public EncoderCallbackAdapter(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
