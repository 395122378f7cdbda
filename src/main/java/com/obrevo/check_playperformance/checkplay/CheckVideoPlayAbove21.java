/*
 * Feeds queued chunks into the decoder through MediaCodec's asynchronous callbacks, which need API
 * 21. The codec calls back for each free input buffer, which is filled from the shared queue, and
 * for each decoded frame, which is rendered to the surface or dropped when the queue backs up,
 * with the performance stats updated along the way.
 */
package com.obrevo.check_playperformance.checkplay;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.nio.ByteBuffer;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CheckVideoPlayAbove21 extends BaseCheckVideoPlay {
    public CheckVideoPlayAbove21() {
        this.TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("CheckAbove21");
        WLLog.d(TAG, "create");
    }

    @Override
    public void startCodec() {

        // The callback is set before configure so the codec runs in asynchronous mode; flag 0
        // configures a decoder, not an encoder.
        mVideoCodec.setCallback(new CodecCallback());
        int asyncFlag = 0;
        mVideoCodec.configure(initMediaFormat(), mSurface, null, asyncFlag);
        mVideoCodec.start();

    }

    public class CodecCallback extends MediaCodec.Callback {
        private CodecCallback() {
        }

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            // Once play has ended the buffer is not queued back, so input stops flowing to the
            // codec.
            if (isReadVideoEnd) {
                WLLog.w(TAG, "play end");
                return;
            }
            try {
                if (decodeStartTime == 0) {
                    decodeStartTime = System.currentTimeMillis();
                }
                byte[] nextFrame;
                nextFrame = mStreamPacketQueue.poll();
                // An empty queue still submits a zero-length buffer, so the index goes back to the
                // codec instead of being held here.
                if (nextFrame == null) {
                    nextFrame = new byte[0];
                }
                //锁住输入buffer
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                //清空输入buffer
                inputBuffer.clear();
                //添加数据
                inputBuffer.put(nextFrame, 0, nextFrame.length);
                //送入解码
                queueInputnanoTime = queueInputnanoTime + 5;
                // Each presentation time is 5 ms after the one before: the fifth call gives 25 *
                // 1000 = 25000 µs.
                codec.queueInputBuffer(index, 0, nextFrame.length, queueInputnanoTime * 1000, 0);
            } catch (MediaCodec.CryptoException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
            if (isReadVideoEnd) {
                WLLog.w(TAG, "play end");
                return;
            }
            try {
                senCollectOneSecondsMessage();
                mVideoPlayPerformance.addDecodeCount();
                // More than maxCacheNum waiting chunks means decoding lags the producer, so the
                // frame is released unrendered. Otherwise the long overload with timestamp 0 has
                // the buffer rendered to the surface.
                if (mStreamPacketQueue.size() > maxCacheNum) {
                    WLLog.e(TAG, "丢帧 ------>>> 当前缓存队列长度 -----》》" + mStreamPacketQueue.size());
                    // 丢帧
                    codec.releaseOutputBuffer(index, false);
                } else {
                    mVideoPlayPerformance.setFrameStayTime(0);
                    mVideoPlayPerformance.addRenderCount();
                    codec.releaseOutputBuffer(index, 0L);
                }
                // decodeStartTime was set on the input side, so this measures from the first
                // buffer fed after the last output to this output.
                if (decodeStartTime > 0) {
                    mVideoPlayPerformance.setDecodeTime((int) (System.currentTimeMillis() - decodeStartTime));
                    decodeStartTime = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a caught exception; startTime was set by the first call to
            // senCollectOneSecondsMessage.
            mVideoPlayPerformance.setCurrentPlayTime(System.currentTimeMillis() - startTime);
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            // Codec errors are only logged; the run is neither stopped nor reported.
            WLLog.e(TAG, e.toString());
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        }
    }
}
