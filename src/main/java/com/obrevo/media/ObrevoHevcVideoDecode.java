/*
 * Wraps an H.265 decoder that is created by MIME type during construction; a creation failure goes
 * to the callback and leaves mMediaCodec null. Decode does not feed the codec: on an H.265
 * keyframe it extracts the codec config data and stores it as csd-0 in the shared MediaFormat.
 */
package com.obrevo.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.obrevo.media.utils.VideoCsd0Util;
import com.obrevo.utils.WLCGCheckIFrame;
import com.obrevo.utils.WLCGMediacodecUtils;

import java.nio.ByteBuffer;

public class ObrevoHevcVideoDecode implements IVideoDecode {
    public final MediaFormat mMediaFormat;
    public MediaCodec mMediaCodec = null;
    public ICreateVideoFailCallback mICreateVideoFailCallback = null;

    public ObrevoHevcVideoDecode(MediaFormat mediaFormat, ICreateVideoFailCallback iCreateVideoFailCallback) {
        this.mMediaFormat = mediaFormat;
        this.mICreateVideoFailCallback = iCreateVideoFailCallback;
        init(mediaFormat);
    }

    @Override
    public void init(MediaFormat mediaFormat) {
        String mime = WLCGMediacodecUtils.getHevcMimeType();
        try {
            mMediaCodec = MediaCodec.createDecoderByType(mime);
        } catch (Exception throwable) {
            throwable.printStackTrace();
            if (mICreateVideoFailCallback != null)
                mICreateVideoFailCallback.onVideoDecodeCreateFail(mime, throwable);

        }
    }

    @Override
    public void Decode(byte[] data) {
        if (WLCGCheckIFrame.isIFrameH265(data)) {
            // Only the head of the frame is scanned, with a bound of min(length, 200): a 150-byte
            // frame passes 150 and a 5000-byte frame passes 200.
            byte[] csd0 = VideoCsd0Util.H265.getCsd0(data,0,Math.min(data.length,200));
            // HEVC carries VPS, SPS and PPS together in csd-0; a null or empty result keeps the
            // previous value.
            if (csd0 != null && csd0.length > 0) {
                mMediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csd0));
            }

        }
    }

    @Override
    public MediaCodec getMediaCodec() {
        return mMediaCodec;
    }
}
