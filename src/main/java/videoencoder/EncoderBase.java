/*
 * Shared state for video encoders: a concurrent queue of raw frame byte arrays filled by producers
 * and drained by the encode thread, volatile running and hasError flags read across threads, an
 * optional stream sink and an error message. Subclasses report their codec type and apply
 * codec-specific format settings through the two abstract methods.
 */
package videoencoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.eldanex.encoder.video.VideoCodecEnum;

import app.encoder.CodecUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

import stream.StreamSink;

/**
 * Desc 编码器基类
 */
public abstract class EncoderBase {

    public String tag = CodecUtils.buildTag("BaseEncoder");
    public ConcurrentLinkedQueue<byte[]> frameQueue;

    public volatile boolean running = false, hasError = false;
    public StreamSink streamSink;

    public String errorMessage;

    public EncoderBase() {
        tag = CodecUtils.buildTag("VideoEncoder");
        frameQueue = new ConcurrentLinkedQueue<>();
    }

    public abstract VideoCodecEnum getCodecType();

    public abstract void configureCodec(MediaCodecInfo mCodecInfo, MediaFormat mFormat);

}
