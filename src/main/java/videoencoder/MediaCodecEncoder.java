/*
 * Base for hardware video encoders built on Android MediaCodec. The constructor finds an encoder
 * for the subclass's codec type and the lowest-valued color format that both the codec and
 * SupportedColorFormats accept, setting hasError and errorMessage if either is missing.
 * EncodeThread configures and starts codec with format, calls encodeFrame while running is true,
 * then stops, releases and nulls codec and clears frameQueue. encodeFrame moves one queued raw
 * frame into the codec, drains ready output, keeps codec-config bytes and prepends them to key
 * frames before sending to WLCGConfig.sendCameraEncodeStream, and updates stats. The constructor
 * assigns neither codec nor format, so both must be set before the thread starts.
 */
package videoencoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.cloud.viewmodel.platform.CameraStreamSink;
import com.obrevo.game.wlcg.WLCGConfig;
import com.eldanex.encoder.video.VideoCodecEnum;

import app.encoder.CodecUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

import media.video.codec.format.ColorFormat;

import media.codec.EncodeStats;

/**
 * Desc  硬件视频编码器实现
 */
public abstract class MediaCodecEncoder extends EncoderBase {
    public MediaCodec codec;
    public MediaCodecInfo codecInfo;
    public MediaFormat format;
    public int colorFormat;
    public MediaCodec.BufferInfo bufferInfo;
    public EncodeStats stats;
    public int width, height, bitRate, frameRate, keyFrameInterval;

    public VideoCodecEnum codecEnum;
    public byte[] codecConfig;
    public long baseTimestamp;

    public MediaCodecEncoder(  ) {
        super();
        tag = CodecUtils.buildTag("VideoEncoder");
        bufferInfo = new MediaCodec.BufferInfo();
        for (ColorFormat colorFormat : SupportedColorFormats.supportedColorFormats) {
            Log.d(tag, "support ColorFormat:" + colorFormat.toString());
        }
        // getCodecType runs from the base constructor before subclass fields are initialised, so
        // overrides must return a value without relying on instance state.
        codecEnum = getCodecType();
        Log.d(tag, "VideoCodecEnum：" + codecEnum.toString());
        //创建编码器
        codecInfo = CodecUtils.findEncoder(codecEnum.mimeType);
        // Without an encoder the constructor returns early, leaving hasError true and colorFormat
        // at its default 0 rather than -1.
        if (codecInfo == null) {
            hasError = true;
            errorMessage = "不支持[" + codecEnum.mimeType
                    + "]编码器";
            Log.e(tag, errorMessage);
            return;
        } else {
            Log.d(tag, "create CodecInfo success");
        }
        //校验颜色格式：按升序取第一个受支持的颜色格式
        colorFormat = -1;
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(codecEnum.mimeType);
        ArrayList<Integer> formats = new ArrayList<>();
        for (int index = 0; index < capabilities.colorFormats.length; index++) {
            formats.add(capabilities.colorFormats[index]);
        }
        // Sorting makes the choice ascending: if the codec lists 21 and 19 and both match the
        // table, 19 is picked.
        Collections.sort(formats);
        int count = formats.size();
        for (int index = 0; index < count; index++) {
            int candidate = formats.get(index);
            Log.i(SupportedColorFormats.TAG, "isRecognizedViewoFormat:colorFormat=" + candidate);
            boolean recognized = false;
            for (ColorFormat supported : SupportedColorFormats.supportedColorFormats) {
                if (supported.value == candidate) {
                    recognized = true;
                    break;
                }
            }
            if (recognized) {
                colorFormat = formats.get(index);
                break;
            }
        }

        // -1 remains only when no candidate matched, which includes a codec that lists no color
        // formats.
        if (colorFormat == -1) {
            hasError = true;
            errorMessage = "[" + codecEnum.mimeType
                    + "]编码器没有可支持的ColorFormat！！！";
            Log.e(tag, errorMessage);
            return;
        } else {
            Log.d(tag, "create ColorFormat success");
        }
    }

    public final class EncodeThread extends Thread {

        @Override
        public void run() {
            super.run();

            // 启动编码器
            baseTimestamp = System.currentTimeMillis() * 1000L;
            boolean encodeLoop = true;
            try {
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
                Log.d(tag, "[" + codecEnum.mimeType + "]编码器启动，编码循环开始");
            } catch (Exception e) {
                // A configure or start failure skips the loop but still runs the release and queue
                // clearing below.
                encodeLoop = false;
                Log.e(tag, "[" + codecEnum.mimeType + "]编码器启动出错：" + CodecUtils.stackTraceToString(e));
            }

            // 开始循环编码
            if (stats == null) {
                stats = new EncodeStats();
            } else {
                // stats is reused across runs with its counters zeroed, so averages cover only the
                // current run.
                stats.startTime = 0;
                stats.encodeTime = 0;
                stats.encodeIndex = 0;
                stats.averageEncodeTime = 0;
                stats.lastEncodeTime = 0;
            }
            // A failing frame is printed and the loop goes on; it ends only when running turns
            // false or startup failed.
            while (encodeLoop && running) {
                try {
                    encodeFrame(MediaCodecEncoder.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d(tag, "[" + codecEnum.mimeType + "]编码器停止，编码循环结束");

            // 释放编码器
            if (codec != null) {
                try {
                    codec.stop();
                    codec.release();
                    Log.d(tag, "停止并释放编码器");
                } catch (Exception e) {
                    Log.e(tag, "停止并释放编码器出错：" + CodecUtils.stackTraceToString(e));
                }
                // Nulling codec means a later run needs a new codec assigned before configure.
                codec = null;
            }

            // 清空数据队列
            if (frameQueue != null) {
                Log.d(tag, "清空数据队列");
                frameQueue.clear();
            }
        }
    }

    /**
     * Handles at most one input frame per call; an empty or missing queue makes it sleep 5 ms so
     * the thread does not spin.
     */
    public static void encodeFrame(MediaCodecEncoder encoder) {
        if (encoder.frameQueue == null) {
            SystemClock.sleep(5);
            return;
        }
        byte[] frameData = encoder.frameQueue.poll();
        if (frameData == null) {
            SystemClock.sleep(5);
            return;
        }
        encoder.stats.startTime = System.currentTimeMillis();
        encoder.stats.encodeIndex++;
        //向编码器填充输入帧数据
        int inputBufferIndex = encoder.codec.dequeueInputBuffer(3000);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = encoder.codec.getInputBuffer(inputBufferIndex);
            inputBuffer.clear();
            inputBuffer.put(frameData);

            int length = frameData.length;
            long presentationTimeUs = System.currentTimeMillis() * 1000L - encoder.baseTimestamp;
            // Once running is false, the frame in hand is flagged as end of stream.
            if (!encoder.running) {
                encoder.codec.queueInputBuffer(inputBufferIndex, 0, length, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                encoder.codec.queueInputBuffer(inputBufferIndex, 0, length, presentationTimeUs, 0);
            }
        }
        //输出
        int outputBufferIndex = encoder.codec.dequeueOutputBuffer(encoder.bufferInfo, 3000);
        // A format change is only logged; it and any other negative index skip the drain loop.
        if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat newFormat = encoder.codec.getOutputFormat();
            int w = newFormat.getInteger(MediaFormat.KEY_WIDTH);
            int h = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
            Log.w(encoder.tag, "output_format_changed,width:" + w + ",height:" + h);
        }

        // Drains every ready output buffer, each further dequeue waiting up to 3000 microseconds.
        while (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = encoder.codec.getOutputBuffer(outputBufferIndex);
            if (outputBuffer != null) {
                if (encoder.bufferInfo.size == 0) {
                    Log.w(encoder.tag, "mBufferInfo is empty!!!!");
                    encoder.codec.releaseOutputBuffer(outputBufferIndex, false);
                    return;
                }
                // Copies exactly size bytes from offset, e.g. offset 0 and size 1200 read bytes 0
                // through 1199.
                byte[] outData = new byte[encoder.bufferInfo.size];
                outputBuffer.position(encoder.bufferInfo.offset);
                outputBuffer.limit(encoder.bufferInfo.offset + encoder.bufferInfo.size);
                outputBuffer.get(outData, 0, encoder.bufferInfo.size);

                boolean configFrame = (encoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // Config output is stored in codecConfig and not sent on its own.
                if (configFrame) {
                    // 配置帧
                    byte[] configData = new byte[encoder.bufferInfo.size];
                    encoder.codecConfig = outData;
                } else if ((encoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    // 关键帧
                    byte[] keyframe = new byte[encoder.bufferInfo.size + (encoder.codecConfig == null ? 0 : encoder.codecConfig.length)];
                    if (encoder.codecConfig != null) {
                        System.arraycopy(encoder.codecConfig, 0, keyframe, 0, encoder.codecConfig.length);
                        System.arraycopy(outData, 0, keyframe, encoder.codecConfig.length, encoder.bufferInfo.size);
                        if (encoder.streamSink != null) {
                            String sinkTag = ((CameraStreamSink) encoder.streamSink).owner.tag;
                            Thread.currentThread().getName();
                            WLCGConfig.sendCameraEncodeStream(keyframe);
                        }
                    }
                } else if ((encoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                    // Other frames are sent unchanged; the end-of-stream buffer is only released.
                    if (encoder.streamSink != null) {
                        String sinkTag = ((CameraStreamSink) encoder.streamSink).owner.tag;
                        Thread.currentThread().getName();
                        WLCGConfig.sendCameraEncodeStream(outData);
                    }
                }
                encoder.codec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = encoder.codec.dequeueOutputBuffer(encoder.bufferInfo, 3000);
            }
        }

        encoder.stats.encodeTime = System.currentTimeMillis() - encoder.stats.startTime;
        // lastEncodeTime accumulates the total, so averageEncodeTime is that total divided by
        // frames taken, e.g. 90 over 3 frames gives 30.
        encoder.stats.lastEncodeTime += encoder.stats.encodeTime;
        if (encoder.stats.encodeIndex > 0) {
            encoder.stats.averageEncodeTime = encoder.stats.lastEncodeTime / encoder.stats.encodeIndex;
        }
    }
}
