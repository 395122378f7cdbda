/*
 * Builds an H.264 decoder limited to software implementations: init asks DecodeUtils for software
 * decoders of the AVC MIME type and opens them by name until one succeeds. The callback, tagged
 * with the H264_SOFT description, fires when there are no candidates or when the last candidate
 * fails. Decode only writes a keyframe's SPS and PPS into the shared MediaFormat as csd-0 and
 * csd-1.
 */
package com.obrevo.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.obrevo.media.utils.DecodeUtils;
import com.obrevo.media.utils.DecoderTypeEnum;
import com.obrevo.media.utils.VideoCsd0Util;
import com.obrevo.solid.entity._enum.CodecTypeEnum;
import com.obrevo.utils.WLCGCheckIFrame;
import com.obrevo.utils.WLCGMediacodecUtils;
import com.obrevo.utils.log.WLLog;

import java.nio.ByteBuffer;
import java.util.List;

public class ObrevoSoftVideoDecode implements IVideoDecode {
    public final MediaFormat mMediaFormat;
    public MediaCodec mMediaCodec = null;
    public ICreateVideoFailCallback mICreateVideoFailCallback = null;
    public ObrevoSoftVideoDecode(MediaFormat mediaFormat, ICreateVideoFailCallback iCreateVideoFailCallback){
        this.mMediaFormat=mediaFormat;
        this.mICreateVideoFailCallback=iCreateVideoFailCallback;
        init(mediaFormat);
    }
    @Override
    public void init(MediaFormat mediaFormat) {
        String mime = WLCGMediacodecUtils.getAvcMimeType();
        List<MediaCodecInfo> mediaCodecList= DecodeUtils.findDecoderMediaCodecInfo(mime, DecoderTypeEnum.SOFTWARE);
        if(mediaCodecList.size()==0){
            // With no candidates nothing is attempted, mMediaCodec stays null, and the callback
            // gets a newly built exception.
            if(mICreateVideoFailCallback!=null)mICreateVideoFailCallback.onVideoDecodeCreateFail(CodecTypeEnum.H264_SOFT.desc,new Exception("no google soft avc decoder"));

        }else{
            // Codecs are tried in list order, and the first one created is kept in mMediaCodec.
            for(int i=0;i<mediaCodecList.size();i++){
                MediaCodecInfo mediaCodecInfo=mediaCodecList.get(i);
                try{
                    mMediaCodec = MediaCodec.createByCodecName(mediaCodecInfo.getName());
                    break;
                } catch (Exception throwable) {

                    // A failed attempt leaves mMediaCodec unchanged. With candidates A, B and C,
                    // if A fails and B opens, A's error is only logged and no callback runs; if
                    // all three fail, the callback runs once with C's exception and mMediaCodec
                    // remains null.
                    WLLog.e("ObreVoVideoUtil", "name = " + mediaCodecInfo.getName() + "\n" + throwable.getMessage());
                    throwable.printStackTrace();
                    // 仅在最后一个解码器也创建失败时回调
                    if(i == mediaCodecList.size() - 1){
                        if(mICreateVideoFailCallback!=null)mICreateVideoFailCallback.onVideoDecodeCreateFail(CodecTypeEnum.H264_SOFT.desc,throwable);
                    }

                }
            }

        }

    }

    @Override
    public void Decode(byte[] data){
        if (WLCGCheckIFrame.isIFrame(data)){
            byte[] sps = VideoCsd0Util.H264.getSPS(data);
            byte[] pps = VideoCsd0Util.H264.getPPS(data);
            if(pps!=null&&sps!=null){
                mMediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                mMediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
            }

        }

    }

    @Override
    public MediaCodec getMediaCodec() {
        // Returns null when no software decoder could be opened.
        return mMediaCodec;
    }
}
