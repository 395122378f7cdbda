/*
 * Hardware H.265 encoder: it supplies the H265 codec type that the MediaCodecEncoder constructor
 * uses to find an encoder, and delegates profile and level selection for a given format to
 * CodecUtils with the H.265 mime type.
 */
package videoencoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.eldanex.encoder.video.VideoCodecEnum;

import app.encoder.CodecUtils;

/**
 * 硬件 H265
 */
public final class H265Encoder extends MediaCodecEncoder {

    public H265Encoder() {
        super();
        tag = CodecUtils.buildTag("H265VideoEncoder");
    }

    /**
     * @param mCodecInfo MediaCodecInfo
     * @param mFormat    MediaFormat
     */
    @Override
    public void configureCodec(MediaCodecInfo mCodecInfo, MediaFormat mFormat) {
        CodecUtils.selectProfileLevel(mCodecInfo, mFormat, VideoCodecEnum.H265.mimeType);
    }

    @Override
    public VideoCodecEnum getCodecType() {
        return VideoCodecEnum.H265;
    }

}
