package media.video.codec.format;

import android.media.MediaCodecInfo;

/**
 * The YUV input layouts the video encoder can feed; value is the MediaCodec color format.
 */
public enum ColorFormat {
    I420(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar),
    NV12(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

    public final int value;

    ColorFormat(int value) {
        this.value = value;
    }
}
