/*
 * Drives a video decoder for a streamed game picture. Encoded frames enter through onVideoDecode
 * into bufferQueue, DecodeThread feeds them into codec input buffers, and CodecThread drains
 * output either straight to the surface or into indexQueue for doFrame to render on the next
 * display frame. Codec creation, start, stop, reset and recreation run as work items on the shared
 * ObreVoAsyncCreateCodecTask executor, while delayed retries are posted to mHandler on the main
 * looper. When sSuportSr is set, the create, start, stop, reset and release steps are sent as NDK
 * commands through the callback instead of touching a Java MediaCodec. The volatile flags
 * mIsStarted and isPlaying gate both worker loops, so isPlaying must be false before
 * stopMediaCodecThread can join them, and errors, timings and size changes leave as numbered
 * messages through IVideoDecodeCallback.
 */
package com.obrevo.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

import com.obrevo.media.entity.DecoderDowngradeEnum;
import com.obrevo.media.gamecontainer.GameContainer;
import com.obrevo.media.utils.CodecCmdEnum;
import com.obrevo.media.utils.DecodeUtils;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.utils.WLCGCheckIFrame;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGDeviceUtil;
import com.obrevo.utils.WLCGMediacodecUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTimeLogger;
import com.obrevo.utils.log.WLLog;
import com.obrevo.wlcgsdk.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the Choreographer frame callback, whose doFrame re-posts itself each frame until
 * onDestroy removes it, and as the GameContainer callback for surface created, changed and
 * destroyed events. initSurfaceView sets the container callback and posts the first frame callback
 * only when isUseDoframe is true.
 */
public class ObreVoVideoUtil implements Choreographer.FrameCallback, GameContainer.Callback {
    /**
     * Bound to the main looper: every delayed reset, recreate, error-report and stalled-output
     * runnable is posted here, and onPause and onDestroy drop all of them at once with
     * removeCallbacksAndMessages(null).
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public IVideoDecodeCallback mIVideoDecodeCallback; //解码相关事件回调
    public boolean mUseHevc = false; // false 使用H.264解码 true 使用H.265硬解码
    public IVideoDecode mVideoDecode; //对应解码器
    public MediaFormat mVideoFormat;
    /**
     * One BufferInfo reused by every dequeueOutputBuffer call on CodecThread; it is created in
     * initSurfaceView, so that method has to run before any codec is started.
     */
    public MediaCodec.BufferInfo mBufferInfo;
    public Activity mActivity;
    /**
     * Both worker threads are replaced on each successful startMediaCodec and dropped by
     * stopMediaCodecThread after a bounded join.
     */
    public CodecThread mCodecThread;
    public DecodeThread mDecodeThread;

    public boolean isUseDoframe = false;
    /**
     * Static threshold shared by all instances: once bufferQueue holds more than this many frames,
     * DecodeThread enters drop mode and asks for a key frame.
     */
    public static int buffer_queue_max_size = 20;
    /**
     * Wall-clock millis of the last render in the throttled doFrame path; only doFrame reads and
     * writes it.
     */
    public long lastTime = 0;

    /**
     * Producer is onVideoDecode, which creates the queue lazily on the first accepted frame;
     * consumer is DecodeThread, which peeks the head and removes it only once the codec takes it
     * or it is being dropped. clearQueue empties it on every reset, stop and release.
     */
    public volatile ConcurrentLinkedQueue<byte[]> bufferQueue; //待解码的视频数据
    /**
     * Output buffer indexes that CodecThread has dequeued but not yet rendered; the queue exists
     * only when isUseDoframe is true, doFrame renders at most one per frame, and CodecThread keeps
     * it at no more than indexQueueMaxCache entries.
     */
    public volatile ConcurrentLinkedQueue<Integer> indexQueue;

    public int mWidth;
    public int mHeight;
    public Point lastVideoOutSize;
    public GameContainer mGameContainer;

    public volatile boolean isPlaying = false;

    /**
     * Display refresh rate, reread in onResume; above 110 together with a configured setFps of 60
     * or less, doFrame renders at most once per 12 ms.
     */
    public int refreshRate = 60;
    /**
     * decodecNum counts output buffers dequeued and renderFps counts buffers sent to the surface;
     * both are reset in onResume and clearGameStatisticsData and read back through their getters.
     */
    public int decodecNum = 0;
    public int renderFps = 0;

    /**
     * Output-drop threshold recomputed by setMaxCacheData on each accepted frame; CodecThread
     * releases a decoded frame unrendered while bufferQueue holds more than maxCacheNum + 1
     * frames.
     */
    public int maxCacheNum = 5;
    public int videoDataNum = 0;

    /**
     * Advances by 5 for each input buffer queued and, times 1000, becomes that buffer's
     * presentation time; any non-zero value also arms the stalled-output counter in CodecThread.
     * Only resetData returns it to 0.
     */
    public long queueInputnanoTime = 0L;

    /**
     * Capacity of indexQueue in doFrame mode, set from outside through setIndexQueueMaxCache.
     */
    public int indexQueueMaxCache = 5;

    /**
     * decodeStartTime is stamped when an input buffer is queued while it is 0; the next output
     * dequeue stores the elapsed millis in decodeEndTime and zeroes the start, so decodeEndTime is
     * the latency of one sampled input-to-output round, not an average.
     */
    public long decodeStartTime = 0L;
    public long decodeEndTime = 0L;


    /**
     * Receives resolution-drop and switch-to-AVC requests from UpdateDecodeInfo and the restore of
     * a saved resolution from reCreateMediaCodec; it may be null, and onDestroy clears it.
     */
    public IDecodeCompatibility mIDecodeCompatibility;

    /**
     * isOneCodecFps latches true on the first output format change; until then onVideoDecode
     * restamps oneCodeFpsTime on every incoming frame, so message 6090 carries the millis from the
     * latest frame received before that first change to the change itself.
     */
    public boolean isOneCodecFps = false;
    public long oneCodeFpsTime = 0L;
    /**
     * True from onZennoRioContainerDestroyed until onZennoRioContainerCreated; read through
     * IsSurfaceViewD.
     */
    public boolean isSufaceviewD = false;

    /**
     * Set by resetCodec; while it holds, onVideoDecode discards every incoming frame that isFrame
     * rejects and clears the flag on the first one it accepts.
     */
    public boolean isRestart = false;//重启后等待I帧再送入解码

    public final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(ObreVoVideoUtil.class.getSimpleName());
    /**
     * isDelete tracks whether bufferQueue is currently over buffer_queue_max_size, so the
     * key-frame request is made only on the transition into that state; deleting stays true after
     * the queue shrinks and keeps DecodeThread discarding non-key frames until one passes isFrame
     * at the head.
     */
    public boolean isDelete = false;
    public boolean deleting = false;
    /**
     * Set by onPause and cleared by onResume and resetData; while true, reCreateMediaCodec does
     * nothing and illegal-state codec errors are ignored.
     */
    public boolean isOnPaused = false;

    /**
     * resetData sets both gates to false, so after it the first error of either kind is not
     * reported; it only schedules resetReportCodecErrorRunnable, and reporting reopens 3 s after
     * the last error.
     */
    public boolean canReportCodecInputError = true; //是否可以回报解码异常，3秒内连续异常只回报第一个
    public boolean canReportCodecOutputError = true;

    /**
     * Static debug switch read and cleared by UpdateDecodeInfo; it forces the fallback branch,
     * which acts only when decoding HEVC.
     */
    public static boolean mockChangeDecoder;//是否模拟切换解码器

    /**
     * Static debug switch read and cleared by UpdateDecodeInfo; it forces the resolution-drop
     * branch when the drop conditions hold and the fallback branch otherwise.
     */
    public static boolean mockDecodeLowFlag;//是否模拟解码能力不足

    /**
     * Read by initVideoFormat, where it forces a 1920x1080 format regardless of mWidth and
     * mHeight.
     */
    public boolean use1080VideoFormat = false;//是否使用1080p分辨率

    /**
     * Read by initVideoFormat, where it enables the two vendor low-latency keys on its own,
     * bypassing the vendor and model checks.
     */
    public boolean useHuaweiLowlatency = false;//华为是否使用华为提供的低延时方法

    /**
     * doFrame throttles rendering only when this is 60 or less on a display above 110 Hz.
     */
    public int setFps = 60; //收到配置的帧率

    /**
     * When true, InitMediaCodec, resetCodec, reCreateMediaCodec and startMediaCodec all return at
     * once, so no decoder is built or run; onDestroy clears it.
     */
    public boolean isControlClient = false; //是辅助控制端

    public boolean isArea = false; //控制端切换横竖屏

    /**
     * Set true by the first onZennoRioContainerChanged before CreateMediaCodec and cleared by
     * resetData; both worker loops and onVideoDecode require it.
     */
    public volatile boolean mIsStarted = false; // 标记是否start，ResetMediaCodec的异步调用前需要检查是否start

    /**
     * Set on the caller's thread in stopMediaCodec and cleared on the codec task once the stop
     * work finishes; resetData also clears it.
     */
    public boolean isMediaCodecStopIng = false;

    /**
     * When true, the create, start, stop, reset and release steps go out as NDK commands through
     * executeAndroidCMD instead of acting on a Java MediaCodec.
     */
    public boolean sSuportSr = false; // 是否支持超分

    /**
     * Consecutive RequestIFrameIfNeeded calls that saw rendering but no decoded frames.
     */
    public int decodeFps0Count = 0;

    /**
     * Grows at most once per DECODE_ERROR_TIME_INTERVAL, timed by lastDecodeErrorTime, and a key
     * frame is requested each time it reaches DECODE_ERROR_COUNT.
     */
    public int decodeErrorCount = 0;

    public long lastDecodeErrorTime = 0L;

    /**
     * Bumped by every postReCreateCodec; with HEVC, the 21st call sends a downgrade message
     * instead of recreating and restarts the count.
     */
    public int decoderInOutBufferErrorCount = 0;//解码器的in out buffer索引异常

    /**
     * Set only by the hardware AVC creation-failure callback and cleared only in onDestroy, so
     * InitMediaCodec keeps building the software AVC decoder for the rest of the session unless
     * HEVC is chosen.
     */
    public boolean useSoftDecode = false;//是否使用软解，已走降级逻辑

    /**
     * Posted with a 500 ms delay by postResetCodec; it runs on the main thread but only queues
     * resetCodec onto the codec task.
     */
    public Runnable resetCodecRunable = new Runnable() {
        @Override
        public void run() {
            WLLog.d(TAG, "run: resetCodecRunable");
            ResetMediaCodec();
        }
    };

    /**
     * Posted with a 500 ms delay by postReCreateCodec; it recreates without requesting a key
     * frame.
     */
    public Runnable reCreateCodecRunable = new Runnable() {
        @Override
        public void run() {
            WLLog.d(TAG, "run: reCreateCodecRunable");
            reCreateMediaCodec(false);
        }
    };

    /**
     * Posted 3 s after each reported codec error; it reopens both report gates.
     */
    public Runnable resetReportCodecErrorRunnable = new Runnable() {
        @Override
        public void run() {
            WLLog.d(TAG, "run: resetReportCodecErrorRunnable");
            canReportCodecInputError = true;
            canReportCodecOutputError = true;
        }
    };

    /**
     * Non-null while a stalled-output reset is pending; CodecThread creates and posts it, and
     * cancels and clears it as soon as any output buffer is dequeued, so a decoder that recovers
     * within the 6 s delay is not reset.
     */
    public DecodeFrameLotsError lotsErrorResetRunnable = null;

    /**
     * Delayed action for a decoder that keeps producing no output; it goes through postResetCodec,
     * which stops playback and schedules the actual reset.
     */
    public class DecodeFrameLotsError implements Runnable {
        private DecodeFrameLotsError() {
        }

        @Override
        public void run() {
            WLLog.w(TAG, "连续解码异常后触发的重置解码器");
            postResetCodec();
        }
    }

    /**
     * Counts consecutive UpdateDecodeInfo calls whose render/decode ratio was at or below
     * DECODE_LOW_RATE; the action fires when it equals 10.
     */
    public int mDecodeLowFlag = 0; //解码低的标志
    public final int DECODE_LOW_FLAG_MAX = 10;

    /**
     * Floor for the shorter side after one drop: a 720-pixel short side gives 720 x 0.88 = 633.6
     * and may drop, while a 544-pixel one gives 478.72 and does not.
     */
    public final int DECODE_MIN_HEIGHT = 480;

    public final float DECODE_LOW_RATE = 0.75f;

    /**
     * Each resolution drop scales both sides by this factor; drop_size_count records how many
     * drops were requested, for getDecodeDropSize.
     */
    public final float DROP_SIZE_PERCENT = 0.88f; //降分辨率比例
    public int drop_size_count = 0; //降分辨率次数
    /**
     * Resolution saved before the first drop, 0 when none is saved; reCreateMediaCodec sends it
     * back through ResetGameResolution 1 s after recreating and then zeroes it.
     */
    public int mOrignWidth = 0;
    public int mOrignHeight = 0;

    public ObreVoVideoUtil() {
    }


    /**
     * Must precede initSurfaceView, which reads isUseDoframe to decide whether indexQueue and the
     * frame callback exist; width and height set the initial format size.
     */
    public void init(IVideoDecodeCallback videoDecodeCallback, int width, int height, boolean decodeDoFrame) {
        isUseDoframe = decodeDoFrame;
        mIVideoDecodeCallback = videoDecodeCallback;
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * Builds mVideoDecode and configures it; runs on the codec task from CreateMediaCodec and
     * reCreateMediaCodec. It requires mVideoFormat from initVideoFormat and a container surface.
     */
    private void InitMediaCodec() {
        if (isControlClient) {
            WLLog.d(TAG, "makeMediaCodec return beacuse isControlClient");
            return;
        }
        WLCGTimeLogger timeLogger = new WLCGTimeLogger("InitMediaCodec");
        if (sSuportSr) {
            NDKMediaCodecCMDEnum codecCMD = NDKMediaCodecCMDEnum.make;
            // The NDK path creates its decoder with the string "21" for HEVC or "18" otherwise and
            // a fixed 1280 by 720 size, and builds no Java decoder.
            String mimeType = mUseHevc ? "21" : "18";
            mIVideoDecodeCallback.executeAndroidCMD(codecCMD.cmd, mimeType, "1280", "720");
            timeLogger.addSplit(codecCMD.cmd);
            reportCodecConsumeTime(timeLogger.dumpToLog());
            return;
        }
        if (mUseHevc) { //H.265硬解
            // HEVC creation failure only reports and posts a downgrade message with mime 21; it
            // does not switch decoder here, so any move to AVC is left to the receiver of message
            // 6130.
            mVideoDecode = new ObrevoHevcVideoDecode(mVideoFormat, new ICreateVideoFailCallback() {
                @Override
                public void onVideoDecodeCreateFail(String e, Exception exception) {
                    if (mIVideoDecodeCallback != null) {
                        mIVideoDecodeCallback.onCreateVideoDecoderError(e, exception);
                    }
                    WLLog.e(TAG, "H265解码器创建失败创建H264解码器");
                    decoderDowngrade(DecoderDowngradeEnum.CREATE_DECODER_ERROR, mUseHevc ? 21 : 18,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_create_failed, WLCGCommonUtils.getStackFromException(exception)));
                }
            });
            timeLogger.addSplit("create[Hevc]");
        } else {
            // Software AVC is the last resort: its failure callback only reports and does not
            // retry.
            if (useSoftDecode) {//如果硬解无法创建走软解逻辑
                mVideoDecode = new ObrevoSoftVideoDecode(mVideoFormat, new ICreateVideoFailCallback() {
                    @Override
                    public void onVideoDecodeCreateFail(String e, Exception exception) {
                        if (mIVideoDecodeCallback != null) {
                            mIVideoDecodeCallback.onCreateVideoDecoderError(e, exception);
                        }
                    }
                });
                timeLogger.addSplit("create[AVC-SOFT]");
            } else {
                // Hardware AVC failure flips useSoftDecode and calls reCreateMediaCodec(true),
                // which releases this decoder, builds the software one on the next InitMediaCodec
                // pass and then asks for a key frame.
                mVideoDecode = new ObrevoAvcVideoDecode(mVideoFormat, new ICreateVideoFailCallback() {
                    @Override
                    public void onVideoDecodeCreateFail(String e, Exception exception) {
                        if (mIVideoDecodeCallback != null) {
                            mIVideoDecodeCallback.onCreateVideoDecoderError(e, exception);
                        }

                        useSoftDecode = true;

                        WLLog.e(TAG, "H264硬解创建失败, 使用软解");
                        reCreateMediaCodec(true);

                    }
                });
                timeLogger.addSplit("create[AVC]");
            }
        }
        // getMediaCodec() can be null when creation failed; SetMediaFormat checks again and
        // returns without configuring.
        if (mVideoDecode.getMediaCodec() != null) {
            String mediaCodecName = mVideoDecode.getMediaCodec().getCodecInfo().getName();//编解码器的名称
            WLLog.e(TAG, "qmx 当前解码器:" + mediaCodecName);
        } else {
            WLLog.e(TAG, "当前解码器为null");
        }
        // A configure failure is reported but not rethrown, so CreateMediaCodec and
        // reCreateMediaCodec still set isPlaying and call startMediaCodec, whose own failure then
        // takes the downgrade or reset path.
        try {
            SetMediaFormat();
        } catch (Exception ex) {
            reportCodecException("InitMediaCodec()", ex, timeLogger);
            ex.printStackTrace();
        }
        timeLogger.addSplit("configure");
        reportCodecConsumeTime(timeLogger.dumpToLog());
    }

    /**
     * Adds KEY_LOW_LATENCY on API 30 and later only when DecodeUtils reports the feature for this
     * codec and mime type, then configures the codec to render into the container surface. It must
     * run after initVideoFormat and again after every reset(), because reset returns a MediaCodec
     * to the uninitialized state.
     */
    @SuppressLint("WrongConstant")
    private void SetMediaFormat() {
        if (mVideoDecode.getMediaCodec() == null) {
            return;
        } else {
            String currentDensModelName = android.os.Build.MODEL.toLowerCase();
            int SDK_INT = Build.VERSION.SDK_INT;
            boolean isSupportLowLatency = DecodeUtils.isSupportLowLatency(mVideoDecode.getMediaCodec().getCodecInfo(),
                    mUseHevc ? WLCGMediacodecUtils.getHevcMimeType() : WLCGMediacodecUtils.getAvcMimeType());
            if (isSupportLowLatency) {
                WLLog.d(TAG, "[" + currentDensModelName + "]解码器支持低延时，设置低延时");
                if (SDK_INT >= Build.VERSION_CODES.R) {
                    /**
                     *  通知解码器避免缓冲，以尽可能少的延迟输出帧。
                     *  仅在API 30及更高版本上受支持。
                     */
                    mVideoFormat.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
                }
                if (mIVideoDecodeCallback != null) {
                    mIVideoDecodeCallback.onVideoDecodePostMsg(6174,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_support_latency));
                }
            } else {
                WLLog.w(TAG, "[" + currentDensModelName + "]解码器不支持低延时");
            }
            // Two listed model substrings use configure flag 2 instead of 0;
            // bufferQueueToQueueInput checks the same substrings to switch to a zero input
            // timeout.
            int flags = 0;
            if (currentDensModelName.contains("cm201") || currentDensModelName.contains("hg680")) {
                flags = 2;
            }
            mVideoDecode.getMediaCodec().configure(mVideoFormat, mGameContainer.getSurface(), null, flags);
        }
    }

    /**
     * First-time creation: isPlaying is set before startMediaCodec because both threads it starts
     * loop only while isPlaying is true.
     */
    private void CreateMediaCodec() {
        ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
            @Override
            public void WorkThread() {
                InitMediaCodec();
                isPlaying = true;
                startMediaCodec();
            }
        });
    }

    /**
     * Defers resetCodec to the codec task so callers on the main thread or in surface callbacks
     * never block on the codec; nothing happens there while playback is still running.
     */
    public void ResetMediaCodec() {
        WLLog.d(TAG, "ResetMediaCodec--->");
        //执行在 ObreVoAsyncCreateCodecTask 线程中
        ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
            @Override
            public void WorkThread() {
                resetCodec();
            }
        });
    }

    /**
     * Clears isPlaying first so both worker loops end and resetCodec takes its reset branch;
     * removing the runnable before posting collapses repeated requests within 500 ms into a single
     * reset.
     */
    private void postResetCodec() {
        WLLog.w(TAG, "postResetCodec");
        isPlaying = false;
        mHandler.removeCallbacks(resetCodecRunable);
        mHandler.postDelayed(resetCodecRunable, 500);
    }

    /**
     * At a count of 20 the next call makes it 21, and with HEVC that sends an
     * INPUT_OUTPUT_BUFFER_ERROR downgrade message and zeroes the count instead of recreating; with
     * AVC every call recreates after 500 ms, collapsing repeats like postResetCodec.
     */
    private void postReCreateCodec() {
        WLLog.w(TAG, "postReCreateCodec");
        if (++decoderInOutBufferErrorCount > 20 && mUseHevc) { //解码器的in out buffer索引异常
            decoderDowngrade(DecoderDowngradeEnum.INPUT_OUTPUT_BUFFER_ERROR, mUseHevc ? 21 : 18, "In/Out buffer error：" + decoderInOutBufferErrorCount);
            decoderInOutBufferErrorCount = 0;
        } else {
            isPlaying = false;
            mHandler.removeCallbacks(reCreateCodecRunable);
            mHandler.postDelayed(reCreateCodecRunable, 500);
        }
    }

    /**
     * Each error restarts the 3 s timer, so the report gates reopen only after 3 s without new
     * errors.
     */
    private void postResetReportCodecError() {
        WLLog.w(TAG, "postResetReportCodecError");
        mHandler.removeCallbacks(resetReportCodecErrorRunnable);
        mHandler.postDelayed(resetReportCodecErrorRunnable, 3000);
    }

    /**
     * Runs on the codec task. The NDK path stops and starts the native decoder and asks for video.
     * The Java path recreates when the decoder is gone; otherwise, only while isPlaying is false,
     * it empties the queues, waits for the threads, resets and reconfigures the same MediaCodec,
     * restarts it and asks for video. With isPlaying true it does nothing.
     */
    @SuppressLint("NewApi")
    private void resetCodec() {
        if (isControlClient) {
            WLLog.d(TAG, "resetCodec return beacuse isControlClient");
            return;
        }
        WLLog.d(TAG, "resetCodec:" + sSuportSr + " " + isPlaying);

        WLCGTimeLogger timeLogger = new WLCGTimeLogger("resetCodec");

        if (sSuportSr) {
            WLLog.i(TAG, "CU_Android reStart");
            isRestart = true;
            NDKMediaCodecCMDEnum stopCodecCMD = NDKMediaCodecCMDEnum.stop;
            mIVideoDecodeCallback.executeAndroidCMD(stopCodecCMD.cmd, "", "", "");
            timeLogger.addSplit(stopCodecCMD.cmd);

            // The NDK path has no Java worker threads to stop, so isPlaying is simply restored
            // between the stop and start commands.
            isPlaying = true;
            stopCodecCMD = NDKMediaCodecCMDEnum.start;
            mIVideoDecodeCallback.executeAndroidCMD(stopCodecCMD.cmd, "", "", "");
            timeLogger.addSplit(stopCodecCMD.cmd);
            mIVideoDecodeCallback.onRequestVideo();
            reportCodecConsumeTime(timeLogger.dumpToLog());
            return;
        }
        // A decoder nulled by releaseCodec cannot be reset, so a full recreate is queued instead.
        if (mVideoDecode == null || mVideoDecode.getMediaCodec() == null) { //解码器已释放时重新创建
            reCreateMediaCodec(false);
        } else {
            // The reset runs only once playback has been stopped, normally by postResetCodec;
            // resetting while the threads still dequeue would pull the codec out from under them.
            if (!isPlaying) {
                try {
                    WLLog.i(TAG, "CU_Android reStart");
                    isRestart = true;
                    // Queues are emptied so stale frames are not fed into the restarted codec, and
                    // the threads are joined before reset() so no dequeue runs against the
                    // resetting codec.
                    clearQueue();
                    stopMediaCodecThread();
                    timeLogger.addSplit("stopMediaCodecThread");
                    mVideoDecode.getMediaCodec().reset();
                    timeLogger.addSplit("reset");
                    WLLog.d(TAG, "reset codec success");
                    // Rebuilt so the new configure uses the current mWidth and mHeight, which
                    // getVideoWidthHeight and setVideoFormatWidthHeight can change.
                    initVideoFormat();
                    SetMediaFormat();
                    timeLogger.addSplit("configure");
                    reportCodecConsumeTime(timeLogger.dumpToLog());
                    isPlaying = true;
                    startMediaCodec();
                    if (mIVideoDecodeCallback != null)
                        mIVideoDecodeCallback.onRequestVideo();
                } catch (Exception e) {
                    // Failures are reported with the timing splits gathered so far; there is no
                    // retry from here.
                    reportCodecException("resetCodec()", e, timeLogger);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Skipped for a control client and while paused. Pending reset and stalled-output runnables
     * are cancelled because the release and rebuild below supersede them; the work itself runs on
     * the codec task.
     */
    public void reCreateMediaCodec(boolean needRequestIFrame) {
        if (isControlClient) {
            WLLog.d(TAG, "reCreateMediaCodec return beacuse isControlClient");
            return;
        }
        if (isOnPaused) {
            WLLog.d(TAG, "reCreateMediaCodec when onPaused!!!");
            return;
        }
        WLLog.i(TAG, "CU_Android qmx reCreateMediaCodec");
        mHandler.removeCallbacks(lotsErrorResetRunnable);
        mHandler.removeCallbacks(resetCodecRunable);
        ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
            @Override
            public void WorkThread() {
                releaseCodec();
                InitMediaCodec();
                // If a resolution drop saved an original size, it is sent back 1 s after the new
                // decoder is built, tagged DECODE_DEMOTION_TO_AVC_RESET_GAME_RESOLUTION, and
                // zeroed so the restore happens once.
                if (mOrignWidth > 0 && mOrignHeight > 0 && mIDecodeCompatibility != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIDecodeCompatibility.ResetGameResolution(mOrignWidth, mOrignHeight,
                                    DecoderDowngradeEnum.DECODE_DEMOTION_TO_AVC_RESET_GAME_RESOLUTION);
                            mOrignWidth = 0;
                            mOrignHeight = 0;
                        }
                    }, 1000);

                }
                isPlaying = true;
                startMediaCodec();
                // The hardware failure path passes true so the fresh decoder gets a key frame to
                // start from; the 500 ms recreate runnable passes false.
                if (needRequestIFrame) {
                    requestIFrame(RequestIFrameTypeEnum.reCreateMediaCodec);
                }
            }
        });
    }

    /**
     * isOnPaused is set first so reCreateMediaCodec and illegal-state errors raised during the
     * stop are ignored; decodeStartTime is zeroed so latency is not measured across the pause, and
     * removeCallbacksAndMessages drops any reset already scheduled, which would otherwise restart
     * the codec in the background.
     */
    public void onPause() {
        WLLog.w(TAG, "onPause");
        isOnPaused = true;
        isPlaying = false;
        decodeStartTime = 0;
        stopMediaCodec();
        mHandler.removeCallbacksAndMessages(null);
        if (mGameContainer != null) {
            mGameContainer.onPause();
        }
    }

    /**
     * Counters restart so statistics do not span the pause, and refreshRate is reread from the
     * activity's display.
     */
    public void onResume() {
        WLLog.w(TAG, "onResume");
        renderFps = 0;
        decodecNum = 0;
        isOnPaused = false;
        refreshRate = WLCGDeviceUtil.INSTANCE.getRefreshRate(mActivity);
        if (mGameContainer != null) {
            mGameContainer.onResume();
        }
        // If the surface was destroyed while paused, the reset waits for
        // onZennoRioContainerChanged instead.
        if (!IsSurfaceViewD()) { //surface未销毁时重置解码器
            ResetMediaCodec();
        }
    }

    /**
     * Wires the container and buffers and must run before the first surface change, which creates
     * the codec. resetData clears mIsStarted, so a later onZennoRioContainerChanged creates the
     * codec when mVideoDecode is null and resets it otherwise.
     */
    public void initSurfaceView(Activity activity, GameContainer gameContainer, boolean isSuportSr) {
        mActivity = activity;
        sSuportSr = isSuportSr;
        mBufferInfo = new MediaCodec.BufferInfo();
        mGameContainer = gameContainer;
        gameContainer.setCallback(this);
        if (isUseDoframe) {
            indexQueue = new ConcurrentLinkedQueue<Integer>();
            Choreographer.getInstance().postFrameCallback(this);
        }

        initVideoFormat();
        resetData();
        clearGameStatisticsData();
    }


    /**
     * Each surface change hands the surface to onInitRender; the codec is created only when
     * nothing has started and no decoder exists, with mIsStarted set first because the worker
     * loops require it. Every later change goes through ResetMediaCodec, which reconfigures
     * against the container surface only after playback has stopped.
     */
    @Override
    public void onZennoRioContainerChanged(Surface zennoRioSurface) {
        WLLog.i(TAG, " ZennoRioContainerChanged..." + mVideoDecode + " " + isStarted());
        if (mIVideoDecodeCallback != null) {
            mIVideoDecodeCallback.onInitRender(zennoRioSurface, mWidth, mHeight);
        }
        if (!isStarted() && mVideoDecode == null) {
            WLLog.i(TAG, "ZennoRioContainerChanged CreateMediaCodec"); // 首次 create codec
            mIsStarted = true;
            CreateMediaCodec();
        } else {
            WLLog.i(TAG, "ZennoRioContainerChanged ResetMediaCodec");
            // 非首次仅ResetMediaCodec
            ResetMediaCodec();
        }
    }

    @Override
    public void onZennoRioContainerCreated() {
        WLLog.w(TAG, "ZennoRioContainerCreated");
        isSufaceviewD = false;
    }

    /**
     * A destroyed surface cannot take output, so playback stops and the codec is reset in the
     * background; the next surface change resets it again before use.
     */
    @Override
    public void onZennoRioContainerDestroyed() {
        WLLog.w(TAG, "ZennoRioContainerDestroyed");
        isPlaying = false;
        isSufaceviewD = true;
        stopMediaCodec();
    }

    /**
     * Releases the codec synchronously on the caller's thread, unlike the other lifecycle steps,
     * and clears per-session flags such as useSoftDecode and isControlClient.
     */
    public void onDestroy() {
        WLLog.w(TAG, "onDestroy");
        clearGameStatisticsData();
        releaseCodec();
        if (mGameContainer != null) {
            mGameContainer.release();
            mGameContainer.removeCallback();
            mGameContainer = null;
        }
        mIDecodeCompatibility = null;
        isControlClient = false;
        sSuportSr = false;
        mActivity = null;
        useSoftDecode = false;
        // The frame-callback removal is posted after the handler is cleared so it survives that
        // clear; it runs on the main looper because Choreographer.getInstance() returns the
        // Choreographer of the calling thread's looper.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Choreographer.getInstance().removeFrameCallback(ObreVoVideoUtil.this);
                } catch (Exception e) {
                    WLLog.e(TAG, "removeFrameCallback has error:", e);
                }
            }
        });
    }

    /**
     * Renders at most one queued output buffer per frame, using the frame time as render
     * timestamp. Above 110 Hz with setFps of 60 or less, a frame renders only if more than 12 ms
     * passed since the last: at 120 Hz frames at 0, 8.3 and 16.7 ms give renders at 0 and 16.7,
     * about 60 per second; at 144 Hz every second frame renders, about 72 per second. It always
     * re-posts itself.
     */
    @Override
    public void doFrame(long arg0) {
        boolean whetherRender = true;//是否渲染到线上
        if (isUseDoframe && isPlaying && indexQueue != null && mVideoDecode != null) {
            if (refreshRate > 110 && setFps <= 60) {
                long now = System.currentTimeMillis();
                if (now - lastTime > 12) {//60Hz渲染更加均匀
                    lastTime = now;
                } else {
                    whetherRender = false;
                }
            }
            // 卡顿的时候会出现一些奇怪的bug，这里统一捕获防止crash
            if (whetherRender) {
                try {
                    // A failed render is swallowed by the inner catch and does not count toward
                    // renderFps; the outer catch reports anything else as an output error.
                    Integer outputBufferId = indexQueue.poll();
                    if (outputBufferId != null) {
                        try {
                            renderSurfaceView(outputBufferId, arg0);
                            renderFps++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportOutputBufferError(e, "from doFrame");
                }
            }
        }
        Choreographer.getInstance().postFrameCallback(this);
    }


    /**
     * Rendering and returning the buffer to the codec happen in one releaseOutputBuffer call;
     * doFrame passes the frame time as timestamp and CodecThread passes 0.
     */
    private void renderSurfaceView(int outputBufferId, long arg0) {
        mVideoDecode.getMediaCodec().releaseOutputBuffer(outputBufferId, arg0); //解码器输出
    }


    /**
     * Builds mVideoFormat for the current mime type: a few listed models, or use1080VideoFormat,
     * get a fixed 1920x1080 size and the rest mWidth by mHeight. Below API 30 KEY_LOW_LATENCY is
     * always set, whereas SetMediaFormat adds it on API 30 and later only when supported; API 31
     * and later also gets a max input size and a 60 fps rate.
     */
    private void initVideoFormat() {
        String model = Build.MODEL.toLowerCase(); //型号
        String brand = android.os.Build.BRAND.trim().toLowerCase(); //品牌
        String product = Build.PRODUCT.toLowerCase();
        WLLog.e(TAG, "initVideoFormat:\n" + "model----->>" + model + "\n" + "brand----->>" + brand + "\n" + "product=" + product + "\n" + "use1080VideoFormat=" + use1080VideoFormat + "\n" + "useHuaweiLowlatency=" + useHuaweiLowlatency);
        if (model.contains("pixel") || model.contains("vivo x9")
                || model.contains("m2011k2c")
                || model.contains("mitv")
                || model.contains("lenovo z6 lite")
                || product.contains("aosp_kunlun2") || use1080VideoFormat) {
            mVideoFormat = MediaFormat.createVideoFormat(
                    mUseHevc ? WLCGMediacodecUtils.getHevcMimeType() : WLCGMediacodecUtils.getAvcMimeType(),
                    1920, 1080);
        } else {

            mVideoFormat = MediaFormat.createVideoFormat(
                    mUseHevc ? WLCGMediacodecUtils.getHevcMimeType() : WLCGMediacodecUtils.getAvcMimeType(),
                    mWidth, mHeight);
        }
        if (model.contains("mi") || brand.contains("mi")) {
            mVideoFormat.setInteger("video-lowdelay-mode", 1);
        }
        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT < Build.VERSION_CODES.R) {
            mVideoFormat.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
        }
        if (SDK_INT >= Build.VERSION_CODES.S) {
            mVideoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 2073600);
            mVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 60);
        }
        // Since && binds tighter than ||, useHuaweiLowlatency alone enables the two vendor keys;
        // otherwise the vendor check must pass and the model must not match either excluded
        // substring.
        if (WLCGConfigUtils.isHUAWEI() && !model.contains("duk-al20") && !model.contains("hwi-al00") || useHuaweiLowlatency) {
            WLLog.w(TAG, "[" + model + "]设置华为提供的低延时方法");
            mVideoFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-req", 1);
            mVideoFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-rdy", -1);
            if (mIVideoDecodeCallback != null) {
                mIVideoDecodeCallback.onVideoDecodePostMsg(6175,
                        WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_support_latency_huawei));
            }
        }
    }

    /**
     * The new format takes effect only at the next configure, which happens on reset or recreate.
     */
    public void setVideoFormatWidthHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
        initVideoFormat();
    }

    public void setUseHevc(boolean useHevc) {
        mUseHevc = useHevc;
    }

    public void setIndexQueueMaxCache(int indexQueueCount) {
        indexQueueMaxCache = indexQueueCount;
        WLLog.e(TAG, " setIndexQueueCount：" + indexQueueCount);
    }

    public boolean isUseHevc() {
        return mUseHevc;
    }


    /**
     * Synchronous on the caller's thread. isPlaying is cleared first so the worker loops end and
     * stopMediaCodecThread actually joins them; stop and release then free the codec, and
     * mVideoDecode is nulled even on failure so a later reset builds a new decoder.
     */
    public void releaseCodec() {
        WLLog.d(TAG, "releaseCodec:stop()--release()");
        isPlaying = false;

        WLCGTimeLogger timeLogger = new WLCGTimeLogger("releaseCodec()");
        // The NDK path releases the native decoder and empties the Java queues; there are no Java
        // threads to join.
        if (sSuportSr) {
            NDKMediaCodecCMDEnum codecCMD = NDKMediaCodecCMDEnum.release;
            mIVideoDecodeCallback.executeAndroidCMD(codecCMD.cmd, "", "", "");
            timeLogger.addSplit(codecCMD.cmd);
            clearQueue();
            reportCodecConsumeTime(timeLogger.dumpToLog());
            return;
        }
        try {
            if (mVideoDecode.getMediaCodec() != null) {
                stopMediaCodecThread();
                timeLogger.addSplit("stopMediaCodecThread");
                mVideoDecode.getMediaCodec().stop();
                timeLogger.addSplit("stop");
                mVideoDecode.getMediaCodec().release();
                timeLogger.addSplit("release");
                mVideoDecode = null;
                WLLog.d(TAG, "video decoder stopped release. ....");
            }
        } catch (Exception e) {
            reportCodecException("releaseCodec()", e, timeLogger);
            e.printStackTrace();
            mVideoDecode = null;
        }
        clearQueue();
        reportCodecConsumeTime(timeLogger.dumpToLog());
    }

    /**
     * Uses reset() rather than release, so mVideoDecode survives and a later resetCodec can
     * configure it again; onStopVideo is called synchronously, before the work is queued.
     */
    private void stopMediaCodec() {
        WLLog.d(TAG, "stopMediaCodec pre--");
        // Guards against overlapping stops; the flag is cleared on the worker once the
        // stop has finished.
        if (isMediaCodecStopIng) {
            WLLog.d(TAG, "stopMediaCodec ing--");
            return;
        }
        isMediaCodecStopIng = true;
        if (mIVideoDecodeCallback != null) {
            mIVideoDecodeCallback.onStopVideo();
        }
        ObreVoAsyncCreateCodecTask.getInstance().execute(new IObreVoWork() {
            @Override
            public void WorkThread() {
                WLCGTimeLogger timeLogger = new WLCGTimeLogger("stopMediaCodec");
                NDKMediaCodecCMDEnum codecCMD = NDKMediaCodecCMDEnum.stop;
                timeLogger.addSplit(codecCMD.cmd);
                // The NDK path clears the guard without touching the queues.
                if (sSuportSr) {
                    WLLog.d(TAG, "start ---> stop NDK codec");
                    mIVideoDecodeCallback.executeAndroidCMD(codecCMD.cmd, "", "", "");
                    isMediaCodecStopIng = false;
                } else {
                    WLLog.d(TAG, "start ---> stop codec " + mVideoDecode);
                    try {
                        if (mVideoDecode != null && mVideoDecode.getMediaCodec() != null) {
                            stopMediaCodecThread();
                            timeLogger.addSplit("stopMediaCodecThread");
                            mVideoDecode.getMediaCodec().reset();
                            timeLogger.addSplit("reset");
                            WLLog.d(TAG, "reset codec success");
                            WLLog.d(TAG, "stopMediaCodec success");
                        }
                    } catch (Exception e) {
                        reportCodecException("stopMediaCodec()", e, timeLogger);
                        WLLog.e(TAG, "stopMediaCodec: ", e);
                        e.printStackTrace();
                    }
                    isMediaCodecStopIng = false;
                    clearQueue();
                    reportCodecConsumeTime(timeLogger.dumpToLog());
                }
            }
        });
    }

    /**
     * videoDataNum counts frames accepted since the last clearGameStatisticsData: frames 1 to 19
     * give a limit of 5, 20 to 50 give 3, and from the 51st on it is 0 while refreshRate is
     * positive, so CodecThread then drops output whenever two or more frames are waiting. The
     * count never falls back without that reset.
     */
    private void setMaxCacheData(int num) {
        if (num >= 20 && num <= 50) {
            maxCacheNum = 3;
        } else if (num > 50) {
            if (refreshRate > 0) {
                maxCacheNum = 0;
            }
        } else {
            maxCacheNum = 5;
        }
    }

    /**
     * Runs on the codec task after creation or reset. It starts the codec and then replaces both
     * worker threads, interrupting any previous ones; a start failure with HEVC posts a
     * START_DECODER_ERROR downgrade message naming mime 18, and with AVC schedules a reset 500 ms
     * later.
     */
    private void startMediaCodec() {
        if (isControlClient) {
            WLLog.d(TAG, "startMediaCodec return beacuse isControlClient");
            return;
        }
        WLLog.d(TAG, "startMediaCodec");
        WLCGTimeLogger timeLogger = new WLCGTimeLogger("startMediaCodec");
        if (sSuportSr) {
            NDKMediaCodecCMDEnum codecCMD = NDKMediaCodecCMDEnum.start;
            mIVideoDecodeCallback.executeAndroidCMD(codecCMD.cmd, "", "", "");
            timeLogger.addSplit(codecCMD.cmd);
        } else {
            try {
                if (mVideoDecode != null && mVideoDecode.getMediaCodec() != null) {
                    WLLog.d(TAG, "startMediaCodec mediacodec name=" + mVideoDecode.getMediaCodec().getName());
                    if (mIVideoDecodeCallback != null) {
                        mIVideoDecodeCallback.onVideoDecodePostMsg(6173,
                                mVideoDecode.getMediaCodec().getName());
                    }
                    mVideoDecode.getMediaCodec().start();
                    timeLogger.addSplit("start");
                    if (mCodecThread != null) {
                        mCodecThread.interrupt();
                    }
                    mCodecThread = new CodecThread();
                    mCodecThread.start();
                    timeLogger.addSplit("CodecThread start");
                    if (mDecodeThread != null) {
                        mDecodeThread.interrupt();
                    }
                    mDecodeThread = new DecodeThread();
                    mDecodeThread.start();
                    timeLogger.addSplit("DecodeThread start");
                }
            } catch (Exception e) {
                WLLog.e(TAG, "startMediaCodec has error:", e);
                if (mUseHevc) { //如果是h265硬解，启动创建解码器失败降级
                    decoderDowngrade(DecoderDowngradeEnum.START_DECODER_ERROR, 18,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_start_failed, WLCGCommonUtils.getStackFromException(e)));
                } else {
                    postResetCodec();
                }
            }
        }
        reportCodecConsumeTime(timeLogger.dumpToLog());
    }

    /**
     * Only waits when isPlaying is already false, since the loops cannot end otherwise; it joins
     * each thread for up to 500 ms and drops the reference even if the join timed out. An
     * interrupt while waiting skips the remaining steps and leaves any reference not yet cleared.
     */
    private void stopMediaCodecThread() {
        if (isPlaying) {
            WLLog.e(TAG, "StopMediaCodecThread: expect stopping but isPlaying is true");
            return;
        }
        try {
            if (mCodecThread != null && mCodecThread.isAlive()) {
                WLLog.d(TAG, "StopMediaCodecThread: Begin wait CodecThread stopping");
                mCodecThread.join(500);
                WLLog.d(TAG, "StopMediaCodecThread: CodecThread stopped");
            }
            mCodecThread = null;
            if (mDecodeThread != null && mDecodeThread.isAlive()) {
                WLLog.d(TAG, "StopMediaCodecThread: Begin wait DecodeThread stopping");
                mDecodeThread.join(500);
                WLLog.d(TAG, "StopMediaCodecThread: DecodeThread stopped");
            }
            mDecodeThread = null;
        } catch (InterruptedException e) {
            WLLog.e(TAG, "StopMediaCodecThread: InterruptedException Happened");
        }
    }

    /**
     * 处理的是应用层queue到mDecode的
     */
    public class DecodeThread extends Thread {
        public DecodeThread() {
            super("DecodeThread");
        }

        /**
         * Feeds bufferQueue into codec input while mIsStarted and isPlaying hold, sleeping 3 ms
         * when the queue is empty. With more than buffer_queue_max_size frames queued, say 21 of
         * 20, it asks once for a key frame and discards non-key frames at the head until a key
         * frame reaches it; that key frame, and every frame in normal mode, goes to
         * bufferQueueToQueueInput.
         */
        @Override
        public void run() {
            WLLog.d(TAG, "start input codec " + mIsStarted + " " + isPlaying);
            while (mIsStarted && isPlaying) {
                if (mVideoDecode != null && mVideoDecode.getMediaCodec() != null) {
                    if (bufferQueue != null && bufferQueue.size() > 0) {
                        if (bufferQueue.size() > buffer_queue_max_size) {//需要删除帧
                            if (!isDelete) {//如果是第一次
                                requestIFrame(RequestIFrameTypeEnum.java_drop_frame);
                            }
                            isDelete = true;
                        } else {//不需要删除帧
                            isDelete = false;
                        }
                        byte[] buffer = bufferQueue.peek();
                        if (buffer != null) {
                            mVideoDecode.Decode(buffer);
                            if (isDelete) {//需要删除帧，删除到I帧
                                if (!isFrame(buffer)) {//需要删除帧，当前是P帧，删除
                                    deleting = true;
                                    bufferQueue.poll();
                                    continue;
                                }
                            } else {//不需要删除帧
                                // deleting outlives drop mode: after the queue falls back under
                                // the limit, non-key frames are still discarded until the first
                                // key frame, which is kept and clears the flag.
                                if (deleting) {
                                    if (!isFrame(buffer)) {//队列里有积压帧，直接删除P帧队列，直至I帧
                                        bufferQueue.poll();
                                        continue;
                                    } else {
                                        deleting = false;
                                    }
                                }
                            }
                            bufferQueueToQueueInput();
                        } else {
                            if (bufferQueue.size() > 0) {
                                buffer = bufferQueue.peek();
                                if (buffer == null) {
                                    bufferQueue.poll();
                                }
                            }
                        }
                    } else {
                        SystemClock.sleep(3);
                    }
                }
            }
            WLLog.d(TAG, "end input codec");
        }
    }

    /**
     * Also zeroes videoDataNum, so setMaxCacheData restarts from a limit of 5.
     */
    public void clearGameStatisticsData() {
        decodecNum = 0;
        renderFps = 0;
        videoDataNum = 0;
    }

    /**
     * 切换横竖屏
     */
    public void setArea(boolean isArea) {
        this.isArea = isArea;
    }

    /**
     * Returns per-session flags and counters to their start values and is called from
     * initSurfaceView. It clears mIsStarted and leaves both error-report gates closed until the
     * first postResetReportCodecError timer fires.
     */
    public void resetData() {
        WLLog.e(TAG, "resetData");
        isOnPaused = false;
        isArea = false;
        isOneCodecFps = false;
        oneCodeFpsTime = 0L;
        queueInputnanoTime = 0L;
        decodeStartTime = 0L;
        decodeEndTime = 0L;
        isSufaceviewD = false;
        canReportCodecInputError = false;
        canReportCodecOutputError = false;
        setFps = 60;
        isMediaCodecStopIng = false;
        mIsStarted = false;
        lastVideoOutSize = null;
        decodeFps0Count = 0;
        decodeErrorCount = 0;
        lastDecodeErrorTime = 0L;
        decoderInOutBufferErrorCount = 0;

        mOrignWidth = 0;
        mOrignHeight = 0;
        drop_size_count = 0;
    }

    /**
     * Buffer indexes in indexQueue refer to the codec state that produced them, so they are
     * dropped together with the pending input frames.
     */
    private void clearQueue() {
        if (bufferQueue != null) {
            bufferQueue.clear();
        }
        if (indexQueue != null) {
            indexQueue.clear();
        }
    }

    /**
     * Moves the head of bufferQueue into one codec input buffer. It peeks first and polls only
     * after dequeueInputBuffer returns an index, so a frame waits in the queue rather than being
     * lost when no buffer is free; the timeout is 0 µs for the two listed models and 50 µs
     * otherwise.
     */
    private void bufferQueueToQueueInput() {

        if (bufferQueue == null || bufferQueue.size() <= 0 || !isPlaying) {
            return;
        }
        try {
            byte[] buffer = bufferQueue.peek();
            if (buffer == null)
                return;

            int inIndex = 0;
            int oppoXA30ModelIndex = Build.MODEL.toLowerCase().contains("cm201") || Build.MODEL.toLowerCase().contains("hg680") ? 2 : 1;
            if (oppoXA30ModelIndex == 2) {
                inIndex = mVideoDecode.getMediaCodec().dequeueInputBuffer(0);
            } else {
                inIndex = mVideoDecode.getMediaCodec().dequeueInputBuffer(50);
            }

            if (inIndex >= 0) {
                // Only the first input after each measured output starts a new latency sample.
                if (decodeStartTime == 0)
                    decodeStartTime = System.currentTimeMillis();
                buffer = bufferQueue.poll();
                ByteBuffer inputBuffer = mVideoDecode.getMediaCodec().getInputBuffer(inIndex);
                ((Buffer) inputBuffer).clear();
                inputBuffer.put(buffer, 0, buffer.length);
                // Each queued frame advances queueInputnanoTime by 5, so timestamps run 5000,
                // 10000, 15000 and so on, 5 ms apart in MediaCodec's microsecond units.
                long timestamp = 0L;

                if (oppoXA30ModelIndex == 1) {
                    queueInputnanoTime += 5;
                    timestamp = queueInputnanoTime * 1000;
                    mVideoDecode.getMediaCodec().queueInputBuffer(inIndex, 0, buffer.length, timestamp, 0);
                } else {
                    queueInputnanoTime += 5;
                    timestamp = queueInputnanoTime * 1000;
                    mVideoDecode.getMediaCodec().queueInputBuffer(inIndex, 0, buffer.length, timestamp, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportInputBufferError(e, "from DecodeThread");
        }
    }

    /**
     * 处理的是mDecode到屏幕的
     */
    public class CodecThread extends Thread {
        public int dequeueIllegalCount = 0;//连续未取到输出帧的次数
        /**
         * Past 4000 empty passes a message is posted every 1000 more: the first at pass 5000
         * carries 1000, the next at 6000 carries 2000.
         */
        public static final int DEQUEUE_ILLEGAL_COUNT_MIN = 4000;
        public static final int DEQUEUE_ILLEGAL_COUNT_INTERVAL = 1000;

        public CodecThread() {
            super("CodecThread");
        }

        /**
         * Exits at once when no decoder exists; anything escaping decode() ends the thread without
         * a report.
         */
        @Override
        @SuppressLint("NewApi")
        public void run() {
            try {
                if (mVideoDecode == null || mVideoDecode.getMediaCodec() == null) {
                    return;
                }
                decode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Drains codec output while mIsStarted and isPlaying hold. After each 50 µs dequeue it
         * drains every ready buffer, then handles the stall counter, format changes and the
         * orientation flag; an exception in a pass is reported as an output error and the loop
         * continues.
         */
        @SuppressLint("NewApi")
        private void decode() {
            WLLog.d(TAG, "start output decode " + mIsStarted + " " + isPlaying);
            while (mIsStarted && isPlaying) {
                try {
                    if (mVideoDecode != null && mVideoDecode.getMediaCodec() != null) {
                        int outIndex = mVideoDecode.getMediaCodec().dequeueOutputBuffer(mBufferInfo, 50);
                        // Closes the latency sample opened by the first queued input.
                        if (outIndex >= 0 && decodeStartTime > 0) {
                            decodeEndTime = System.currentTimeMillis() - decodeStartTime;
                            decodeStartTime = 0;
                        }

                        while (outIndex >= 0) {
                            dequeueIllegalCount = 0;
                            if (lotsErrorResetRunnable != null) {
                                mHandler.removeCallbacks(lotsErrorResetRunnable);
                                lotsErrorResetRunnable = null;
                            }
                            decodecNum++;
                            // With maxCacheNum 3, five queued input frames exceed 4, so this
                            // output frame is released without rendering.
                            if (bufferQueue.size() > maxCacheNum + 1) {
                                WLLog.e(TAG, "丢帧 ------>>> 当前缓存队列长度 -----》》" + bufferQueue.size());
                                mVideoDecode.getMediaCodec().releaseOutputBuffer(outIndex, false);
                            } else {
                                // In doFrame mode a full indexQueue sheds its oldest index,
                                // released unrendered, before the newest is appended, so doFrame
                                // always shows the most recent frames.
                                if (isUseDoframe) {
                                    if (indexQueue.size() >= indexQueueMaxCache) {
                                        Integer outputBufferId = indexQueue.poll();
                                        if (outputBufferId != null) {
                                            WLLog.debug_d(TAG, "doFrame 丢帧 ------>>> bufferSize：" + bufferQueue.size() + " indexSize：" + indexQueue.size() + " indexQueueCount：" + indexQueueMaxCache);
                                            mVideoDecode.getMediaCodec().releaseOutputBuffer(outputBufferId, false);
                                        }
                                    }
                                    indexQueue.offer(outIndex);
                                } else {
                                    renderSurfaceView(outIndex, 0);
                                    renderFps++;
                                }
                            }
                            outIndex = mVideoDecode.getMediaCodec().dequeueOutputBuffer(mBufferInfo, 50);
                            if (outIndex >= 0 && decodeStartTime > 0) {
                                decodeEndTime = System.currentTimeMillis() - decodeStartTime;
                                decodeStartTime = 0;
                            }
                        }

                        // Once any input has been queued, every pass that leaves the drain loop
                        // without output (format and buffer changes aside) adds one to
                        // dequeueIllegalCount, and any output frame
                        // sets it back to 0. The count is of passes, not time, since each dequeue
                        // waits only 50 µs.
                        if (queueInputnanoTime > 0 && (outIndex != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && outIndex != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)) {
                            dequeueIllegalCount++;
                            if (dequeueIllegalCount > DEQUEUE_ILLEGAL_COUNT_MIN && dequeueIllegalCount % DEQUEUE_ILLEGAL_COUNT_INTERVAL == 0) {
                                String debugMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_error_with_mulity_frame, (dequeueIllegalCount - DEQUEUE_ILLEGAL_COUNT_MIN));
                                WLLog.e(TAG, "---->" + debugMsg);
                                if (mIVideoDecodeCallback != null) {
                                    mIVideoDecodeCallback.onVideoDecodePostMsg(6628, debugMsg);
                                }

                                // Only one reset is scheduled per stall, 6 s out; any output
                                // before then cancels it in the drain loop.
                                if (lotsErrorResetRunnable == null) {
                                    lotsErrorResetRunnable = new DecodeFrameLotsError();
                                    mHandler.postDelayed(lotsErrorResetRunnable, 6000);
                                }
                            }
                        }

                        switch (outIndex) {
                            // The first format change reports the millis since oneCodeFpsTime as
                            // message 6090; a size is reported and passed to onOutputFormatChange
                            // only when it differs from lastVideoOutSize, so a repeated change to
                            // the same size is silent.
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                if (!isOneCodecFps) {
                                    isOneCodecFps = true;
                                    long time = System.currentTimeMillis();//首帧fps
                                    if (mIVideoDecodeCallback != null) {
                                        mIVideoDecodeCallback.onVideoDecodePostMsg(6090, time - oneCodeFpsTime + "");
                                    }
                                }
                                if (mIVideoDecodeCallback != null) {
                                    Point widthAndHeight = getVideoWidthHeight();
                                    if (lastVideoOutSize == null || !lastVideoOutSize.equals(widthAndHeight)) {
                                        WLLog.e(TAG, "INFO_OUTPUT_FORMAT_CHANGED 视频帧 --> 宽 = " + widthAndHeight.x + "  高 = " + widthAndHeight.y);
                                        mIVideoDecodeCallback.onVideoDecodePostMsg(6117, widthAndHeight.x + "x" + widthAndHeight.y);
                                        mIVideoDecodeCallback.onOutputFormatChange(widthAndHeight.x, widthAndHeight.y);
                                        lastVideoOutSize = widthAndHeight;
                                    }
                                }
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                break;
                            default:
                                break;
                        }
                        // isPlaying is cleared here as well as inside postResetCodec, so this loop
                        // ends on its next check; the size read from the current output format
                        // goes out as message 6117.
                        if (isArea) { //横竖屏切换
                            isArea = false;
                            isPlaying = false;
                            postResetCodec();
                            Point widthAndHeight = getVideoWidthHeight();
                            mIVideoDecodeCallback.onVideoDecodePostMsg(6117, widthAndHeight.x + "x" + widthAndHeight.y);
                            WLLog.e(TAG, "切换画面");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportOutputBufferError(e, "from CodecThread");
                }
            }
            WLLog.d(TAG, "end output decode");
        }
    }

    /**
     * 获取视频宽和高
     */
    private Point getVideoWidthHeight() {
        // Reads the output size, preferring the crop rectangle whose edges are inclusive:
        // crop-left 0 and crop-right 1279 give 1280, and crop-top 0 with crop-bottom 719 give 720
        // even when the padded height is larger. The result also overwrites mWidth and mHeight,
        // which initVideoFormat and UpdateDecodeInfo then use.
        MediaFormat mediaFormat = mVideoDecode.getMediaCodec().getOutputFormat();
        int outWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        if (mediaFormat.containsKey("crop-left")
                && mediaFormat.containsKey("crop-right")) {
            outWidth = mediaFormat.getInteger("crop-right") + 1 - mediaFormat.getInteger("crop-left");
        }
        int outHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        if (mediaFormat.containsKey("crop-top")
                && mediaFormat.containsKey("crop-bottom")) {
            outHeight = mediaFormat.getInteger("crop-bottom") + 1 - mediaFormat.getInteger("crop-top");
        }
        // A non-positive crop result falls back to the plain width and height keys.
        if (outWidth > 0 && outHeight > 0) {
            mWidth = outWidth;
            mHeight = outHeight;
        } else {
            mWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            mHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        }
        return new Point(mWidth, mHeight);
    }

    /**
     * Key-frame test chosen by mUseHevc, so it must match the stream the codec was configured for.
     */
    private boolean isFrame(byte[] buffer2) {
        if (mUseHevc) {
            return WLCGCheckIFrame.isIFrameH265(buffer2);
        }
        return WLCGCheckIFrame.isIFrame(buffer2);
    }

    /**
     * Frames are dropped without notice unless the codec is started, exists and is playing;
     * accepted frames update the cache limit, and after a restart non-key frames are discarded
     * until a key frame arrives.
     */
    public void onVideoDecode(byte[] videoData) {
        if (!isOneCodecFps) {
            oneCodeFpsTime = System.currentTimeMillis();
        }
        if (isStarted() && mVideoDecode != null && mVideoDecode.getMediaCodec() != null && isPlaying) {
            setMaxCacheData(++videoDataNum);
            if (isRestart) {
                boolean frame = isFrame(videoData);
                if (!frame) {
                    return;
                } else {
                    isRestart = false;
                }
            }
            // The lock covers only lazy creation, so two producers cannot each create a queue and
            // lose frames offered to the replaced one.
            synchronized (this) {
                if (bufferQueue != null) {
                    bufferQueue.offer(videoData);
                } else {
                    bufferQueue = new ConcurrentLinkedQueue<byte[]>();
                    bufferQueue.offer(videoData);
                }
            }
        }
    }

    /**
     * 请求关键帧
     */
    public void requestIFrame(RequestIFrameTypeEnum rifte) {
        // Sends the key-frame command and posts message 6429 with the request's type and msg as
        // JSON; without a callback nothing is sent.
        WLLog.d(TAG, "qmx requestIFrame: " + rifte.type);
        if (mIVideoDecodeCallback != null) {
            mIVideoDecodeCallback.executeAndroidCMD(CodecCmdEnum.RequestIFrame.callCmd, "", "", "");
            JSONObject tmpJsonObj = new JSONObject();
            try {
                tmpJsonObj.put("type", rifte.type);
                tmpJsonObj.put("msg", rifte.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIVideoDecodeCallback.onVideoDecodePostMsg(6429, tmpJsonObj.toString());
        }
    }

    public boolean IsOneCodecFps() {
        return isOneCodecFps;
    }

    public boolean IsSurfaceViewD() {
        return isSufaceviewD;
    }

    public long getDecodeEndTime() {
        return decodeEndTime;
    }

    public int getDecodecNum() {
        return decodecNum;
    }

    public long getQueueInputnanoTime() {
        return queueInputnanoTime;
    }

    public int getRenderFps() {
        return renderFps;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    public void setControlClient(boolean controlclient) {
        // Must be set before the first surface change to keep a decoder from being built or
        // started.
        isControlClient = controlclient;
    }

    public void setDecodeEndTime(long decodeEndTime) {
        this.decodeEndTime = decodeEndTime;
    }

    public void setDecodecNum(int decodecNum) {
        this.decodecNum = decodecNum;
    }

    /**
     * 是否启动超分
     */
    public void setsSuportSr(boolean suportSr) {
        sSuportSr = suportSr;
        WLLog.d(TAG, "setsSuportSr:" + suportSr);
    }

    public void setIDecodeCompatibility(IDecodeCompatibility mIDecodeCompatibility) {
        this.mIDecodeCompatibility = mIDecodeCompatibility;
    }

    public void setPlaying(boolean playing) {
        // Setting false ends both worker loops on their next check.
        isPlaying = playing;
    }

    public void setRenderFps(int renderFps) {
        this.renderFps = renderFps;
    }


    public void setSetFps(int setFps) {
        this.setFps = setFps;
    }

    public void setStarted(boolean started) {
        // Both worker loops and onVideoDecode require this; setting false stops them like
        // setPlaying(false).
        mIsStarted = started;
    }

    public void setUse1080VideoFormat(boolean use1080VideoFormat) {
        this.use1080VideoFormat = use1080VideoFormat;
    }

    public void setUseHuaweiLowlatency(boolean useHuaweiLowlatency) {
        this.useHuaweiLowlatency = useHuaweiLowlatency;
    }


    /**
     * Counts consecutive reports where render/decode is at or below 0.75: 45 rendered of 60
     * decoded counts, 46 of 60 (0.767) restarts the count, and a zero decode count also restarts
     * it. On exactly the 10th, an ARM game whose shorter side stays at least 480 after scaling
     * gets a resolution drop; otherwise an HEVC session is asked to switch to AVC.
     */
    public void UpdateDecodeInfo(int decodeNum, int renderNum) {

        if (decodeNum > 0 && renderNum >= 0) {
            if (renderNum * 1.0f / (decodeNum * 1.0f) <= DECODE_LOW_RATE) {
                mDecodeLowFlag++;
            } else {
                mDecodeLowFlag = 0;
            }
        } else {
            mDecodeLowFlag = 0;
        }
        //连续10次满足降级要求

        if (mDecodeLowFlag == 10 || mockDecodeLowFlag || mockChangeDecoder) { //调试加开关
            if (mIDecodeCompatibility != null && mIDecodeCompatibility.isArmGame() &&
                    (mDecodeLowFlag == 10 || mockDecodeLowFlag) &&
                    (Math.min(mWidth, mHeight) * DROP_SIZE_PERCENT) >= DECODE_MIN_HEIGHT) { //降分辨率
                if (mOrignWidth == 0) {
                    mOrignWidth = mWidth;
                    mOrignHeight = mHeight;
                }
                mockDecodeLowFlag = false;
                // Both sides are scaled by 0.88 and truncated: 1920x1080 becomes 1689x950, and the
                // first drop has already saved the original size for reCreateMediaCodec to
                // restore.
                int decodeDropHeight = (int) (mHeight * DROP_SIZE_PERCENT);
                int decodeDropWidth = (int) (mWidth * DROP_SIZE_PERCENT);
                if (mIDecodeCompatibility != null) {
                    WLLog.e(TAG, "qmx, ResetGameResolution 进入了....");
                    mIDecodeCompatibility.ResetGameResolution(decodeDropWidth, decodeDropHeight, DecoderDowngradeEnum.DECODE_DEGRADE_RESOLUTION);
                    drop_size_count++;
                }
                mDecodeLowFlag = 0;
            } else {
                // With AVC already in use nothing changes and mDecodeLowFlag is not cleared, so it
                // rises past 10 and the counter no longer reaches this branch until a ratio above
                // 0.75 or a zero decode count resets it.
                mockChangeDecoder = false;
                mockDecodeLowFlag = false;
                if (mUseHevc) {
                    if (mIDecodeCompatibility != null) {
                        mIDecodeCompatibility.ResetVideoDecoderToAvc();
                    }
                    drop_size_count = 0;
                    mDecodeLowFlag = 0;
                }
            }
        }
    }

    public void clearDrop_size_count() {
        this.drop_size_count = 0;
    }

    /**
     * Cumulative scale of all drops so far: two drops give 0.88 squared, 0.7744, and none gives 1.
     */
    public float getDecodeDropSize() {
        float size = 1;
        if (drop_size_count > 0) {
            size = (float) Math.pow(DROP_SIZE_PERCENT, drop_size_count);
        }
        return size;
    }

    /**
     * 解码器降级处理
     */
    public void decoderDowngrade(DecoderDowngradeEnum type, int mime, String msg) {
        // Only reports: the type, its value, the mime and the message go out as JSON in message
        // 6130, and the decoder itself is not changed here.
        JSONObject tmpJsonObj = new JSONObject();
        try {
            tmpJsonObj.put("type", type);
            tmpJsonObj.put("value", type.value);
            tmpJsonObj.put("mime", mime);
            tmpJsonObj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mIVideoDecodeCallback != null) {
            mIVideoDecodeCallback.onVideoDecodePostMsg(6130, tmpJsonObj.toString());
        }
    }

    /**
     * 上报解码器耗时
     */
    private void reportCodecConsumeTime(String msg) {
        // Timing splits from WLCGTimeLogger go out as message 6177.
        if (mIVideoDecodeCallback != null) {
            mIVideoDecodeCallback.onVideoDecodePostMsg(6177, msg);
        }
    }

    private void reportCodecException(String functionName, Exception codeException, WLCGTimeLogger logger) {
        // Maps the exception to a CodecExceptionEnum for its explanation and posts the function
        // name, exception, explanation and timings as message 6176.
        CodecExceptionEnum codecException = CodecExceptionEnum.create(codeException);
        WLLog.e(TAG, "reportCodecException: " + codecException.explain + " " + logger.dumpToLog());
        if (mIVideoDecodeCallback != null) {
            String msg = functionName + " has error：" + codeException + "[" + codecException.explain + "]" + logger.dumpToLog();
            mIVideoDecodeCallback.onVideoDecodePostMsg(6176, msg);
        }
    }

    /**
     * 回报解码器输出异常
     */
    private void reportOutputBufferError(Exception e, String extraInfo) {
        if (e == null) {
            WLLog.e(TAG, "reportOutputBufferError e is null");
            return;
        }
        parseCodecException(e, extraInfo, true);
    }

    private void reportInputBufferError(Exception e, String extraInfo) {
        if (e == null) {
            WLLog.e(TAG, "reportInputBufferError e is null");
            return;
        }
        parseCodecException(e, extraInfo, false);
    }

    /**
     * 解析解码异常并回报
     *
     * @param isOutput true：解码器输出异常，false:解码器输入异常
     */
    private void parseCodecException(Exception e, String exinfo, boolean isOutput) {
        // Recovery depends on the class: an illegal state resets the codec unless paused or
        // already stopped, in which case it returns before reporting; a fatal error recreates it;
        // a transient one only adds diagnostics; a recoverable one adds diagnostics and resets.
        // Reports then pass the per-direction gate, and errors spaced more than
        // DECODE_ERROR_TIME_INTERVAL apart count toward a key-frame request.
        CodecExceptionEnum codecException = CodecExceptionEnum.create(e);
        WLLog.d(TAG,
                (isOutput ? "reportOutputBufferError:" : "reportInputBufferError:") + codecException.toString() + "\n" + "e:" + e.toString() + "\n" +
                        "isPlaying:" + isPlaying + "\n" + "onPause:" + isOnPaused + "\n" + "extraInfo:" + exinfo);
        StringBuffer msgBuf = new StringBuffer();
        switch (codecException) {
            case ERROR_ILLEGAL_STATE: {
                // Errors raised while pausing or after a deliberate stop come from threads still
                // winding down, so they neither reset nor report.
                if (isOnPaused) {
                    WLLog.e(TAG, "前后台切换导致的codec异常，不做处理");
                    return;
                } else if (!isPlaying) {
                    WLLog.e(TAG, "停止解码器导致的可能还有在运行的解码器异常，不做处理");
                    return;
                }
                postResetCodec();
                break;
            }
            case ERROR_FATAL:
                postReCreateCodec();
                break;
            case TRANSIENT:
                msgBuf.append("MediaCodec isTransient");
                msgBuf.append("\n" + "diagnosticInfo" + ((MediaCodec.CodecException) e).getDiagnosticInfo());
                break;
            case RECOVERABLE:
                msgBuf.append("MediaCodec isRecoverable");
                msgBuf.append("\n" + "diagnosticInfo" + ((MediaCodec.CodecException) e).getDiagnosticInfo());
                postResetCodec();
                break;
            default:
                break;
        }
        msgBuf.append(new StringBuilder("\n").append(codecException.explain).toString());
        msgBuf.append("\n" + e.toString());
        if (mIVideoDecodeCallback != null) {
            if (isOutput) {
                if (canReportCodecOutputError) {
                    canReportCodecOutputError = false;
                    mIVideoDecodeCallback.onVideoDecodePostMsg(6172,
                            msgBuf.toString());
                }
            } else {
                if (canReportCodecInputError) {
                    canReportCodecInputError = false;
                    mIVideoDecodeCallback.onVideoDecodePostMsg(6171,
                            msgBuf.toString());
                }
            }
            postResetReportCodecError();
        }
        // Errors closer together than the interval do not count, so a burst adds one; the count
        // restarts only on reaching DECODE_ERROR_COUNT or in resetData.
        if (System.currentTimeMillis() - lastDecodeErrorTime > WLCGSDKConstants.Time.DECODE_ERROR_TIME_INTERVAL) {
            lastDecodeErrorTime = System.currentTimeMillis();
            decodeErrorCount++;
            if (decodeErrorCount >= WLCGSDKConstants.Count.DECODE_ERROR_COUNT) {
                requestIFrame(RequestIFrameTypeEnum.video_decode_error_5);
                decodeErrorCount = 0;
            }
        }
    }

    /**
     * While frames are rendered but decodecNum is 0 or less, each call adds one, and on reaching
     * DECODE_FPS_0_COUNT_MAX a key frame is requested and the count restarts. Any call with
     * decoding seen, or with nothing rendered, restarts it too.
     */
    public void RequestIFrameIfNeeded(int renderFrameNum) {
        if (renderFrameNum > 0 && decodecNum <= 0) {
            decodeFps0Count++;
            if (decodeFps0Count >= WLCGSDKConstants.Count.DECODE_FPS_0_COUNT_MAX) {
                decodeFps0Count = 0;
                requestIFrame(RequestIFrameTypeEnum.decode_fps_still_0);
            }
        } else {
            decodeFps0Count = 0;
        }
    }


}
