/*
 * Wraps an H.264 decoder that is created by MIME type during construction; the failure callback is
 * stored before init so that a creation error reaches it. Decode never queues data into the codec:
 * on a keyframe it extracts SPS and PPS and writes them into the shared MediaFormat as csd-0 and
 * csd-1.
 */
package com.obrevo.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.obrevo.media.utils.VideoCsd0Util;
import com.obrevo.utils.WLCGCheckIFrame;
import com.obrevo.utils.WLCGMediacodecUtils;

import java.nio.ByteBuffer;

public class ObrevoAvcVideoDecode implements IVideoDecode {
    public final MediaFormat mMediaFormat;
    public MediaCodec mMediaCodec = null;
    public ICreateVideoFailCallback mICreateVideoFailCallback = null;
    public ObrevoAvcVideoDecode(MediaFormat mediaFormat, ICreateVideoFailCallback iCreateVideoFailCallback){
        this.mMediaFormat=mediaFormat;
        this.mICreateVideoFailCallback=iCreateVideoFailCallback;
        init(mediaFormat);
    }
    @Override
    public void init(MediaFormat mediaFormat) {
        String mime = WLCGMediacodecUtils.getAvcMimeType();
        try{
            // On failure mMediaCodec stays null, so getMediaCodec returns null, and the callback
            // receives the MIME type and the exception.
            mMediaCodec = MediaCodec.createDecoderByType(mime);
        }catch (Exception throwable){
            throwable.printStackTrace();
            if(mICreateVideoFailCallback!=null)mICreateVideoFailCallback.onVideoDecodeCreateFail(mime,throwable);

        }
    }

    @Override
    public void Decode(byte[] data){
        if (WLCGCheckIFrame.isIFrame(data)){
            byte[] sps = VideoCsd0Util.H264.getSPS(data);
            byte[] pps = VideoCsd0Util.H264.getPPS(data);
            // Both sets are required; a keyframe lacking either leaves any earlier csd values in
            // the format unchanged.
            if(pps!=null&&sps!=null){
                mMediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                mMediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
            }

        }

    }

    @Override
    public MediaCodec getMediaCodec() {
        return mMediaCodec;
    }
}
