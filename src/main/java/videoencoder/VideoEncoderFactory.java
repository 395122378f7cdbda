/*
 * Creates a hardware encoder for a requested codec type, with a shared factory instance in
 * InstanceHolder.HOLDER. H.265 is returned only when CodecUtils finds an encoder for its mime
 * type; otherwise, and for every other enum value, an H.264 encoder is built, whose hasError may
 * still be set.
 */
package videoencoder;

import android.media.MediaCodecInfo;
import android.util.Log;

import com.eldanex.encoder.video.VideoCodecEnum;

import app.encoder.CodecUtils;

/**
 * 视频编码器工厂
 */
public final class VideoEncoderFactory {

    public static final String TAG = CodecUtils.buildTag("VideoEncoderFactory");

    public static final class InstanceHolder {
        public static final VideoEncoderFactory HOLDER = new VideoEncoderFactory();
    }

    public final EncoderBase createEncoder(VideoCodecEnum videoCodecEnum) {
        switch (videoCodecEnum) {
            // default shares the H264 branch, so codec types without their own case fall through
            // to H.264.
            default:
            case H264:
                return new H264Encoder();
            case H265:
                MediaCodecInfo codecInfo = CodecUtils.findEncoder(videoCodecEnum.mimeType);
                if (null == codecInfo) {
                    Log.w(TAG, "此设备不支持H265硬编码,尝试使用H264硬编码");
                    return new H264Encoder();
                }
                return new H265Encoder();
        }
    }

}
