/*
 * Hardware H.264 encoder: it supplies the H264 codec type that the MediaCodecEncoder constructor
 * uses to find an encoder, and delegates profile and level selection for a given format to
 * CodecUtils with the H.264 mime type.
 */
package videoencoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.eldanex.encoder.video.VideoCodecEnum;

import app.encoder.CodecUtils;

/**
 * 硬件 H264编码器
 */
public final class H264Encoder extends MediaCodecEncoder {

    public H264Encoder() {
        super();
        tag = CodecUtils.buildTag("H264VideoEncoder");
    }

    /**
     * @param mCodecInfo MediaCodecInfo
     * @param mFormat    MediaFormat
     */
    @Override
    public void configureCodec(MediaCodecInfo mCodecInfo, MediaFormat mFormat) {
        CodecUtils.selectProfileLevel(mCodecInfo, mFormat, VideoCodecEnum.H264.mimeType);
    }

    @Override
    public VideoCodecEnum getCodecType() {
        return VideoCodecEnum.H264;
    }
}
