/*
 * Lists the raw color formats the encoders accept, I420 and NV12; MediaCodecEncoder picks a codec
 * color format only if its value matches one here.
 */
package videoencoder;

import app.encoder.CodecUtils;

import java.util.ArrayList;

import media.video.codec.format.ColorFormat;

/**
 * Desc 颜色格式支持表
 */
public final class SupportedColorFormats {

    public static final String TAG = CodecUtils.buildTag("VideoCodecUtils");
    public static ArrayList<ColorFormat> supportedColorFormats = new ArrayList<>();

    static {
        supportedColorFormats.add(ColorFormat.I420);
        supportedColorFormats.add(ColorFormat.NV12);
    }
}
