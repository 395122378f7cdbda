package com.cloud.viewmodel.platform;

import stream.StreamSink;

/**
 * Given to the encoder as its stream sink. It holds the camera view model whose tag the encoder
 * logs its frames under.
 */
public final class CameraStreamSink implements StreamSink {
    public final CameraViewModel owner;

    public CameraStreamSink(CameraViewModel owner) {
        this.owner = owner;
    }
}
