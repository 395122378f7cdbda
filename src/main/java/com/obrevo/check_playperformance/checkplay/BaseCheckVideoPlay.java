/*
 * Runs a decoder playback test over a raw video stream and reports performance through
 * OnCheckPlayCallback. start() checks H.265 support, creates a decoder for the mime type, resets
 * per-run state and launches SendDataThread. That thread reads the whole stream, splits it at each
 * 00 00 00 01 start code and queues one chunk every 16 ms, while the subclass's startCodec() feeds
 * the queue into the codec. After the first decoded frame, a main-thread handler reports and
 * resets the averages every second until the producer runs out of data and playEnd() reports the
 * totals. init() must come before start(), and reStart() and onDestroy() stop the producer through
 * the volatile destroy flag.
 */
package com.obrevo.check_playperformance.checkplay;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.obrevo.check_playperformance.entity.VideoPlayPerformance;
import com.obrevo.check_playperformance.listener.OnCheckPlayCallback;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGDeviceUtil;
import com.obrevo.utils.WLCGMediacodecUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseCheckVideoPlay {
    public String TAG;
    public String TAG_CODEC;
    public InputStream mInputStream;
    public String mMimeType;
    public Surface mSurface;
    public OnCheckPlayCallback mOnCheckPlayCallback;
    public MediaCodec mVideoCodec;
    /**
     * Shared between the producer thread, which offers chunks, and the decoder feeding, which
     * polls them; its size also decides when output frames are dropped, against maxCacheNum.
     */
    public ConcurrentLinkedQueue<byte[]> mStreamPacketQueue;
    /**
     * Set by playEnd(); decoder callbacks and threads stop queueing and rendering once it is true.
     */
    public boolean isReadVideoEnd = false;
    /**
     * Start code the producer searches for to find chunk boundaries.
     */
    public byte[] mMarker0 = new byte[]{0, 0, 0, 1};
    /**
     * Volatile because it is written on the caller's thread and read in the producer and decoder
     * loops.
     */
    public volatile boolean destroy;
    private SendDataThread mSendDataThread;
    public VideoPlayPerformance mVideoPlayPerformance;
    /**
     * Pause in ms after each queued chunk, which gives about 62 chunks per second.
     */
    public static final int SLEEP_TIME = 16;
    /**
     * Makes senCollectOneSecondsMessage act only once per run; resetData clears it.
     */
    public boolean isSend = false;
    /**
     * Set when input is fed while it is 0, and cleared on the next output; the difference is
     * recorded as the decode time.
     */
    public long decodeStartTime = 0;
    public static final int COLLECT_ONE_SECONDS_DATA = 289;
    public long startTime;
    /**
     * Timestamp counter raised by 5 per queued buffer and multiplied by 1000 into microseconds, so
     * buffers are 5 ms apart.
     */
    public long queueInputnanoTime = 0;
    /**
     * When more than this many chunks are waiting, decoded frames are released without rendering.
     */
    public int maxCacheNum = 5;

    /**
     * Runs on the main looper. Each report message passes the current stats to the callback,
     * resets the averages and posts itself again one second later, so it repeats until
     * removeMessages stops it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == COLLECT_ONE_SECONDS_DATA) {
                if (mOnCheckPlayCallback != null) {
                    mOnCheckPlayCallback.onOneSecondsCallback(mVideoPlayPerformance);
                    mVideoPlayPerformance.resetAvg();
                }
                sendEmptyMessageDelayed(COLLECT_ONE_SECONDS_DATA, 1000);
            }
        }
    };

    public BaseCheckVideoPlay() {
        // Default tag from the runtime class name; subclass constructors replace TAG afterwards.
        TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(this.getClass().getSimpleName());
        TAG_CODEC = WLCGTAGUtils.INSTANCE.buildLogTAG("Codec");
    }

    public void init(InputStream inputStream, String mimeType, Surface surface, OnCheckPlayCallback onCheckPlayCallback) {
        mInputStream = inputStream;
        mMimeType = mimeType;
        mSurface = surface;
        mOnCheckPlayCallback = onCheckPlayCallback;
        // Created here and cleared by resetData, so init() has to run before start().
        mStreamPacketQueue = new ConcurrentLinkedQueue<>();
    }

    public abstract void startCodec();

    /**
     * Picks 1920x1080 when the model matches one of the listed strings and 1280x720 otherwise,
     * then adds low-latency keys by model, brand and API level. All matches are substring tests on
     * lowercase values, so the "mi" test matches any model or brand that contains those two
     * letters.
     */
    public MediaFormat initMediaFormat() {
        String model = Build.MODEL.toLowerCase();
        String brand = Build.BRAND.trim().toLowerCase();
        WLLog.e(TAG, "model----->>" + model + "  brand----->>" + brand);
        MediaFormat mediaFormat;

        if (model.contains("pixel") || model.contains("vivo x9") || model.contains("m2011k2c") || model.contains("mitv")) {
            mediaFormat = MediaFormat.createVideoFormat(mMimeType, 1920, 1080);
        } else {
            mediaFormat = MediaFormat.createVideoFormat(mMimeType, 1280, 720);
        }
        if (model.contains("mi") || brand.contains("mi")) {
            // 设置低延迟！！！！
            mediaFormat.setInteger("video-lowdelay-mode", 1);
        }
        // The standard low-latency key is set only below API 30 (R).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            mediaFormat.setInteger("low-latency", 1);
        }
        if (WLCGConfigUtils.isHUAWEI()) {
            // These two models are left out of the vendor low-latency keys.
            if (!model.contains("duk-al20") && !model.contains("hwi-al00")) {
                mediaFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-req", 1);
                mediaFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-rdy", -1);
            }
        }
        return mediaFormat;
    }

    /**
     * Stops the report timer and marks the end. The total play time is measured from startTime,
     * which was set at the first decoded output.
     */
    public void playEnd() {
        mHandler.removeMessages(COLLECT_ONE_SECONDS_DATA);
        isReadVideoEnd = true;
        WLCGConfigUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mVideoPlayPerformance.setTotalPlayTime(System.currentTimeMillis() - startTime);
                mOnCheckPlayCallback.onPlayEnd(mVideoPlayPerformance);
            }
        });

    }

    /**
     * Clears destroy along with the queue and flags, so a new producer started after reStart() or
     * onDestroy() does not exit at once.
     */
    private void resetData() {
        WLLog.d(TAG, "resetData");
        mStreamPacketQueue.clear();
        startTime = 0;
        destroy = false;
        isSend = false;
        isReadVideoEnd = false;
        queueInputnanoTime = 0;
    }

    /**
     * Called on every decoded output. Only the first call in a run records startTime and schedules
     * the first report one second later.
     */
    public void senCollectOneSecondsMessage() {
        if (isSend) return;
        isSend = true;
        startTime = System.currentTimeMillis();
        mHandler.sendEmptyMessageDelayed(COLLECT_ONE_SECONDS_DATA, 1000);
    }

    /**
     * Each failure is reported on the main thread and returns before anything starts. The H.265
     * check runs whatever mMimeType is, and the codec is created only when the field is null, so
     * it is reused unless stopVideoCodec released it.
     */
    public void start() {
        if (!WLCGDeviceUtil.INSTANCE.isCanUseH265Codec()) {
            WLCGConfigUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mOnCheckPlayCallback.onFailed("not support[" + WLCGMediacodecUtils.getHevcMimeType() + "]");
                }
            });
            return;
        }
        try {
            if (mVideoCodec == null) {
                mVideoCodec = MediaCodec.createDecoderByType(mMimeType);
            }
        } catch (Exception e) {
            WLLog.e(TAG, "create codec error:" + e.toString());
        }
        if (mVideoCodec == null) {
            WLCGConfigUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mOnCheckPlayCallback.onFailed("not support[" + mMimeType + "]");
                }
            });
            return;
        }
        try {
            WLLog.d(TAG, "start play");
            // resetData must come before the producer starts because it clears destroy, and the
            // performance object is created before startCodec so that codec output writes into
            // this run's stats.
            resetData();
            mVideoPlayPerformance = new VideoPlayPerformance();
            mVideoPlayPerformance.setMimeType(mMimeType);
            mHandler.removeMessages(COLLECT_ONE_SECONDS_DATA);
            mSendDataThread = new SendDataThread();
            mSendDataThread.start();
            startCodec();
        } catch (Exception e) {
            // Failures here, such as configure throwing, reach the callback on the calling thread
            // rather than through the main thread.
            WLLog.e(TAG, "decode error:" + e.toString());
            mOnCheckPlayCallback.onFailed("play Fail:" + e.toString());
        }

    }

    /**
     * 开启一个线程，读取文件，并放入队列
     */
    public class SendDataThread extends Thread {

        @Override
        public void run() {
            super.run();
            byte[] data = null;
            try {
                // Reads the whole stream into memory first; a read error leaves data null, which
                // is reported below as a failure.
                data = CheckVideoPlayUtils.getBytes(mInputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data == null || data.length == 0) {
                WLCGConfigUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mOnCheckPlayCallback.onFailed("get video stream failed");
                    }
                });
                return;
            }
            long start = 0;
            long packageSize = 0;
            // 数据长度
            int dataSize = data.length;
            start = System.currentTimeMillis();
            int lastIoc = 0;
            // Exits when destroy is set, or after the last chunk, when it closes the stream and
            // calls playEnd().
            while (!destroy) {

                if (dataSize == 0) {
                    break;
                }
                if (lastIoc < dataSize) {
                    // The search starts two bytes past the current boundary so it skips the code
                    // found there; -1 means no more codes, so the rest forms the last chunk. With
                    // codes at 0 and 120 in 300 bytes, the chunks are bytes 0–119 and then
                    // 120–299.
                    int nextIoc = CheckVideoPlayUtils.KMPMatch(mMarker0, data, lastIoc + 2, dataSize);
                    if (nextIoc == -1) {
                        nextIoc = dataSize;
                    }
                    packageSize = nextIoc - lastIoc;
                    byte[] frame = new byte[(int) packageSize];
                    System.arraycopy(data, lastIoc, frame, 0, frame.length);
                    lastIoc = nextIoc;
                    mStreamPacketQueue.offer(frame);
                    SystemClock.sleep(SLEEP_TIME);
                } else {
                    closeInputStream();
                    playEnd();
                    return;
                }

            }
            // Reached only when destroy ends the loop.
            WLLog.d(TAG, "加入队列耗时=" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * The previous producer thread is stopped and awaited, and the old codec is released, so
     * start() begins a clean run with a new codec.
     */
    public void reStart(InputStream inputStream) {
        WLLog.d(TAG, "restart");
        // Setting destroy before join lets the producer loop exit so join can return; start()
        // clears the flag again in resetData.
        destroy = true;
        if (mSendDataThread != null) {
            try {
                mSendDataThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mSendDataThread = null;
        }
        mInputStream = inputStream;
        // Releasing and nulling the codec makes start() create a fresh one, since it creates a
        // codec only when the field is null.
        stopVideoCodec();
        start();
    }

    /**
     * Nulls the field after stop and release, so the loops in CheckVideoPlayBelow21 that test
     * mVideoCodec != null end.
     */
    private void stopVideoCodec() {
        if (mVideoCodec != null) {
            WLLog.d(TAG, "stopVideoCodec");
            mVideoCodec.stop();
            mVideoCodec.release();
            mVideoCodec = null;
        }
    }

    /**
     * Stops the producer and the report timer, then releases the codec, the stream and the
     * surface; a failure while releasing the surface is only logged.
     */
    public void onDestroy() {
        WLLog.d(TAG, "onDestroy");
        destroy = true;
        mHandler.removeMessages(COLLECT_ONE_SECONDS_DATA);
        mStreamPacketQueue.clear();
        stopVideoCodec();
        closeInputStream();
        try {
            mSurface.release();
            mSurface = null;
        } catch (Exception e) {
            WLLog.e(TAG, "release surface error:" + e.toString());
        }

    }

    /**
     * Nulls the field after a successful close, so a second call does nothing; if close throws,
     * the field keeps the stream.
     */
    private void closeInputStream() {
        if (mInputStream == null) return;
        try {
            WLLog.d(TAG, "closeInputStream");
            mInputStream.close();
            mInputStream = null;
        } catch (Exception e) {
            WLLog.e(TAG, "close stream error:" + e.toString());
        }
    }

    /**
     * Pairs a frame with receive and enqueue times. Equality uses the frame bytes and the enqueue
     * time and leaves the receive time out.
     */
    @Deprecated
    public class VideoStreamPacket {
        public byte[] frame;
        //离开设备接收时间
        public long receiveFrameTimeMills;
        //进入解码器时间
        public long enqueueDecoderTimeMills;
        public VideoStreamPacket(long receiveFrameTimeMills, byte[] frame) {
            this.receiveFrameTimeMills = receiveFrameTimeMills;
            this.frame = frame;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || VideoStreamPacket.class != o.getClass()) return false;
            VideoStreamPacket packet = (VideoStreamPacket) o;
            return enqueueDecoderTimeMills == packet.enqueueDecoderTimeMills && Arrays.equals(frame, packet.frame);
        }

        @NonNull
        @Override
        public String toString() {
            return "GameStreamPacket{" +
                    "frame=" + Arrays.toString(frame) +
                    ", receiveFrameTimeMills=" + receiveFrameTimeMills +
                    ", enqueueDecoderTimeMills=" + enqueueDecoderTimeMills +
                    '}';
        }
    }
}
