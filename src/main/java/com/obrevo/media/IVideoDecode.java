package com.obrevo.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

/**
 * A video decoder of the game stream (H.264, H.265, or the H.264 software decoder).
 */
public interface IVideoDecode {

    void init(MediaFormat mediaFormat);

    void Decode(byte[] data);

    MediaCodec getMediaCodec();
}
