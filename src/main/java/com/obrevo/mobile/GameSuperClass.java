/*
 * Abstract base for an Android cloud-game client session. Subclasses supply the native transport
 * through the abstract ...Abs methods, and this class keeps the session state in static fields, so
 * every instance shares it. initSurfaceView sets up the handlers, storage, video helper and audio
 * player, and connectServer sends the init commands and arms a connect timeout. The native side
 * then reports back through MsgFromCppAbs, which dispatches on the command string, updates
 * statistics and turns events into info (what 100), error (what 101) or UI messages on
 * mGameHandler. Business data packets stay cached until the server confirms them, and onPause,
 * onResume and onDestroy suspend, restore and tear the session down.
 */
package com.obrevo.mobile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import app.gamedata.GameDataPacket;
import handler.GameListenerHandler;
import rotation.WindowRotationUtils;

import com.obrevo.media.IDecodeCompatibility;
import com.obrevo.media.IVideoDecodeCallback;
import com.obrevo.media.NDKMediaCodecCMDEnum;
import com.obrevo.media.RequestIFrameTypeEnum;
import com.obrevo.media.ObreVoAsyncCreateCodecTask;
import com.obrevo.media.ObreVoVideoUtil;
import com.obrevo.media.audio_play.AudioPlayUtil;
import com.obrevo.media.entity.DecoderDowngradeEnum;
import com.obrevo.media.entity.GetTouchLocationEnum;
import com.obrevo.media.gamecontainer.GameContainer;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusEntity;
import com.obrevo.mobile.entity.DefineBitrateEnum;
import com.obrevo.mobile.entity.GameConfigParams;
import com.obrevo.mobile.entity.GameMsg;
import com.obrevo.mobile.entity.GameStatisticsData;
import com.obrevo.mobile.entity.GsSDPEntity;
import com.obrevo.mobile.entity.ModelWhiteData;
import com.obrevo.mobile.entity.OperateResultEnum;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.obrevo.mobile.entity.SwitchVideoTypeEnum;
import com.obrevo.mobile.entity.WeakNetworkObserve;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.protocol.GamePadEventProtocol;
import com.obrevo.mobile.protocol.KeyboardEventProtocol;
import com.obrevo.mobile.protocol.MouseEventProtocol;
import com.obrevo.mobile.protocol.TouchEventProtocol;
import com.obrevo.mobile.protocol.impl.GamePadEventImpl;
import com.obrevo.mobile.protocol.impl.GetSdkSdpImpl;
import com.obrevo.mobile.protocol.impl.KeyboardEventImpl;
import com.obrevo.mobile.protocol.impl.SensorDataImpl;
import com.obrevo.mobile.protocol.impl.MouseEventImpl;
import com.obrevo.mobile.protocol.impl.SaveVideoStreamImpl;
import com.obrevo.mobile.protocol.impl.TouchEventImpl;
import com.obrevo.mobile.protocol.GetSdkSdpProtocol;
import com.obrevo.mobile.protocol.SaveVideoStreamProtocol;
import com.obrevo.mobile.protocol.SensorDataProtocol;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGDeviceUtil;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGScreenUtils;
import com.obrevo.utils.WLCGStringUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GameSuperClass implements IVideoDecodeCallback {
    public static final int NDK_DECODE_SET_FIXED_SIZE = 21618;
    /**
     * Posted 3000 ms after a restart request by reStartGame and removed when the RESTART_GAME
     * reply arrives, so the main handler only sees it when no reply came in time; it then reports
     * FAIL as info 6319.
     */
    public static final int RE_START_GAME_FAILED_MESSAGE = 21617;
    /**
     * Carries the cursor x and y from an OnCursorPos command in arg1 and arg2 to the main-thread
     * handler, which scales them into view coordinates.
     */
    public static final int UPDATE_ON_CURSOR_POS = 21616;
    /**
     * Pending downgrade action built by onVideoDecodePostMsg while no frame has been shown yet;
     * first_video runs it 300 ms later, and it clears itself after running. resetData also drops
     * it.
     */
    public static Runnable decoderDowngradeRunnable;
    /**
     * Index handed to the next cached business data packet; addGameData wraps it back to 0 near
     * Integer.MAX_VALUE.
     */
    public static int gameDataIndex;
    /**
     * Packets sent to the game and not yet confirmed by BusinessDataConfirm; created lazily by
     * addGameData and walked by the resend loop.
     */
    public static List<GameDataPacket> gameDataList;
    /**
     * Set by initSurfaceView and cleared by onDestroy; msgRunnable stops when it is null or
     * finishing.
     */
    public static Activity mActivity;
    public static Application mApplication;
    public static AudioPlayUtil mAudioPlayUtil;
    /**
     * Index into mDisplayArray for the current definition level, loaded from and saved to the
     * storage key VideoBitrate.
     */
    public static int mDiaplayPostion;
    public static GameContainer mGameContainer;
    /**
     * Main-looper handler, created in initHandler only when it is still null, so it survives from
     * one session to the next; onDestroy only empties its queue.
     */
    public static Handler mHandler;
    /**
     * Most recent resize retry, kept so that a ReSize reply or a new resize call can cancel it.
     */
    public static ResizeRetryRunnable mResizeRetryRunnable;
    public static StorageProtol mStorageProtol;
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("game-sdk");
    public static final String TAG_CODEC = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("codec");

    public static final String TAG_SWITCH = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("switch");

    public static final String TAG_SENDDATA = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("sendData");
    /**
     * Four definition levels; mDiaplayPostion, SwitchDisplay and setDefintion index them from 0 to
     * 3.
     */
    public static DefineBitrateEnum[] mDisplayArray = {DefineBitrateEnum.流畅, DefineBitrateEnum.标清, DefineBitrateEnum.高清, DefineBitrateEnum.蓝光};
    public static GlobalInfoNew mGameInfo = new GlobalInfoNew();
    public static WeakNetworkObserve mWeakNetworkObserve = new WeakNetworkObserve();
    /**
     * Receives info (what 100), error (what 101) and UI messages for the listener; initHandler
     * replaces it on each call.
     */
    public static GameListenerHandler mGameHandler = null;
    /**
     * True from the first_video command until a disconnect or onDestroy; many outgoing commands
     * are sent only while it is set.
     */
    public static boolean isRunning = false;
    /**
     * Once set, send2StartGameError stops delaying errors and showGameDisconnectImpl stops
     * reporting, so a burst of failures yields one delayed error report; connectServer and
     * onDestroy clear it.
     */
    public static boolean isShowErrorMsg = false;
    /**
     * Becomes true only when onConnected reports "1"; it gates sending of cached data, the area,
     * restart and audio channel commands.
     */
    public static boolean isConnect = false;
    /**
     * Set when connectServer runs after an earlier attempt got past INIT_CLIENT; a reconnect
     * reuses the decoder instead of starting msgRunnable, and skips the 6111 first-frame report.
     */
    public static boolean reConnect = false;
    public static int gameDatatime = 0;
    /**
     * Set by any auth result, by onDisconnect and by offline code 1110; authRunnable reports a
     * timeout only while it is still false.
     */
    public static boolean AUTHFLAG = false;
    /**
     * Set by onPause and cleared only by resetData; while set, lag and loss notices from the
     * native side are not forwarded.
     */
    public static boolean ONPAUSE_SEND = false;
    /**
     * Set by onDestroy and cleared by initSurfaceView; connectServer stops early while it is set.
     */
    public static boolean ExitGame = false;
    /**
     * True from connectServer until the next native message; onDestroy waits while a reconnect
     * still has it set.
     */
    public static boolean isConnecting = false;
    /**
     * exitGame sends STOP_GAME or RELEASE only when connectServer has set this.
     */
    public static boolean isInitClient = false;
    /**
     * Chosen per connectServer call; decides whether onConnected sends the auth commands and arms
     * authRunnable.
     */
    public static boolean isAuth = false;
    public static boolean isSendTouchDown = false;
    public static ObreVoVideoUtil mObrevoVideoUtil = new ObreVoVideoUtil();
    public static GameConfigParams mGameConfigParams = new GameConfigParams();
    public static GameStatisticsData mGameStatisticsData = new GameStatisticsData();

    /**
     * Super-resolution support: when set, the first-frame timeout downgrade in editGameData is
     * skipped and the NDK init command gets "0" instead of "1".
     */
    public static boolean sSuportSr = false;
    /**
     * Replaced by the parsed payload of each SwapGsInfo command.
     */
    public static GsSDPEntity sGsSDPEntity = new GsSDPEntity();

    // the input and stream services of this library, as the start service registers its own
    static {
        WLCGProtocolService.registerService(TouchEventProtocol.class, new TouchEventImpl());
        WLCGProtocolService.registerService(KeyboardEventProtocol.class, new KeyboardEventImpl());
        WLCGProtocolService.registerService(MouseEventProtocol.class, new MouseEventImpl());
        WLCGProtocolService.registerService(GamePadEventProtocol.class, new GamePadEventImpl());
        WLCGProtocolService.registerService(GetSdkSdpProtocol.class, new GetSdkSdpImpl());
        WLCGProtocolService.registerService(SaveVideoStreamProtocol.class, new SaveVideoStreamImpl());
        WLCGProtocolService.registerService(SensorDataProtocol.class, new SensorDataImpl());
    }
    /**
     * Set by setGameResolution; the next BitrateChange with a new size then resets the codec to
     * that size and clears it.
     */
    public static boolean isSendChangeGameResolution = false;
    /**
     * Keeps a second decoder downgrade from starting while one is pending; connectServer and
     * resetData clear it.
     */
    public static boolean isDecoderDowngrading = false;

    public WindowRotationUtils mWindowRotationUtils;

    /**
     * Stores the flag statically and pushes it into the video helper so both read the same value.
     */
    public static void setSuportSr(boolean suportSr) {
        sSuportSr = suportSr;
        if (mObrevoVideoUtil != null) {
            mObrevoVideoUtil.setsSuportSr(suportSr);
        }
    }

    /**
     * Resend loop on mGameHandler: while connected it resends cached packets, then reposts itself
     * 2 s later for as long as mGameHandler is set. first_video removes any pending copy before
     * posting, so a repeated first_video does not start a second loop on the same handler.
     */
    public final Runnable dataRunnable = new Runnable() {
        @Override
        public void run() {
            if (isConnect) {
                reSendGameDataToGame();
            }
            if (mGameHandler != null) {
                mGameHandler.postDelayed(this, 2 * 1000L);
            }
        }
    };

    /**
     * Posted 2 s after onResume when the video was already started. If connected it asks for a
     * codec reset with a fresh I-frame, otherwise it re-enables ease and the streams; if the app
     * was paused again in the meantime, it then switches them back off.
     */
    private final class PauseResetTask implements Runnable {
        @Override
        public void run() {
            WLLog.d(TAG_CODEC, "reconnect onPauseSendRun  isRunning=" + isRunning + " isConnect=" + isConnect + " videoStareted=" + mObrevoVideoUtil.isStarted());

            if (isConnect) {
                mObrevoVideoUtil.requestIFrame(RequestIFrameTypeEnum.reSetMediaCodec);
            } else {
                SetEaseAbs(true);
                switchAVCAbs(true);
            }
            if (mGameConfigParams.mPauseFlag) {
                SetEaseAbs(false);
                if (isRunning) {
                    switchAVCAbs(false);
                }
            }

        }
    }

    public final Runnable onPauseSendRun = new PauseResetTask();

    /**
     * Main-thread pump: calls runOnceAbs about once a millisecond until the activity is gone or
     * finishing. connectServer starts it only on a first connect, never on a reconnect, and the
     * return value is ignored.
     */
    public final Runnable msgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null && !mActivity.isFinishing()) {
                runOnceAbs();
                mHandler.postDelayed(this, 1);
            }
        }
    };

    private static class AppExtraDataTask implements Runnable {
        @Override
        public void run() {
        }
    }

    public final Runnable getAppExtraDataRunnable = new AppExtraDataTask();

    /**
     * Posted AUTH_TIME after the auth commands; if no auth result arrived and the video is still
     * marked started, it reports error 1113 and tears the session down.
     */
    public final Runnable authRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AUTHFLAG && mObrevoVideoUtil.isStarted()) {
                WLLog.e(TAG, "token--校验超时-------");
                send2StartGameError(1113
                        , WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_user_verify_timeout));
                showGameDisconnect();
            }
        }
    };

    /**
     * Posted by connectServer with the connect timeout and never reposted, so it checks once. The
     * 100 ms slack lets a slightly early callback still count: with a 10000 ms timeout, firing at
     * 9950 ms gives 9950 + 100 >= 10000 and reports error 6043.
     */
    public final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isConnect && !ExitGame) {
                WLLog.e("connectRunable", "---------<>>>running");
                if (!isShowErrorMsg) {
                    long timelag = System.currentTimeMillis();
                    if (timelag - mGameConfigParams.startConnectTime + 100 >=
                            mGameConfigParams.connectTimeOut) {
                        WLLog.e("connectRunable", "---------<>>>timeOut.......");
                        send2StartGameError(6043,
                                WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_connect_server_timeout));
                        showGameDisconnect();
                    }
                }
            }
        }
    };

    /**
     * Posted 150 ms after showGameDisconnectImpl; it stops the connect timeout first so that no
     * timeout error follows, then asks the native side to release.
     */
    public final Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            removeConnectRunnable();
            AndroidCmdAbs(CMDEnum.RELEASE.callCmd, "", "", "");
        }
    };

    /**
     * Returns null unless time since pause or time since disconnect exceeds sConnectTimeOut
     * (default 60000 from storage). A sOnDisconnectTime of Long.MAX_VALUE makes the difference
     * negative, so it never counts. Example: limit 60000, paused 70000 ms ago, no disconnect gives
     * {"msg":msg,"pauseTime":70000}.
     */
    private String ProcessDisconnectTime(String msg) {
        String ret = null;
        long curTime = System.currentTimeMillis();
        long onPauseTime = curTime - mGameConfigParams.sOnPauseTime;
        long onDisconnectTime = curTime - mGameConfigParams.sOnDisconnectTime;
        boolean shouldAddOnPauseTime = onPauseTime > mGameConfigParams.sConnectTimeOut;
        boolean shouldAddDisconnectTime = onDisconnectTime > mGameConfigParams.sConnectTimeOut;
        if (shouldAddDisconnectTime || shouldAddOnPauseTime) {
            JSONObject json = new JSONObject();
            try {
                json.put("msg", msg);
                if (shouldAddOnPauseTime) {
                    json.put("pauseTime", onPauseTime);
                }
                if (shouldAddDisconnectTime) {
                    json.put("disconnectTime", onDisconnectTime);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            ret = json.toString();
        }
        return ret;
    }

    /**
     * connectRunnable is only posted on mGameHandler, so that is the queue cleared here.
     */
    private void removeConnectRunnable() {
        if (mGameHandler != null) {
            mGameHandler.removeCallbacks(connectRunnable);
        }
    }

    /**
     * Stamps the packet with the current time and the next index and returns that index, which the
     * caller sends along and BusinessDataConfirm later echoes. Example: with gameDataIndex 5 the
     * packet gets 5 and the counter moves to 6.
     */
    private int addGameData(String key, byte[] buffer, int length) {
        if (gameDataList == null) {
            gameDataList = new ArrayList<GameDataPacket>();
        }
        try {
            // Restarts numbering at 0 before the post-increment can overflow.
            if (gameDataIndex >= Integer.MAX_VALUE - 100) {
                gameDataIndex = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            gameDataIndex = 0;
        }
        GameDataPacket temp = new GameDataPacket();
        temp.setData(buffer);
        temp.setLength(length);
        temp.setAddTime(System.currentTimeMillis());
        temp.setIndex(gameDataIndex++);
        temp.setKey(key);

        gameDataList.add(temp);
        return temp.getIndex();
    }

    /**
     * Matches by the confirmed index rather than by position, so a confirmation removes the packet
     * no matter where it sits in the list.
     */
    private void removeGameData(int index) {
        try {
            if (gameDataList != null && gameDataList.size() > 0) {
                for (int i = 0; i < gameDataList.size(); i++) {
                    GameDataPacket temp = gameDataList.get(i);
                    if (temp == null) continue;
                    if (temp.getIndex() == index) {
                        gameDataList.remove(temp);
                        WLLog.e(TAG, "---- 删除缓存游戏数据 ---  gameDataList.Size--->" + gameDataList.size() + "  确认index = " + index + "  当前确认队列位置 = " + i);
                    }
                }
            }

        } catch (
                Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Puts every piece of session state back to its initial value, empties the packet cache and
     * drops any pending downgrade. initSurfaceView calls it before the video helper is set up, and
     * onDestroy calls it after exitGame has read isInitClient.
     */
    private void resetData() {
        gameDatatime = 0;
        mGameInfo.resetData();
        AUTHFLAG = false;
        reConnect = false;
        isConnect = false;
        ONPAUSE_SEND = false;
        isInitClient = false;
        isAuth = false;
        mGameConfigParams.resetData();
        mGameStatisticsData.resetAllData();
        if (gameDataList != null && gameDataList.size() > 0) {
            gameDataList.clear();
        }
        gameDataIndex = 0;
        mObrevoVideoUtil.resetData();
        isSendTouchDown = false;
        mWeakNetworkObserve.resetData();
        isSendChangeGameResolution = false;
        decoderDowngradeRunnable = null;
        isDecoderDowngrading = false;
    }

    /**
     * Runs once per statistics sample, from BandwidthAndFPS or RTCStatusReport. It counts samples
     * in which the decoder has queued input but IsOneCodecFps is false, and builds a GameMsg
     * report every receiveDataTime samples. The per-sample counters are then reset so the next
     * sample must supply fresh values.
     */
    private void editGameData() {
        if (mObrevoVideoUtil.isPlaying()) {
            // Example: with decodeFailedTime 5, the fifth such sample triggers the
            // first-frame-timeout downgrade and the count starts again at 0. With super-resolution
            // on, these samples are not counted.
            if (mObrevoVideoUtil.getQueueInputnanoTime() > 0
                    && !mObrevoVideoUtil.IsOneCodecFps()
                    && !sSuportSr) {
                mGameConfigParams.recordNum++;
                if (mGameConfigParams.recordNum >= mGameInfo.decodeFailedTime) {
                    mGameConfigParams.recordNum = 0;
                    mObrevoVideoUtil.decoderDowngrade(DecoderDowngradeEnum.DECODE_FIRST_FRAME_TIMEOUT, mGameInfo.video_codec, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_first_frame_timeout));
                }
            }

            gameDatatime++;
            // Example: with receiveDataTime 3, reports go out on the 3rd, 6th, 9th sample; because
            // of <=, a value of 0 or 1 reports every sample.
            if (mObrevoVideoUtil.isStarted() && mGameInfo.receiveDataTime <= gameDatatime) {
                gameDatatime = 0;
                GameMsg mPlayMsg = new GameMsg();
                mPlayMsg.setBandWidth(mGameStatisticsData.bandWidth);
                mPlayMsg.setBitrate(mGameInfo.video_bitrate);
                mPlayMsg.setErrorMsg(mGameStatisticsData.error_msg);
                mPlayMsg.setFps(mGameStatisticsData.receiveFps);
                mPlayMsg.setNetWorkDelay(mGameStatisticsData.ping_data);
                mPlayMsg.setNetWorkDelayUDP(mGameStatisticsData.udpping);
                // Latency uses the UDP ping and falls back to the TCP ping when no UDP value (<=
                // 0) is present.
                mPlayMsg.setLatency(mGameStatisticsData.udpping <= 0L ? mGameStatisticsData.ping_data : mGameStatisticsData.udpping);
                mPlayMsg.setNowTime(System.currentTimeMillis());
                mPlayMsg.setDecodecTime(mObrevoVideoUtil.getDecodeEndTime());
                mPlayMsg.setServerFps(mGameStatisticsData.serverFps);
                mPlayMsg.setPacketLossRate(mGameStatisticsData.packetLossRate);
                mPlayMsg.setPacketLossCont(mGameStatisticsData.packetLossCont);
                mPlayMsg.setPacketLossTime(mGameStatisticsData.packetLossTime);
                mPlayMsg.setDecodeFps(mObrevoVideoUtil.getDecodecNum());
                mPlayMsg.setRenderFps(mObrevoVideoUtil.getRenderFps());
                mPlayMsg.setPacketLoss(mGameStatisticsData.packetLossNum);
                mPlayMsg.setPacketTime(mGameStatisticsData.packetLossTotalTime);
                mPlayMsg.setPacketTotal(mGameStatisticsData.packetLossTotalNum);

                mPlayMsg.setReceiveAudioNum(mGameStatisticsData.receiveAudioNum);
                mPlayMsg.setPlayAudioNum(mGameStatisticsData.playAudioNum);
                mPlayMsg.setSrAvgTime(mGameStatisticsData.srAvgTime);
                mPlayMsg.setSrMaxTime(mGameStatisticsData.srMaxTime);
                mPlayMsg.setJank(mWeakNetworkObserve.getJank());
                mPlayMsg.setBigJank(mWeakNetworkObserve.getBigJank());
                mPlayMsg.setCurrentflow(mWeakNetworkObserve.getCurrentFlow());
                mPlayMsg.setTotalflow(mWeakNetworkObserve.getTotalFlow());

                mPlayMsg.setAudioBps(mGameStatisticsData.getAudioBps());
                mPlayMsg.setVideoAllBps(mGameStatisticsData.getVideoAllBps());
                mPlayMsg.setVideoFecBps(mGameStatisticsData.getVideoFecBps());
                mPlayMsg.setVideoFecPacketes(mGameStatisticsData.getVideoFecPacketes());
                mPlayMsg.setVideoPacketes(mGameStatisticsData.getVideoPacketes());
                mPlayMsg.setVideoPacketesLost(mGameStatisticsData.getVideoPacketesLost());
                mPlayMsg.setVideoRtxBps(mGameStatisticsData.getVideoRtxBps());
                mPlayMsg.setVideoRtxPacketes(mGameStatisticsData.getVideoRtxPacketes());
                mPlayMsg.setVideoSrcBps(mGameStatisticsData.getVideoSrcBps());
                mPlayMsg.setJitter(mGameStatisticsData.getJitter());
                mPlayMsg.setTimeJitter(mGameStatisticsData.getTimeJitter());
                mPlayMsg.setLastPacketReceived(mGameStatisticsData.getLastPacketReceived());


                // The I-frame check runs on this sample's fps before clearStatistics wipes the
                // helper's counters; the report itself goes to the listener as UI message 24.
                mObrevoVideoUtil.UpdateDecodeInfo(mGameStatisticsData.receiveFps, mPlayMsg.getRenderFps());
                handleUIRequest(24, WLCGGsonUtils.toJSONString(mPlayMsg));
                mObrevoVideoUtil.RequestIFrameIfNeeded(mGameStatisticsData.receiveFps);
                mObrevoVideoUtil.clearGameStatisticsData();
            }

            // Keeps the counter bounded while samples arrive but no report is due, for example
            // when the video is not started.
            if (gameDatatime >= 10000) {
                gameDatatime = 0;
            }

            // Pings are zeroed after each sample so a value is reported at most once and a missing
            // update shows as 0.
            if (mGameStatisticsData.ping_data > 0) {
                mGameStatisticsData.ping_data = 0;
            }
            if (mGameStatisticsData.udpping > 0) {
                mGameStatisticsData.udpping = 0;
            }

            mGameStatisticsData.resetSRData();
        }

        // Cleared per sample so that a stale fps, bandwidth or decode error is not reported twice.
        if (mObrevoVideoUtil.isStarted()) {
            mGameStatisticsData.receiveFps = 0;
            mGameStatisticsData.bandWidth = 0;
            mGameStatisticsData.error_msg = "";
        }

    }

    /**
     * Posts an error (what 101, arg1 = code). The first error since the flag was cleared goes out
     * 500 ms late and sets isShowErrorMsg, and later ones go at once. Because the flag is set
     * before showGameDisconnect runs, the usual error-then-disconnect pair yields a single report.
     */
    public void send2StartGameError(int errorCode, Object obj) {
        if (mGameHandler != null) {
            Message msg = mGameHandler.obtainMessage(101);
            msg.arg1 = errorCode;
            msg.obj = obj;
            if (!isShowErrorMsg) {
                isShowErrorMsg = true;
                mGameHandler.sendMessageDelayed(msg, 500L);
            } else {
                mGameHandler.sendMessage(msg);
            }
        }
    }

    public void send2StartGameInfo(int arg1, Object obj) {
        send2StartGameInfo(arg1, obj, 0);
    }

    /**
     * Posts an info message (what 100, arg1 = type), delayed only when delayedTime is above 0.
     */
    public void send2StartGameInfo(int arg1, Object obj, long delayedTime) {
        if (mGameHandler != null) {
            Message msg = mGameHandler.obtainMessage(100);
            msg.arg1 = arg1;
            msg.obj = obj;
            if (delayedTime > 0) {
                mGameHandler.sendMessageDelayed(msg, delayedTime);
            } else {
                mGameHandler.sendMessage(msg);
            }
        }
    }

    private void saveBitratePosition() {
        if (mStorageProtol != null) {
            mStorageProtol.save("VideoBitrate", mDiaplayPostion);
        }
    }

    /**
     * State 0 is sent when the server reports a restart and state 1 when the first frame after it
     * is decoded; both arrive as info 6089 with a JSON object.
     */
    private void sendGameReStartMsg(int state, String code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", state);
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send2StartGameInfo(6089, json);
    }

    /**
     * Long.MAX_VALUE marks "no disconnect yet", so only the first disconnect since the last reset
     * is recorded.
     */
    private void setDisconnectTime() {
        if (mGameConfigParams.sOnDisconnectTime == Long.MAX_VALUE) {
            mGameConfigParams.sOnDisconnectTime = System.currentTimeMillis();
        }
    }

    /**
     * Ease is always switched off, while video, audio and input are switched off only when the
     * stream is running.
     */
    private void StopAvc() {
        SetEaseAbs(false);
        if (isRunning) {
            switchAVCAbs(false);
        }
    }

    private void showGameDisconnect() {
        showGameDisconnectImpl(true);
    }

    /**
     * Marks the stream stopped, flushes queued audio and schedules the release 150 ms later even
     * when no error is reported. It reports 6041 and records the disconnect time if the connection
     * never succeeded, and 6075 otherwise.
     */
    private void showGameDisconnectImpl(boolean needShowMsg) {
        WLLog.e("showGameDisconnect", "------->running....");
        mObrevoVideoUtil.setStarted(false);
        isRunning = false;
        SetEaseAbs(false);

        if (mAudioPlayUtil != null) {
            mAudioPlayUtil.clearAudioBufferQueue();
        }
        mHandler.postDelayed(releaseRunnable, 3 * 50);
        if (isShowErrorMsg) {
            return;
        }
        if (!needShowMsg) {
            WLLog.d(TAG, "do not throwErrorMsg!!!");
            return;
        }
        if (!isConnect) {
            send2StartGameError(6041, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_connect_host_fail));
            setDisconnectTime();
        } else {
            send2StartGameError(6075, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_disconnect_error));
        }
    }

    /**
     * Applies one flag to video, audio and input together, and only while running.
     */
    private void switchAVCAbs(boolean isAVC) {
        if (isRunning) {
            WLLog.e(TAG, "switch ------>> " + isAVC);
            switchAVCAbs(isAVC, isAVC, isAVC);
        }
    }

    /**
     * Prefers the listener's rotation when it can detect orientation and otherwise asks the
     * default display; with neither a listener nor a context it falls back to 0.
     */
    public int getWindowRotation() {
        WindowRotationUtils rotationUtils = this.mWindowRotationUtils;
        OrientationEventListener orientationListener = rotationUtils.orientationListener;
        int rotation;
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            rotation = rotationUtils.rotation;
        } else {
            Context context = rotationUtils.context;
            if (context != null) {
                rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            } else {
                WLLog.w(WindowRotationUtils.TAG, "context is null will return 0");
                rotation = 0;
            }
        }
        // only ROTATION_90, ROTATION_180 and ROTATION_270 are reported as they are, anything else
        // is 0
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
            return rotation;
        }
        return 0;
    }

    /**
     * Reports the orientation to the listener as info 6083 JSON; remote resolution changes are
     * ignored for ARM games.
     */
    private void switchVideo(boolean landscape, SwitchVideoTypeEnum switchVideoTypeEnum) {
        WLLog.d(TAG_SWITCH, mGameConfigParams.mGameSchemeEnum + " 切换成横屏=" + landscape + " switchVideoType=" + switchVideoTypeEnum.toString());

        switch (switchVideoTypeEnum) {
            case REMOTE_RESOLUTION_CHANGE:
                if (mGameConfigParams.mGameSchemeEnum == GameSchemeEnum.ARM_GAME) {
                    WLLog.d(TAG_SWITCH, "switchVideo return");
                    return;
                }
                break;
            default:
                break;
        }
        String screen_orientation = landscape ? "landscape" : "portrait";
        JSONObject json = new JSONObject();
        try {
            json.put("screen_orientation", screen_orientation);
            json.put("switch_video_type", switchVideoTypeEnum.value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send2StartGameInfo(6083, json.toString());
        // On API 28 and below the decoder is also reset and an I-frame requested after the
        // orientation change.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (mObrevoVideoUtil != null) {
                mObrevoVideoUtil.setPlaying(false);
                WLLog.e(TAG, "qmt 特殊的resetCodec isSendChangeGameResolution = " + isSendChangeGameResolution);
                mObrevoVideoUtil.ResetMediaCodec();
                mObrevoVideoUtil.requestIFrame(RequestIFrameTypeEnum.reSetMediaCodec);
            }
        }
    }

    /**
     * Forwards the buffer as what 27; the length argument is not put into the message.
     */
    public void MsgFromGameAbs(byte[] buffer, int length) {
        if (mGameHandler != null) {
            Message temp = mGameHandler.obtainMessage(27);
            temp.obj = buffer;
            mGameHandler.sendMessage(temp);
        }
    }

    /**
     * Sends what 28, with the key and length in the message bundle and the buffer as obj.
     */
    public void MsgFromGameWithKeyAbs(String key, byte[] buffer, int length) {
        if (mGameHandler != null) {
            Message temp = mGameHandler.obtainMessage(28);
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            bundle.putInt("length", length);
            temp.setData(bundle);
            temp.obj = buffer;
            mGameHandler.sendMessage(temp);
        }
    }

    /**
     * Entry point for native callbacks: cmd names the event and arg, arg1 and arg2 carry its
     * values as strings. Any callback clears isConnecting. Branches are tried in order and several
     * match by contains, so a cmd that holds two keys goes to the earlier branch.
     */
    public void MsgFromCppAbs(String cmd, String arg, String arg1, String arg2) {
        isConnecting = false;
        if (WLCGStringUtils.isNotEmpty(cmd)) {
            // "1" reports 6042, sends the device description, runs auth when requested, and marks
            // the session connected; "0" tears the session down as a failed connect.
            if (cmd.equals("onConnected") && WLCGStringUtils.isNotEmpty(arg)) {
                if (arg.equals("1")) {
                    send2StartGameInfo(6042,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_connect_success));
                    String device_symbol = WLCGDeviceUtil.INSTANCE.getDeviceInfoStr(mApplication, mGameConfigParams.mOAID,mGameConfigParams.mUA, mGameConfigParams.mDeviceType);
                    WLLog.i("XY","  getDeviceInfoStr======>"+device_symbol);
                    AndroidCmdAbs(CMDEnum.MICRO_TERMINAL.callCmd, device_symbol, "", "");

                    // Auth runs in order: AUTH_V2 with the SDP info (an empty JSON object when no
                    // SDP service is registered), then AUTH, or AUTH_EX when a uid is present,
                    // then the auth timeout.
                    if(isAuth){
                        GetSdkSdpProtocol getSdkSdpProtocol = WLCGProtocolService.getService(GetSdkSdpProtocol.class);
                        String sdpInfo;
                        if (getSdkSdpProtocol != null) {
                            sdpInfo = getSdkSdpProtocol.getSdkSdpInfo(mActivity);
                        } else {
                            sdpInfo = new JSONObject().toString();
                        }

                        AndroidCmdAbs(CMDEnum.AUTH_V2.callCmd, sdpInfo, "", "");
                        WLLog.i("XY","  SDPINFO======>"+sdpInfo.toString());
                        if (WLCGStringUtils.isEmpty(mGameConfigParams.uid)) {
                            AndroidCmdAbs(CMDEnum.AUTH.callCmd, mGameConfigParams.token, mGameInfo.video_codec + "", "");
                        } else {
                            AndroidCmdAbs(CMDEnum.AUTH_EX.callCmd, mGameConfigParams.token, mGameInfo.video_codec + "", mGameConfigParams.uid);
                        }
                        mHandler.postDelayed(authRunnable, WLCGSDKConstants.Time.AUTH_TIME);
                    }

                    SetVideoAreaAbs((short) 0, (short) 0, (short) 0, (short) 0);
                    isConnect = true;
                } else if (arg.equals("0")) {
                    showGameDisconnect();
                    removeConnectRunnable();
                }
            } else if (cmd.equals("onDisconnect")) {
                // AUTHFLAG is set so a pending authRunnable does not add a timeout report to the
                // disconnect.
                WLLog.debug_e("MsgFromCpp", "cmd=== " + cmd);
                AUTHFLAG = true;
                showGameDisconnect();
                removeConnectRunnable();
            } else if (cmd.equals("audio_lost")) {
                try {
                    if (!ONPAUSE_SEND) {
                        send2StartGameInfo(6091, arg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (cmd.equals("video_lost")) {
                // Loss reports: 6093 first, then 6092 with arg1 when present; both are suppressed
                // while paused.
                if (!ONPAUSE_SEND) {
                    try {
                        send2StartGameInfo(6093, 1);
                        if (WLCGStringUtils.isNotEmpty(arg1)) {
                            send2StartGameInfo(6092, arg1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (cmd.contains("发生卡顿")) {

                try {
                    if (!ONPAUSE_SEND) {
                        send2StartGameInfo(6092, arg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (cmd.contains("OnAuthResult")) {
                // Any auth result clears the timeout, including a failure; only a success is
                // reported, as 6080.
                AUTHFLAG = true;
                if (WLCGStringUtils.isNotEmpty(arg)) {
                    if (arg.contains("success")) {
                        send2StartGameInfo(6080, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_auth_success));
                    }
                }
            } else if (cmd.contains("BitrateChange") && WLCGStringUtils.isNotEmpty(arg)) {
                // arg is the new bitrate and arg2 the size. Example: "1920x1080" is landscape
                // since 1920 > 1080; if the container says the size did not change nothing more
                // happens, otherwise 6112 is reported and the orientation switch runs. An empty
                // arg2 or one containing "0x0" skips the size handling, and a parse failure still
                // reports the raw arg2 as 6112.
                try {
                    mGameInfo.video_bitrate = Integer.parseInt(arg);
                    if (!WLCGStringUtils.isNotEmpty(arg2) || arg2.contains("0x0")) {
                        return;
                    }
                    try {
                        String[] size = arg2.split("x");
                        int width = Integer.parseInt(size[0]);
                        int height = Integer.parseInt(size[1]);
                        if (!mGameContainer.updateServerVideoSize(width, height)) {
                            return;
                        }
                        send2StartGameInfo(6112, arg2);
                        switchVideo(width > height, SwitchVideoTypeEnum.REMOTE_RESOLUTION_CHANGE);
                        // Only after setGameResolution is the codec reset to the new size; the
                        // flag is cleared so that one request causes one reset.
                        if (!isSendChangeGameResolution) {
                            return;
                        }
                        mObrevoVideoUtil.setPlaying(false);
                        mObrevoVideoUtil.setVideoFormatWidthHeight(width, height);
                        WLLog.e(TAG, "qmt isSendChangeGameResolution = " + isSendChangeGameResolution);
                        mObrevoVideoUtil.ResetMediaCodec();
                        mObrevoVideoUtil.requestIFrame(RequestIFrameTypeEnum.reSetMediaCodec);
                        isSendChangeGameResolution = false;
                    } catch (Exception e) {
                        WLLog.e(TAG, "get server width height error " + e.getLocalizedMessage());
                        send2StartGameInfo(6112, arg2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains(CMDEnum.GAME_EXIT.resultCmd) && WLCGStringUtils.isNotEmpty(arg)) {
                try {
                    if (arg.contains("-")) {
                        String[] aa = arg.split("-");
                        send2StartGameError(Integer.parseInt(aa[0]), aa[1]);
                        showGameDisconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (TextUtils.equals(cmd, CMDEnum.GAME_EXIT_V2.resultCmd)) {
                try {
                    send2StartGameError(Integer.parseInt(arg), arg1);
                    showGameDisconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("first_audio")) {
                send2StartGameInfo(6094, "");
            } else if (cmd.contains("OnCursorData")) {
                WLLog.d(TAG, "OnCursorData:arg=" + arg + " userIndex=" + arg2 + " data=" + arg1);

                // All three arguments must be present; when arg1 is not JSON it is wrapped with
                // the hotspot at 0,0.
                if (WLCGStringUtils.isNotEmpty(arg) && WLCGStringUtils.isNotEmpty(arg1) && WLCGStringUtils.isNotEmpty(arg2)) {
                    // 1 = show, 0 = hide
                    int opeartor = arg.contains("show") ? 1 : 0;
                    // arg1 is either a json object or the raw cursor data
                    try {
                        JSONObject json = new JSONObject(arg1);
                        WLLog.d(TAG, "get CursorData from json");
                        try {
                            json.put("isShow", opeartor);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendCursorData(json);
                    } catch (Exception e) {
                        WLLog.e(TAG, "get CursorData from arg1--->", e);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("isShow", opeartor);
                            json.put("data", arg1);
                            json.put("xHotspot", 0);
                            json.put("yHotspot", 0);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        sendCursorData(json);
                    }
                }
            } else if (cmd.contains("OnCursorPos")) {
                // The values are parsed here and scaled on the main thread, where the view's
                // position is read.
                if (mHandler != null && WLCGStringUtils.isNotEmpty(arg) && WLCGStringUtils.isNotEmpty(arg1)) {
                    try {
                        Message message = mHandler.obtainMessage();
                        message.what = UPDATE_ON_CURSOR_POS;
                        message.arg1 = Integer.parseInt(arg);
                        message.arg2 = Integer.parseInt(arg1);
                        mHandler.sendMessage(message);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            } else if (cmd.equalsIgnoreCase("ping")) {
                // The ping is kept for the next report; an empty arg stores 0.
                try {
                    if (WLCGStringUtils.isNotEmpty(arg)) {
                        mGameStatisticsData.ping_data = Integer.parseInt(arg);
                    } else {
                        mGameStatisticsData.ping_data = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.equalsIgnoreCase("udpping")) {
                try {
                    if (WLCGStringUtils.isNotEmpty(arg)) {
                        mGameStatisticsData.udpping = Integer.parseInt(arg);
                    } else {
                        mGameStatisticsData.udpping = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (cmd.contains("first_video")) {
                // First frame: marks running, sends UI message 19, reports 6111 only on a first
                // connect, enables the streams unless IsSurfaceViewD, restarts the resend loop,
                // resyncs if the app was in the background, stops again if paused, and runs a
                // pending downgrade 300 ms later.
                isRunning = true;
                handleUIRequest(19, "");

                if (!reConnect && WLCGStringUtils.isNotEmpty(arg)) {
                    send2StartGameInfo(6111, arg);
                }
                getBitratePosition();
                if (!mObrevoVideoUtil.IsSurfaceViewD()) {
                    SetEaseAbs(true);
                    switchAVCAbs(true);
                } else {
                    switchAVCAbs(false);
                }
                mGameHandler.removeCallbacks(dataRunnable);
                mGameHandler.post(dataRunnable);
                if (mGameConfigParams.backstage != null && mGameConfigParams.backstage) {
                    setStateSync(StateSyncEnum.ON_RESUME);
                }
                if (mGameConfigParams.mPauseFlag) {
                    StopAvc();
                }
                if (decoderDowngradeRunnable != null) {
                    mHandler.postDelayed(decoderDowngradeRunnable, 300L);
                }

            } else if (cmd.contains("声音卡顿")) {// arg为卡顿时间
                if (!ONPAUSE_SEND) {
                    send2StartGameInfo(6110, arg);
                }
            } else if (cmd.contains(CMDEnum.OFFLINE.resultCmd)) {
                // Handled once per started video, since the branch clears the started flag itself.
                // arg has the form "code-message" with exactly one dash.
                try {
                    if (mObrevoVideoUtil.isStarted() && WLCGStringUtils.isNotEmpty(arg)) {
                        String[] values = arg.split("-");
                        if (values.length == 2) {
                            String codeStr = values[0];
                            String offlineMsg = values[1];
                            int code = Integer.parseInt(codeStr);
                            if (code == 1110) {
                                AUTHFLAG = true;
                            }
                            mObrevoVideoUtil.setStarted(false);
                            String disconnectMsg = ProcessDisconnectTime(offlineMsg);
                            // && binds tighter than ||, so codes other than 1110 and 1112 keep
                            // their own code, as do 1110 and 1112 when no duration JSON was
                            // produced. Example: 1112 after a 70 s pause with a 60 s limit becomes
                            // error 6064 carrying the JSON, while 1112 after a 10 s pause stays
                            // 1112.
                            if (code != 1110 && code != 1112 || TextUtils.isEmpty(disconnectMsg)) {
                                send2StartGameError(code, offlineMsg);
                            } else {
                                send2StartGameError(6064, !TextUtils.isEmpty(disconnectMsg) ? disconnectMsg : offlineMsg);
                            }
                            showGameDisconnect();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.OFFLINE_V2.resultCmd)) {
                // Same handling as OFFLINE, with the code and the message as separate arguments.
                if (mObrevoVideoUtil.isStarted() && WLCGStringUtils.isNotEmpty(arg)) {
                    try {
                        int code = Integer.parseInt(arg);
                        if (code == 1110) {
                            AUTHFLAG = true;
                        }
                        mObrevoVideoUtil.setStarted(false);
                        String disconnectMsg = ProcessDisconnectTime(arg1);
                        if (code != 1110 && code != 1112 || TextUtils.isEmpty(disconnectMsg)) {
                            send2StartGameError(code, arg1);
                        } else {
                            send2StartGameError(6064, !TextUtils.isEmpty(disconnectMsg) ? disconnectMsg : arg1);
                        }
                        showGameDisconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (cmd.contains("BandwidthAndFPS")) {
                try {
                    // arg is the bandwidth, arg1 the receive fps and arg2 the server fps. A bad
                    // number stops the branch midway, so fields assigned before it keep the new
                    // value and editGameData is skipped.
                    if (isRunning && mObrevoVideoUtil.isStarted() && WLCGStringUtils.isNotEmpty(arg)
                            && WLCGStringUtils.isNotEmpty(arg1) && WLCGStringUtils.isNotEmpty(arg2)) {
                        mGameStatisticsData.receiveFps = Integer.parseInt(arg1);
                        mGameStatisticsData.bandWidth = Integer.parseInt(arg);
                        mGameStatisticsData.serverFps = Integer.parseInt(arg2);
                        editGameData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("RTCStatusReport")) {
                try {
                    // arg is a JSON status report; makeStaticsData parses it and then runs
                    // editGameData itself.
                    if (isRunning && mObrevoVideoUtil.isStarted()) {
                        makeStaticsData(arg);
                    }
                } catch (Exception
                        e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("decode_video_err")) {
                mGameStatisticsData.error_msg = arg;
            } else if (cmd.contains("ime_close")
                    || cmd.contains("open_ime")) {
                // IME events go to the listener unchanged as 31000 JSON.
                sendCmdParams(cmd, arg, arg1, arg2);
            } else if (cmd.contains("open_url")) {
                send2StartGameInfo(6079, arg);
            } else if (cmd.contains("ServerMessage")) {
                try {
                    send2StartGameInfo(6113,
                            WLCGGsonUtils.toJSONString(new String[]{arg, arg1, arg2}));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (cmd.equalsIgnoreCase("PacketLossCont")) {
                // arg2 is "rate,count,time" and arg1 is "num,totalNum,totalTime"; a part without
                // exactly three fields is ignored. Example: arg2 "0.5,3,120" sets the rate to 0.5,
                // the count to 3 and the time to 120.
                try {
                    if (WLCGStringUtils.isNotEmpty(arg2)) {
                        String[] aa = arg2.split(",");
                        if (aa.length == 3) {
                            mGameStatisticsData.packetLossRate = Double.parseDouble(aa[0]);
                            mGameStatisticsData.packetLossCont = Integer.parseInt(aa[1]);
                            mGameStatisticsData.packetLossTime = Integer.parseInt(aa[2]);
                            if (mGameStatisticsData.packetLossRate > 0) {
                                WLLog.i(TAG, arg + "--" + arg1);
                            }
                        }
                    }
                    if (WLCGStringUtils.isNotEmpty(arg1)) {
                        String[] values = arg1.split(",");
                        if (values.length == 3) {
                            mGameStatisticsData.packetLossNum = Integer.parseInt(values[0]);
                            mGameStatisticsData.packetLossTotalNum = Integer.parseInt(values[1]);
                            mGameStatisticsData.packetLossTotalTime = Integer.parseInt(values[2]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.equalsIgnoreCase("BusinessDataConfirm")) {
                // arg is the index from addGameData; removing the packet ends its resends. 6125 is
                // reported even when arg is not a number.
                if (WLCGStringUtils.isNotEmpty(arg)) {
                    WLLog.e(TAG, "BusinessDataConfirm --->>" + arg);
                    try {
                        removeGameData(Integer.parseInt(arg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    send2StartGameInfo(6125, arg);
                }
            } else if (cmd.equalsIgnoreCase("NoInputNotify")) {
                if (WLCGStringUtils.isNotEmpty(arg) && WLCGStringUtils.isNotEmpty(arg1)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("noInputTime", arg);
                    map.put("noInputTotal", arg1);
                    send2StartGameInfo(6066, WLCGGsonUtils.toJSONString(map));

                }
            } else if (cmd.equalsIgnoreCase("onUdpConnected")) {
                if (WLCGStringUtils.isNotEmpty(arg)) {
                    send2StartGameInfo(6123, arg);
                }
            } else if (cmd.equalsIgnoreCase("receive_audio_num")) {
                if (WLCGStringUtils.isNotEmpty(arg)) {
                    try {
                        mGameStatisticsData.receiveAudioNum = Integer.parseInt(arg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (cmd.equalsIgnoreCase("audio_play_total_num")) {
                if (WLCGStringUtils.isNotEmpty(arg)) {
                    try {
                        mGameStatisticsData.playAudioNum = Integer.parseInt(arg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (cmd.equalsIgnoreCase("ResetDecoder")) {
                WLLog.d(TAG_CODEC, "ResetDecoder " + arg);
                send2StartGameInfo(6624, arg1);
                // The landscape flag is true unless arg is exactly "Rotation"; arg1 is reported as
                // 6624 first.
                switchVideo(!TextUtils.equals(arg, "Rotation"), SwitchVideoTypeEnum.RESET_DECODER);
            } else if (cmd.equalsIgnoreCase("ClipBoard")) {
                send2StartGameInfo(6134, arg);

            } else if (TextUtils.equals(cmd.toLowerCase(), "udppingerror")) {
                send2StartGameInfo(6168, arg);
            } else if (TextUtils.equals(cmd, CMDEnum.RESTART_GAME.resultCmd)) {
                // The reply arrived in time, so the pending failure message is cancelled.
                WLLog.d(TAG, "reStartGame success,wait for frame!!!");
                mHandler.removeMessages(RE_START_GAME_FAILED_MESSAGE);
                send2StartGameInfo(6319, OperateResultEnum.SUCCESS.result);
            } else if (cmd.equalsIgnoreCase("SceneMatch")) {
                if (WLCGStringUtils.isNotEmpty(arg)) {
                    try {
                        handleUIRequest(44, arg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (TextUtils.equals(cmd, CMDEnum.CONSULT_AUDIO_VIDEO_STATE.resultCmd)) {
                send2StartGameInfo(30001, arg);
            } else if (TextUtils.equals(cmd, CMDEnum.JANK_AND_BIG_JANK.resultCmd)) {
                try {
                    // Stored for the next report; a bad number leaves the remaining value
                    // unchanged.
                    mWeakNetworkObserve.setJank(Long.parseLong(arg1));
                    mWeakNetworkObserve.setBigJank(Long.parseLong(arg2));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } else if (TextUtils.equals(cmd, CMDEnum.JANK_AND_BIG_JANK_EX.resultCmd)) {
                send2StartGameInfo(6088, "ave_jank:" + arg1 + "--ave_bigJank:" + arg2);
            } else if (TextUtils.equals(cmd, CMDEnum.UDP_RATE_STATISTICS.resultCmd)) {//流量统计
                try {
                    mWeakNetworkObserve.setCurrentFlow(Long.parseLong(arg1));
                    mWeakNetworkObserve.setTotalFlow(Long.parseLong(arg2));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.X86_GAME_RESTART.resultCmd)) {
                try {
                    // arg has the form "code-message"; the next decoded frame then reports the
                    // restart as done through onVideoDecodeAbs.
                    String[] args = arg.split("-");
                    if (args != null && args.length >= 2) {
                        sendGameReStartMsg(0, args[0], args[1]);
                        mGameConfigParams.needMonitorFirstFrame = true;
                    } else {
                        WLLog.e(TAG, "x86GameReStart message error:" + arg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.X86_GAME_RESTART_V2.resultCmd)) {
                sendGameReStartMsg(0, arg, arg1);
                mGameConfigParams.needMonitorFirstFrame = true;
            } else if (TextUtils.equals(cmd, CMDEnum.CAMERA_CMD.resultCmd)) {
                send2StartGameInfo(6623, arg);
            } else if (TextUtils.equals(cmd, CMDEnum.DeviceStatus.resultCmd)) {
                WLLog.d(TAG, "DeviceStatus arg=" + arg + " arg1=" + arg1);
                CloudDeviceStatusEntity cloudDeviceStatusEntity = new CloudDeviceStatusEntity();
                cloudDeviceStatusEntity.setAction(arg);
                cloudDeviceStatusEntity.setInfo(arg1);
                send2StartGameInfo(30002, WLCGGsonUtils.toJSONString(cloudDeviceStatusEntity));

            } else if (TextUtils.equals(cmd, CMDEnum.GSServerVersion.resultCmd)) {
                send2StartGameInfo(6067, arg);
            } else if (TextUtils.equals(cmd, CMDEnum.ReSize.resultCmd)) {
                WLLog.d(TAG, "ResizeTexture: " + arg + "  " + arg1 + "  " + arg2);
                // A reply ends the resize retries.
                removeResizeRetryRunnable();
                send2StartGameInfo(30010, arg);
            } else if (TextUtils.equals(cmd, CMDEnum.SuperResolutionInfo.resultCmd)) {
                WLLog.d(TAG, "sr Info:" + arg + " " + arg1 + " " + arg2);
                // arg1 has the form "avg-max", in the units the native side uses.
                String[] values = arg1.split("-");
                //srAvg---srMax
                if (values != null && values.length >= 2) {
                    try {
                        mGameStatisticsData.srAvgTime = Integer.parseInt(values[0]);
                        mGameStatisticsData.srMaxTime = Integer.parseInt(values[1]);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }

                }
            } else if (TextUtils.equals(cmd, CMDEnum.RenderInfo.resultCmd)) {
                String[] values = arg.split("-");
                if (values != null && values.length >= 1) {
                    try {
                        mObrevoVideoUtil.setRenderFps(Integer.parseInt(values[0]));
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
            } else if (TextUtils.equals(cmd, CMDEnum.DecodecInfo.resultCmd)) {
                try {
                    mObrevoVideoUtil.setDecodecNum(Integer.parseInt(arg));
                    mObrevoVideoUtil.setDecodeEndTime(Integer.parseInt(arg1));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, CMDEnum.ResolutionChanged.resultCmd)) {
                WLLog.d(TAG, "sr formatChange:" + arg + " " + arg1);
                // arg has the form "WxH"; the size is stored and passed to the container, and
                // 30012 is reported whether or not it parsed.
                if (arg.contains("x")) {
                    String[] values = arg.split("x");
                    if (values != null && values.length >= 2) {
                        try {
                            mGameInfo.video_width = Integer.parseInt(values[0]);
                            mGameInfo.video_height = Integer.parseInt(values[1]);
                            mGameContainer.setCloudVideoStreamSize(mGameInfo.video_width, mGameInfo.video_height);
                            String string_brand = android.os.Build.BRAND;
                            if (string_brand != null && !string_brand.equalsIgnoreCase("Xiaomi") && !string_brand.equalsIgnoreCase("Redmi")) {
                                if (string_brand.equalsIgnoreCase("blackshark")) {

                                } else {

                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                send2StartGameInfo(30012, arg);
            } else if (TextUtils.equals(cmd, CMDEnum.SuperResolutionStatus.resultCmd)) {
                WLLog.d(TAG, "SuperResolutionStatus: 超分连续20次失败");
                send2StartGameInfo(30013, arg);
            } else if (TextUtils.equals(cmd, CMDEnum.initOpenGlError.resultCmd)) {
                // The session is torn down without an error report, and 30015 follows 300 ms
                // later.
                if (mGameHandler != null) {
                    showGameDisconnectImpl(false);
                    send2StartGameInfo(30015, arg, 300L);
                }
            } else if (TextUtils.equals(cmd, CMDEnum.DropFrameStatistics.resultCmd)) {
                sendCmdParams(cmd, arg, arg1, arg2);
            } else if(TextUtils.equals(cmd, CMDEnum.SwapGsInfo.resultCmd)){
                WLLog.debug_d(TAG,"SwapGsInfo = " +arg);
                try {
                    // A payload that does not parse leaves the previous entity and skips the 6631
                    // report.
                    sGsSDPEntity = WLCGGsonUtils.parseObject(arg, GsSDPEntity.class);
                    reportSDKInfo(6631, arg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Missing keys come back from optString as "", and parsing "" throws NumberFormatException.
     * That is not a JSONException, so it reaches the caller's catch, fields assigned before it
     * keep their new values, and editGameData is not run.
     */
    private void makeStaticsData(String ss) {
        if (WLCGStringUtils.isEmpty(ss)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(ss);
            String exp_since_last = json.optString("exp_since_last");
            String lost_rate = json.optString("lost_rate");
            String lost_since_last = json.optString("lost_since_last");
            String audio_bps = json.optString("audio_bps");
            String video_all_bps = json.optString("video_all_bps");
            String video_src_bps = json.optString("video_src_bps");
            String video_fec_bps = json.optString("video_fec_bps");
            String video_rtx_bps = json.optString("video_rtx_bps");
            String video_packetes = json.optString("video_packetes");
            String video_rtx_packetes = json.optString("video_rtx_packetes");
            String video_fec_packetes = json.optString("video_fec_packetes");
            String video_packetes_lost = json.optString("video_packetes_lost");
            String jitter = json.optString("jitter");
            String time_jitter = json.optString("time_jitter");
            String last_packet_received = json.optString("last_packet_received");
            //audio数量 audio分片播放数量
            String audio_num = json.optString("receive_audio_num");
            String audio_play = json.optString("audio_play_total_num");
            String bandWidth = json.optString("bandwidth_statictis");
            String fps = json.optString("recv_fps");
            String serFps = json.optString("server_fps");

            mGameStatisticsData.receiveFps = Integer.parseInt(fps);
            mGameStatisticsData.bandWidth = Integer.parseInt(bandWidth);
            mGameStatisticsData.serverFps = Integer.parseInt(serFps);
            mGameStatisticsData.packetLossRate = Double.parseDouble(lost_rate);
            mGameStatisticsData.packetLossNum = Integer.parseInt(lost_since_last);
            mGameStatisticsData.packetLossTotalNum = Integer.parseInt(exp_since_last);

            mGameStatisticsData.receiveAudioNum = Integer.parseInt(audio_num);
            mGameStatisticsData.playAudioNum = Integer.parseInt(audio_play);

            mGameStatisticsData.setAudioBps(audio_bps);
            mGameStatisticsData.setVideoAllBps(video_all_bps);
            mGameStatisticsData.setVideoFecBps(video_fec_bps);
            mGameStatisticsData.setVideoFecPacketes(video_fec_packetes);
            mGameStatisticsData.setVideoPacketes(video_packetes);
            mGameStatisticsData.setVideoPacketesLost(video_packetes_lost);
            mGameStatisticsData.setVideoRtxBps(video_rtx_bps);
            mGameStatisticsData.setVideoRtxPacketes(video_rtx_packetes);
            mGameStatisticsData.setVideoSrcBps(video_src_bps);

            mGameStatisticsData.setJitter(jitter);
            mGameStatisticsData.setTimeJitter(time_jitter);
            mGameStatisticsData.setLastPacketReceived(last_packet_received);
            // Current flow is audio plus video bps, and total flow adds it to the running total.
            // Example: 64000 + 3000000 gives a current flow of 3064000, which is then added to the
            // total.
            mWeakNetworkObserve.setCurrentFlow(Long.parseLong(audio_bps) + Long.parseLong(video_all_bps));
            mWeakNetworkObserve.setTotalFlow(mWeakNetworkObserve.getCurrentFlow() + mWeakNetworkObserve.getTotalFlow());

            editGameData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts info 31000 with the JSONObject itself as obj; null arguments leave their keys out,
     * since org.json removes a key that is put with a null value.
     */
    public void sendCmdParams(String cmd, String arg, String arg1, String arg2) {
        if (mGameHandler != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("cmd", cmd);
                json.put("arg", arg);
                json.put("arg1", arg1);
                json.put("arg2", arg2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            send2StartGameInfo(31000, json);
        }
    }

    /**
     * The cursor JSON goes as a string in what 35.
     */
    public void sendCursorData(JSONObject json) {
        if (mGameHandler != null) {
            Message message = mGameHandler.obtainMessage(35);
            message.obj = json.toString();
            message.sendToTarget();
        }
    }

    public void handleUIRequest(int what, String msg) {
        if (mGameHandler != null) {
            Message message = mGameHandler.obtainMessage(what);
            message.obj = msg;
            mGameHandler.sendMessage(message);
        }
    }

    public void handleUIRequest(int what, int arg1, int arg2, String msg) {
        if (mGameHandler != null) {
            Message message = mGameHandler.obtainMessage(what);
            message.obj = msg;
            message.arg1 = arg1;
            message.arg2 = arg2;
            mGameHandler.sendMessage(message);
        }
    }

    @Deprecated
    public void openGRTCInputMethod(boolean isUse) {
        mGameConfigParams.useGRTCInputMethod = isUse;
    }

    /*
     * 启用sdk 新 键盘输入法
     * */
    public void openNewInputMethod(boolean isUse) {
        mGameConfigParams.isNewInputMehtod = isUse;
        WLLog.e("cu_android", "openNewInputMethod -->> " + isUse);
    }


    public void reportSDKInfo(int typeInfo, String info) {
        send2StartGameInfo(typeInfo, info);
    }


    public abstract void SendStartGameKeyAbs(byte[] keyBytes, int keyLen, String sdkSdpInfo);

    public abstract void SendVideoAbs(byte[] bytes);

    public abstract void SetVideoAreaAbs(short left, short top, short width, short height);

    /**
     * A no-op here; subclasses override it to apply the ease setting.
     */
    public void SetEaseAbs(boolean _enable) {
    }

    public abstract void InputSensorAbs(byte[] builder2, int length2);

    public abstract void InputV2Abs(byte[] lT, int count);

    public abstract void InputSensorV2Abs(byte[] builder2, int length);

    public abstract void SendAudioAbs(short[] audio_pcm);

    public abstract void InputAbs(byte[] msg, int l);

    public abstract void InputStringAbs(String msg);

    /**
     * In this class only connectServer reads the result: for INIT_CLIENT, any value other than 1
     * arms the connect timeout and marks the attempt as connected.
     */
    public abstract int AndroidCmdAbs(String cmd, String arg, String arg1, String arg2);

    public abstract void TouchEventAbs(int motionEvent, int pointId, int count, int x, int y, int extra);

    public abstract void SendDataToGameAbs(byte[] buffer, int length, int index);

    public abstract void SendDataToGameWithKeyAbs(int index, String key, byte[] buffer, int length);

    public abstract void HighFqDataToGameAbs(String key, byte[] buffer, int length);

    /**
     * Called by msgRunnable about once a millisecond on the main thread; its result is ignored.
     */
    public abstract boolean runOnceAbs();

    public abstract void initRenderAbs(Surface surface, int width,
                                       int height);

    public abstract void switchAVCAbs(boolean switchVideo, boolean switchAudio, boolean switchInput);

    public abstract void setChannelTypeAbs(String Type);

    public void superResolutionSwitch(boolean savePhoto) {
        // The flag is sent as "1" or "0".
        AndroidCmdAbs(CMDEnum.SuperResolutionSwitch.callCmd, savePhoto ? "1" : "0", "", "");
    }

    public void setVideoArea(short left, short top, short width, short height) {
        // Ignored until connected; the video helper is told an area is in use before the native
        // call.
        if (isConnect) {
            mObrevoVideoUtil.setArea(true);
            SetVideoAreaAbs(left, top, width, height);
        }
    }

    public void connectServer(String server, int audioPort, int inputPort, String token, String uid, int video_codec, int timeOut) {
        // Connects with auth enabled.
        connectServer(server, audioPort, inputPort, token, uid, video_codec, timeOut, true);
    }

    /**
     * The application and activity from initSurfaceView are required, and an empty server or token
     * or a negative audio port reports 6041. A call after an earlier successful INIT_CLIENT
     * becomes a reconnect that keeps the decoder. The client then sends NDK init, INIT_CLIENT and
     * the codec type, and arms the connect timeout unless INIT_CLIENT returned 1.
     */
    public void connectServer(String server, int audioPort, int inputPort, String token, String uid, int video_codec, int timeOut, boolean auth) {
        if (mApplication == null || mActivity == null) {
            WLLog.e("GAMEERROR", "mApplication is null.");
            return;
        }
        if (WLCGStringUtils.isEmpty(server) || WLCGStringUtils.isEmpty(token)
                || audioPort < 0
        ) {
            send2StartGameError(6041
                    , WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_connect_host_fail_parameter_error));
            return;
        }
        // Spaces are stripped from the server string before it goes to INIT_CLIENT.
        String gameCodes = server.replace(" ", "");
        isAuth = auth;
        mGameConfigParams.recordNum = 0;
        isDecoderDowngrading = false;
        isConnecting = true;
        if (ExitGame) {
            return;
        }
        GameListenerHandler.isStopped = false;
        isShowErrorMsg = false;
        if (mGameConfigParams.isConnected) {
            reConnect = true;
        }
        // The pump starts only on a first connect; a reconnect instead marks the video started but
        // not playing and resets or recreates the decoder.
        if (!reConnect) {
            mHandler.post(msgRunnable);
        } else {
            mObrevoVideoUtil.setStarted(true);
            mObrevoVideoUtil.setPlaying(false);
            isSendTouchDown = false;
            if (!mObrevoVideoUtil.IsSurfaceViewD()) {
                try {
                    // Same codec: the existing decoder is reset. Otherwise the mime type is
                    // switched and the decoder recreated.
                    if (mGameInfo.video_codec == video_codec) {
                        WLLog.i("ObreVoVideoUtil", "解码器没变");
                        mObrevoVideoUtil.ResetMediaCodec();
                    } else {
                        initMimeType(video_codec);
                        WLLog.i("ObreVoVideoUtil", "解码器改变了");
                        mObrevoVideoUtil.reCreateMediaCodec(true);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        isConnect = false;

        mGameConfigParams.token = token;
        mGameConfigParams.uid = uid;
        isInitClient = true;
        if (mGameConfigParams.isControlClient) {
            setChannelTypeAbs("控制流通道");
        } else {
            setChannelTypeAbs("主通道");
        }
        // The NDK init gets "0" when super-resolution is supported and "1" otherwise.
        AndroidCmdAbs(NDKMediaCodecCMDEnum.init.cmd, sSuportSr ? "0" : "1", "", "");

        int error = AndroidCmdAbs(CMDEnum.INIT_CLIENT.callCmd,
                gameCodes, audioPort + "", inputPort + "");
        AndroidCmdAbs(CMDEnum.InitCodecType.callCmd, "", mGameInfo.video_codec + "", "");
        mGameConfigParams.connectTimeOut = timeOut;
        mGameConfigParams.startConnectTime = System.currentTimeMillis();
        // Example: a 15000 ms timeout with a result of 0 posts connectRunnable 15000 ms later and
        // marks the attempt connected.
        if (error != 1) {
            mGameHandler.postDelayed(connectRunnable, mGameConfigParams.connectTimeOut);
            mGameConfigParams.isConnected = true;
        }
    }

    @TargetApi(16)
    public void initSurfaceView(Application app, Activity activity,
                                GameContainer gameContainer, int videoCode, boolean isControlClient, GameListener listener) {
        mApplication = app;
        mActivity = activity;
        mGameConfigParams.isControlClient = isControlClient;
        initHandler(listener);
        if (mGameConfigParams.audioSimpleBate) {
            WLLog.e(TAG, "设置低延迟模式: 48000");
            AndroidCmdAbs(CMDEnum.AUDIO_SIMPLE_RATE.callCmd, "48000", "", "");
        } else {
            WLLog.e(TAG, "音频播放模式: 44100");
            AndroidCmdAbs(CMDEnum.AUDIO_SIMPLE_RATE.callCmd, "44100", "", "");
        }
        mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(mApplication, "wlcg_sdk_setting");

        // The server-to-client timeout defaults to 60000 ms when the storage key is absent;
        // ProcessDisconnectTime reads it.
        Integer connectTimeOut = mStorageProtol.getInt("gs2client_timeout", 60000);
        mGameConfigParams.sConnectTimeOut = connectTimeOut;
        mGameContainer = gameContainer;
        init();
        initMimeType(videoCode);
        resetData();

        mObrevoVideoUtil.initSurfaceView(activity, gameContainer, sSuportSr);

        /*
         * 使用1080视频格式
         * */
        mObrevoVideoUtil.setUse1080VideoFormat(mGameConfigParams.use1080VideoFormat);
        /*
         * 使用华为云业务 低延迟模式
         * */
        mObrevoVideoUtil.setUseHuaweiLowlatency(mGameConfigParams.useHuaweiLowlatency);

        mObrevoVideoUtil.setControlClient(isControlClient);
        // Decoder fallbacks reported by the video helper: a resolution reset sends
        // SetGameResolution and reports 6350, while a switch to AVC goes through
        // onVideoDecodePostMsg as 6130, which starts the downgrade.
        mObrevoVideoUtil.setIDecodeCompatibility(new IDecodeCompatibility() {
            @Override
            public void ResetGameResolution(int width, int height, DecoderDowngradeEnum decoderDowngradeEnum) {
                WLLog.debug_d(TAG, "qmt ResetGameResolution: " + width + "x" + height);
                AndroidCmdAbs(CMDEnum.SetGameResolution.callCmd, width + "", height + "", "");
                JSONObject json = new JSONObject();
                try {
                    json.put("type", decoderDowngradeEnum);
                    json.put("value", decoderDowngradeEnum.value);
                    json.put("resolution", width + "x" + height);
                    // 21 means HEVC and 18 AVC, the same coding initMimeType uses.
                    json.put("mime", mObrevoVideoUtil.isUseHevc() ? 21 : 18);
                    if (DecoderDowngradeEnum.DECODE_DEMOTION_TO_AVC_RESET_GAME_RESOLUTION == decoderDowngradeEnum) {
                        json.put("msg", WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_degrade_resolution_reset_decoder));
                    } else {
                        json.put("msg", WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_degrade_resolution));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                send2StartGameInfo(6350, json.toString());
            }

            @Override
            public void ResetVideoDecoderToAvc() {
                WLLog.debug_d(TAG, "qmt ResetVideoDecoderToAvc ");
                JSONObject json = new JSONObject();
                try {
                    json.put("type", DecoderDowngradeEnum.DECODE_DEMOTION_TO_AVC);
                    json.put("value", DecoderDowngradeEnum.DECODE_DEMOTION_TO_AVC.value);
                    json.put("mime", 18);
                    json.put("msg", WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_demotion_tips));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onVideoDecodePostMsg(6130,
                        json.toString());
            }

            @Override
            public boolean isArmGame() {
                return mGameConfigParams.mGameSchemeEnum == GameSchemeEnum.ARM_GAME;
            }

        });

        ExitGame = false;
        isConnecting = false;
        mHandler.post(getAppExtraDataRunnable);
    }

    private void getBitratePosition() {
        if (mStorageProtol != null) {
            // Falls back to level 0 when nothing was stored.
            mDiaplayPostion = mStorageProtol.getInt("VideoBitrate", 0);
        }
    }

    private void init() {
        // Defaults to 1280x720 until a real stream size is known; the last argument is true on API
        // 31 and above.
        int w = 1280;
        int h = 720;
        if (null != mGameInfo
                && mGameInfo.video_width > 0
                && mGameInfo.video_height > 0) {
            w = mGameInfo.video_width;
            h = mGameInfo.video_height;
        }
        mObrevoVideoUtil.init(this, w, h, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S);
        mWindowRotationUtils = new WindowRotationUtils(mActivity, mGameHandler);
        mWindowRotationUtils.start();
        startAudioPlay();
    }

    /**
     * A new game handler is built for each listener, while the main handler is reused once
     * created.
     */
    private void initHandler(GameListener listener) {
        mGameHandler = new GameListenerHandler(listener);
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case UPDATE_ON_CURSOR_POS:
                            if (mGameContainer != null) {
                                View view = mGameContainer.getView();
                                PointF point = mGameContainer.getTouchScalePoint();
                                if (view != null && point != null) {
                                    int left = view.getLeft();
                                    int top = view.getTop();
                                    // Scales stream coordinates to the view and offsets them by
                                    // its position. Example: x 100 with scale 1.5 and left 20
                                    // gives 170.
                                    handleUIRequest(36, (int) (msg.arg1 * point.x) + left, (int) (msg.arg2 * point.y) + top, "");
                                }
                            }
                            break;
                        case RE_START_GAME_FAILED_MESSAGE:
                            WLLog.d(TAG, "run restartGame fail!!!");
                            send2StartGameInfo(6319, OperateResultEnum.FAIL.result);
                            break;
                    }
                }
            };
        }
    }

    private void initMimeType(int video_codec) {
        // Only 21 selects HEVC; any other value, 0 included, falls back to 18.
        mObrevoVideoUtil.setUseHevc(video_codec == 21);
        mGameInfo.video_codec = mObrevoVideoUtil.isUseHevc() ? 21 : 18;
    }

    /**
     * Marks exit, empties both handler queues, sends stop or release, resets the state, then frees
     * audio, video, rotation and recording. exitGame must run before resetData, which clears the
     * isInitClient flag it checks.
     */
    public void onDestroy(boolean isStopGame) {
        ExitGame = true;
        WLLog.e(TAG_CODEC, "onDestroy: 清掉缓存");

        // A reconnect still waiting for its first native reply gets 1.5 s before teardown.
        if (reConnect && isConnecting) {
            try {
                Thread.sleep(1500L);
            } catch (Exception exception) {
            }
        }

        GamePadEventProtocol gamePadEventProtocol = WLCGProtocolService.getService(GamePadEventProtocol.class);
        if(gamePadEventProtocol != null){
            gamePadEventProtocol.resetData();
        }

        if (mHandler != null) {
            if (authRunnable != null) {
                mHandler.removeCallbacks(authRunnable);
            }

            mHandler.removeCallbacks(getAppExtraDataRunnable);
            // Clearing with null also drops the restart failure timer, the resize retries and any
            // pending release.
            mHandler.removeCallbacksAndMessages(null);

        }
        if (mGameHandler != null) {
            if (connectRunnable != null) {
                mGameHandler.removeCallbacks(connectRunnable);
            }
            mGameHandler.removeCallbacksAndMessages(null);
        }
        isRunning = false;
        isShowErrorMsg = false;
        isConnect = false;

        mObrevoVideoUtil.setStarted(false);

        exitGame(isStopGame);

        resetData();
        // Audio and video release finishes on the codec worker thread: audio and playback first,
        // then the video component and the super resolution state.
        ObreVoAsyncCreateCodecTask.getInstance().execute(() -> {
            new WorkThreadReleaseTask().run();
            new com.obrevo.mobile.WorkThreadReleaseTask().WorkThread();
        });

        if (mGameContainer != null) {
            mGameContainer = null;
        }
        mApplication = null;
        mActivity = null;
        /*
         * 关闭保存视频流到文件中
         * */
        SaveVideoStreamProtocol saveVideoStreamProtocol = WLCGProtocolService.getService(SaveVideoStreamProtocol.class);
        if(saveVideoStreamProtocol != null){
            saveVideoStreamProtocol.close();
        }


        if (mWindowRotationUtils != null) {
            mWindowRotationUtils.release();
            mWindowRotationUtils = null;
        }

        AudioPlayUtil audioPlayUtil = mAudioPlayUtil;
        if (null != audioPlayUtil) {
            audioPlayUtil.setExitGame(true);
        }
        // Held under the same class lock as WorkThreadReleaseTask, so the player is released and
        // nulled by one side only.
        synchronized (GameSuperClass.class) {
            releaseAudioPlay();
        }
        WLLog.e(TAG, "stoping Game =======================>>>>>.....");
    }

    @Override
    public void onOutputFormatChange(int width, int height) {
        WLLog.d(TAG, "onOutputFormatChange width:" + width + "   height:" + height);
        mGameInfo.video_width = width;
        mGameInfo.video_height = height;
        mGameContainer.setCloudVideoStreamSize(width, height);
    }

    public void releaseAudioPlay() {
        // Pauses before releasing; startAudioPlay builds a new player afterwards.
        if (null != mAudioPlayUtil) {
            mAudioPlayUtil.setOnPause(true);
            mAudioPlayUtil.release();
            mAudioPlayUtil = null;
        }
    }

    public void startAudioPlay() {
        // The player is built once and then unpaused and started on every call.
        if (mAudioPlayUtil == null) {
            mAudioPlayUtil = new AudioPlayUtil(48000, 12, 2);
            mAudioPlayUtil.init();
        }
        mAudioPlayUtil.setOnPause(false);
        mAudioPlayUtil.start();
    }

    public void onAudio(byte[] data) {
        if (mAudioPlayUtil != null) {
            mAudioPlayUtil.receiveAudio(data);
        }
    }

    public void startGame(String params) {
        // An empty params string sends nothing. The key bytes use the platform default charset,
        // and the screen DPI follows the key.
        if (WLCGStringUtils.isNotEmpty(params)) {
            GetSdkSdpProtocol getSdkSdpProtocol = WLCGProtocolService.getService(GetSdkSdpProtocol.class);
            String sdkSdpInfo = getSdkSdpProtocol != null ? getSdkSdpProtocol.getSdkSdpInfo(mActivity) : new JSONObject().toString();

            byte[] keyBytes = params.getBytes();
            SendStartGameKeyAbs(keyBytes, keyBytes.length, sdkSdpInfo);
            int densityDpi = WLCGScreenUtils.getDensityDpi(mActivity);
            WLLog.d(TAG, "startGame: " + densityDpi);
            AndroidCmdAbs(CMDEnum.SetDPI.callCmd, String.valueOf(densityDpi), "", "");
        }
    }

    public void sendCameraEncodeStream(byte[] data) {//摄像头编码数据
        // Dropped unless the stream is running.
        if (isRunning) {
            SendVideoAbs(data);
        }
    }

    public void sendAudioPCMDataToGame(short[] data) {
        if (isRunning) {
            SendAudioAbs(data);
        }
    }

    public void onStop() {
        // Tells the server the app paused and marks it as backgrounded, so onResume or first_video
        // resync later.
        WLLog.d(TAG_CODEC, "onStop");
        setStateSync(StateSyncEnum.ON_PAUSE);
        mGameConfigParams.backstage = true;
    }

    public void onPause() {
        WLLog.e(TAG_CODEC, "onPause ......");
        mGameConfigParams.mPauseFlag = true;
        // The pause time is recorded even during exit, which ProcessDisconnectTime uses. The audio
        // player is released entirely and the streams are stopped.
        mGameConfigParams.sOnPauseTime = System.currentTimeMillis();
        if (ExitGame) {
            WLLog.d(TAG, "onPause: already ExitGame");
            return;
        }
        ONPAUSE_SEND = true;
        if (mWindowRotationUtils != null) {
            mWindowRotationUtils.release();
        }
        mObrevoVideoUtil.onPause();
        SaveVideoStreamProtocol saveVideoStreamProtocol = WLCGProtocolService.getService(SaveVideoStreamProtocol.class);
        if(saveVideoStreamProtocol!= null){
            saveVideoStreamProtocol.close();
        }

        if (null != mAudioPlayUtil) {
            mAudioPlayUtil.setOnPause(true);
        }

        releaseAudioPlay();
        StopAvc();
        WLLog.i(TAG_CODEC, "CU_Android onPause" + mObrevoVideoUtil.isStarted());
    }

    public void onResume() {
        startAudioPlay();
        mGameConfigParams.mPauseFlag = false;
        WLLog.i(TAG_CODEC, "CU_Android onResume" + mObrevoVideoUtil.isStarted());
        // The resume sync is sent only if the app was backgrounded and a connection exists.
        if (mGameConfigParams.backstage != null && mGameConfigParams.backstage) {
            if (isConnect) {//如果连接过就发命令
                setStateSync(StateSyncEnum.ON_RESUME);
            }
            mGameConfigParams.backstage = false;
        }
        if (mWindowRotationUtils != null) {
            mWindowRotationUtils.start();
        }
        // A started video resumes the decoder and leaves the stream switch to PauseResetTask 2 s
        // later; otherwise the streams are enabled at once.
        if (mObrevoVideoUtil.isStarted()) {
            mObrevoVideoUtil.onResume();
            SetEaseAbs(true);
            mGameHandler.postDelayed(onPauseSendRun, 2000L);

            mGameStatisticsData.resetSRData();
        } else {
            SetEaseAbs(true);
            switchAVCAbs(true);
        }

    }

    public void onVideoDecodeAbs(byte[] data) {
        // Per frame: reloads the level, reports a pending restart as done, passes the frame to the
        // recorder if one is registered, then decodes.
        getBitratePosition();
        if (mGameConfigParams.needMonitorFirstFrame) {
            sendGameReStartMsg(1, "0", "Game ReStart Success");
            mGameConfigParams.needMonitorFirstFrame = false;
        }
        SaveVideoStreamProtocol saveVideoStreamProtocol = WLCGProtocolService.getService(SaveVideoStreamProtocol.class);
        if (saveVideoStreamProtocol != null) {
            saveVideoStreamProtocol.saveVideoStream(data, this);
        }
        mObrevoVideoUtil.onVideoDecode(data);
    }

    @Override
    public void onCreateVideoDecoderError(String mime, Exception exception) {
        // Posts what 26 with the mime and the error text, or "null" when there is no exception.
        if (mGameHandler != null) {
            Message message = mGameHandler.obtainMessage(26);
            Bundle bundle = new Bundle();
            bundle.putString("mime", mime);
            bundle.putString("errorMsg", exception == null ? "null" : exception.toString());
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    public static class WorkThreadReleaseTask implements Runnable {
        @Override
        public void run() {
            // The same lock as in onDestroy keeps the two release paths from releasing one player
            // twice.
            synchronized (GameSuperClass.class) {
                if (mAudioPlayUtil != null) {
                    mAudioPlayUtil.release();
                    mAudioPlayUtil = null;
                }
            }
            if (null != mObrevoVideoUtil) {
                mObrevoVideoUtil.onPause();
            }
        }
    }

    @TargetApi(16)
    public void exitGame(boolean isStopGame) {

        if (isInitClient) {
            if (isStopGame) {
                AndroidCmdAbs(CMDEnum.STOP_GAME.callCmd, "", "", "");
            } else {
                AndroidCmdAbs(CMDEnum.RELEASE.callCmd, "", "", "");
            }
        }
        WLLog.i(TAG, "stop game succeeded. ");
    }

    /**
     * The packet is cached even while not connected. The resend loop sends it once connected, and
     * "_obrevo_Android_" marks it as a packet without a key.
     */
    public void sendDataToGame(byte[] buffer, int length) {
        int index = addGameData("_obrevo_Android_", buffer, length);
        if (isConnect) {
            SendDataToGameAbs(buffer, length, index);
        }
    }

    public void resize(String arg) {
        // Sends at once, then retries every second until the ReSize reply cancels it; a new call
        // replaces the previous retry.
        WLLog.d(TAG, "resize: " + arg + "--video_width" + mGameInfo.video_width + "--video_height" + mGameInfo.video_height);
        AndroidCmdAbs(CMDEnum.ReSize.callCmd, arg, "", "");
        if (mHandler != null) {
            removeResizeRetryRunnable();
            ResizeRetryRunnable retryRunnable = mResizeRetryRunnable = new ResizeRetryRunnable(arg);
            mHandler.postDelayed(retryRunnable, 1000);
        }
    }

    /**
     * resize跑线程 3次重试
     */
    public final class ResizeRetryRunnable implements Runnable {
        public String arg;
        public int times;

        public ResizeRetryRunnable(String arg) {
            this.arg = arg;
            times = 0;
        }

        @Override
        public void run() {
            WLLog.d(TAG, "resize ResizeRetryRunnable -----run: ");
            // Example: runs 1 to 3 resend the command while running, and run 4 reports 30011 and
            // stops rescheduling.
            times++;
            if (times > 3) {
                send2StartGameInfo(30011, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_resize_failed_3retry));
            } else {
                if (isRunning) {
                    AndroidCmdAbs(CMDEnum.ReSize.callCmd, arg, "", "");
                } else {
                    WLLog.w(TAG, "resize must be after connect!!! ");
                }
                mHandler.postDelayed(this, 1000);
            }
        }
    }

    public void removeResizeRetryRunnable() {
        if (mHandler != null && mResizeRetryRunnable != null) {
            WLLog.d(TAG, "removeResizeRetryRunnable-----------");
            mHandler.removeCallbacks(mResizeRetryRunnable);
        }
    }

    public void sendDataToGameWithKey(String key, byte[] buffer, int length) {
        // Cached like sendDataToGame, but resent with its key.
        int index = addGameData(key, buffer, length);
        if (isConnect) {
            SendDataToGameWithKeyAbs(index, key, buffer, length);
        }
    }

    public void sendHighFqDataToGame(String key, byte[] buffer, int length) {
        // Not cached, so nothing is resent; data is dropped unless the stream is running.
        if (isRunning) {
            HighFqDataToGameAbs(key, buffer, length);
        }
    }

    private void reSendGameDataToGame() {
        // Packets older than 800 ms are resent on each loop pass until confirmed. Example: a
        // packet added at time t and not confirmed goes out again at the first pass after t + 800
        // ms and on every pass after that. The key marker picks the keyless path.
        try {
            if (gameDataList != null && gameDataList.size() > 0) {
                for (int i = 0; i < gameDataList.size(); i++) {
                    GameDataPacket temp = gameDataList.get(i);
                    if (temp == null) continue;
                    long time = temp.getAddTime();
                    if (System.currentTimeMillis() - time > 800) {
                        WLLog.e(TAG, "---- 重新发送游戏数据给服务端 ---  gameDataList.Size--->" + gameDataList.size() + " index = " + temp.getIndex());
                        if (TextUtils.equals(temp.getKey(), "_obrevo_Android_")) {
                            SendDataToGameAbs(temp.getData(), temp.getLength(), temp.getIndex());
                        } else {
                            SendDataToGameWithKeyAbs(temp.getIndex(), temp.getKey(), temp.getData(), temp.getLength());
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void sendMSGToGame(String msg) {
        InputStringAbs(msg);
    }


    public void cusDisconnect() {
        try {
            showGameDisconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void testDecodeError() {

        if (mGameInfo.video_codec == 21) {
            WLLog.e(TAG_CODEC, "testDecodeError: 当前是265解码！！！");
            send2StartGameError(6095
                    , WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_failed));
            showGameDisconnect();
        } else {
            WLLog.e(TAG_CODEC, "testDecodeError: 当前是264解码 不做处理！！！");
        }
    }

    public String SwitchDisplay() {
        // Cycles the stored level 0, 1, 2, 3 and back to 0, saves it, applies it and returns its
        // label; returns "" when the video is not started.
        if (mObrevoVideoUtil.isStarted()) {
            getBitratePosition();
            int position = mDiaplayPostion + 1;
            if (position > mDisplayArray.length - 1) {
                position = 0;
            }
            mDiaplayPostion = position;
            saveBitratePosition();
            String bitrateStr = mDisplayArray[position].bitrateStr;
            setDefintion(mDiaplayPostion);
            return bitrateStr;
        }
        return "";
    }

    public void androidCmdAfterConnect(String cmd, String arg, String arg1, String arg2) {
        // Dropped with a warning until connected.
        if (isConnect) {
            AndroidCmdAbs(cmd, arg, arg1, arg2);
        } else {
            WLLog.w(TAG, "[" + cmd + "]is not after connected!!");
        }
    }

    public void androidCmdAfterFirstVideo(String cmd, String arg, String arg1, String arg2) {
        // Dropped with a warning until the first frame.
        if (isRunning) {
            AndroidCmdAbs(cmd, arg, arg1, arg2);
        } else {
            WLLog.w(TAG, "[" + cmd + "]is not after firstVideo!!");
        }
    }

    public void autoBitrateAdjust(int value) {
        if (isRunning) {
            WLLog.e(TAG, "autoBitrateAdjust -> " + value);
            AndroidCmdAbs(CMDEnum.AUTO_BITRATE_ADJUST.callCmd, value + "", "", "");
        }
    }

    @Override
    public void executeAndroidCMD(String cmd, String arg, String arg1, String arg2) {
        // Before the NDK decoder starts, the gray-bar fix flag is sent ahead of the start command.
        if (TextUtils.equals(cmd, NDKMediaCodecCMDEnum.start.cmd)) {
            AndroidCmdAbs(NDKMediaCodecCMDEnum.FixNDKRendGrayBars.cmd,
                    mGameConfigParams.useFixNDKRendGrayBars ? "1" : "0", "", "");
        }
        AndroidCmdAbs(cmd, arg, arg1, arg2);
    }

    public PointF getTouchLocation(float x, float y) {
        // (-1, -1) signals that no container exists.
        if (mGameContainer == null) {
            return new PointF(-1.0F, -1.0F);
        }
        return mGameContainer.getTouchPoint(GetTouchLocationEnum.default_get, x, y);
    }

    public PointF getTouchLocationWhenInMultiWindowMod(float x, float y) {
        if (mGameContainer == null) {
            return new PointF(-1.0F, -1.0F);
        }
        return mGameContainer.getTouchPoint(GetTouchLocationEnum.inMultiWindowMod, x, y);
    }

    public void reStartGame() {
        // Example: calls at 10000 ms and 12500 ms are 2500 ms apart, so the second is ignored; a
        // request that gets no reply within 3 s reports failure.
        if (isConnect) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - mGameConfigParams.lastReStartGameTime <= 3000L) {
                WLLog.w(TAG, "相近的[reStartGame]两次调用必须大于3s!!!");
                return;
            }
            mGameConfigParams.lastReStartGameTime = currentTimeMillis;
            AndroidCmdAbs(CMDEnum.RESTART_GAME.callCmd, "", "", "");
            mHandler.sendEmptyMessageDelayed(RE_START_GAME_FAILED_MESSAGE, 3000L);
        } else {
            WLLog.e(TAG, "client has not connected to cloud game, do not excute [reStartGame]!!!!");
        }
    }

    public void sendStrToClipboard(String text) {
        if (isRunning) {
            WLLog.d(TAG_SENDDATA, "sendStrToClipboard:" + text);
            AndroidCmdAbs(CMDEnum.CLIPBOARD.callCmd, text, "", "");
        }
    }

    public void setAVLagThreshold(int audioThreshold, int videoThreshold) {
        if (isRunning) {
            AndroidCmdAbs(CMDEnum.AV_THRESHOLD.callCmd, audioThreshold + "", videoThreshold + "", "");
        }
    }

    public void setAudioBufferLen(int length) {
        WLLog.e("cu_android", "setAudioBufferLen --> " + length);
        AndroidCmdAbs(CMDEnum.AUDIO_BUFFER_LEN.callCmd, length + "", "", "");
    }

    public void setBitrate(int video_bitrate) {
        // Ignored until the video is started.
        if (mObrevoVideoUtil.isStarted()) {
            mGameInfo.video_bitrate = video_bitrate;
            AndroidCmdAbs(CMDEnum.RESET_VIDEO_BITRATE.callCmd, video_bitrate + "", "", "");
        }
    }

    public void setBitrateGear(int gear) {
        if (isRunning) {
            WLLog.e(TAG, "setVideoBitrateGear -> " + gear);
            AndroidCmdAbs(CMDEnum.SET_VIDEO_BITRATE_GEAR.callCmd, gear + "", "", "");
        }
    }

    public void setCursorMode(int mode) {
        if (isRunning) {
            WLLog.e(TAG, "SetCursorMode -> " + mode);
            AndroidCmdAbs(CMDEnum.SET_CURSOR_MODE.callCmd, mode + "", "", "");
        }
    }

    public void setDefintion(int level) {
        DefineBitrateEnum defineBitrateEnum;
        // Levels 1 to 3 map directly and any other value maps to index 0; for example 7 selects
        // index 0. The bitrate is sent whether or not the stream is running.
        switch (level) {
            case 1:
                defineBitrateEnum = mDisplayArray[1];
                break;
            case 2:
                defineBitrateEnum = mDisplayArray[2];
                break;
            case 3:
                defineBitrateEnum = mDisplayArray[3];
                break;
            default:
                defineBitrateEnum = mDisplayArray[0];
                break;
        }
        mGameInfo.video_bitrate = defineBitrateEnum.bitrate;
        AndroidCmdAbs(CMDEnum.RESET_VIDEO_BITRATE.callCmd, mGameInfo.video_bitrate + "", "", "");
    }

    public void setFps(int fps) {
        if (isRunning) {
            WLLog.e(TAG, "setFps -> " + fps);
            if (mObrevoVideoUtil != null) {
                mObrevoVideoUtil.setSetFps(fps);
            }
            AndroidCmdAbs(CMDEnum.SET_FPS.callCmd, fps + "", "", "");
        }
    }

    public String setGameDisplay() {
        return SwitchDisplay();
    }

    public String setGameDisplay(int position) {
        if (mObrevoVideoUtil.isStarted()) {
            // Out-of-range positions clamp to the last index; for example -1 becomes 3.
            if (position > mDisplayArray.length - 1 || position < 0) {
                position = mDisplayArray.length - 1;
            }
            mDiaplayPostion = position;
            saveBitratePosition();
            String bitrateStr = mDisplayArray[position].bitrateStr;
            setDefintion(mDiaplayPostion);
            return bitrateStr;
        }
        // When not started, only the clamped label is returned and nothing is stored or sent.
        return mDisplayArray[position > mDisplayArray.length - 1 || position < 0
                ? mDisplayArray.length - 1 : position].bitrateStr;
    }

    public void setGameResolution(int width, int height) {
        if (isRunning) {
            isSendChangeGameResolution = true;
            WLLog.debug_d(TAG, "qmt 原始分辨率：" + width + "x" + height);
            // Scaled by the decoder's drop factor and truncated; for example 1920x1080 with 0.5
            // gives 960x540.
            int dropWidth = (int) (mObrevoVideoUtil.getDecodeDropSize() * width);
            int dropHeight = (int) (mObrevoVideoUtil.getDecodeDropSize() * height);
            WLLog.debug_d(TAG, "qmt 结算后的分辨率：" + dropWidth + "x" + dropHeight);
            AndroidCmdAbs(CMDEnum.SetGameResolution.callCmd, dropWidth + "", dropHeight + "", "");
            mObrevoVideoUtil.clearDrop_size_count();
        }
    }

    public void setIndexQueueMaxCache(int count) {
        mObrevoVideoUtil.setIndexQueueMaxCache(count);
        WLLog.e(TAG, " setIndexQueueCount：" + count);
    }

    public void setModelWhiteData(ModelWhiteData data) {
        mGameConfigParams.use1080VideoFormat = data.use1080VideoFormat;
        mGameConfigParams.useHuaweiLowlatency = data.useHuaweiLowlatency;
        mGameConfigParams.useFixNDKRendGrayBars = data.useFixNDKRendGrayBars;
    }

    public void setStateSync(StateSyncEnum stateSyncEnum) {
        // Sent only while running.
        if (isRunning) {
            AndroidCmdAbs(CMDEnum.STATE_SYNC.callCmd, stateSyncEnum.value + "", "", "");
        }
    }

    public void setVideoScreen(int mode) {
        if (mGameContainer == null) {
            WLLog.e(TAG, "when setVideoScreen found SurfaceView is null");
            return;
        }
        mGameContainer.setVideoScreenMode(mode);
    }

    public void switchAudioChannel(boolean open, int sampleRate, int channel) {
        // Opening passes the channel type, sample rate and channel count; closing sends no
        // arguments.
        if (isConnect) {
            WLLog.d(TAG_SWITCH, "switchAudioChannel " + open + " sampleRate=" + sampleRate + " channel=" + channel + " audioChannelType=" + mGameInfo.audioChannelType);
            if (open) {
                AndroidCmdAbs(CMDEnum.AUDIO_INPUT_OPEN.callCmd, String.valueOf(mGameInfo.audioChannelType),
                        String.valueOf(sampleRate), String.valueOf(channel));
            } else {
                AndroidCmdAbs(CMDEnum.AUDIO_INPUT_CLOSE.callCmd, "", "", "");
            }
        } else {
            WLLog.w(TAG_SWITCH, "when call [switchAudioChannel] found is not running!!!");
        }
    }

    public void switchChannelEncrypt(boolean encrypt) {
        WLLog.d(TAG_SWITCH, "switchChannelEncrypt " + encrypt);
        AndroidCmdAbs(CMDEnum.CHANNEL_ENCRYPT.callCmd, (encrypt ? 1 : 0) + "", "", "");
    }

    public void switchDataRetransmission(boolean open) {
        if (isRunning) {
            WLLog.e(TAG, "switchDataRetransmission -> " + (open ? "1" : "0"));
            AndroidCmdAbs(CMDEnum.SWITCH_DATA_RETRANSMISSION.callCmd, !open ? "0" : "1", "", "");
        }
    }

    public void switchForwardErrorCorrection(boolean open) {
        if (isRunning) {
            WLLog.e(TAG, "switchForwardErrorCorrection -> " + (open ? "1" : "0"));
            AndroidCmdAbs(CMDEnum.SWITCH_FORWARD_ERROR_CORRECTION.callCmd, !open ? "0" : "1", "", "");
        }
    }

    public void VibrationAbs(int index, int leftMotor, int rightMotor) {
        // UI message 30 with arg1 -1, arg2 the pad index and the text "left,right".
        handleUIRequest(30, -1, index, leftMotor + "," + rightMotor);
    }

    public void enableLowDelayAudio(boolean audioSimpleBate) {
        mGameConfigParams.audioSimpleBate = audioSimpleBate;
    }

    public GlobalInfoNew getGameInfo() {
        return mGameInfo;
    }

    public void setAudioChannelType(int audioChannelType) {
        mGameInfo.audioChannelType = audioChannelType;
    }

    public void setDecodeFailedTime(int decodeFailedTime) {
        mGameInfo.decodeFailedTime = decodeFailedTime;
    }

    public void setDeviceType(int mDeviceType) {
        mGameConfigParams.mDeviceType = mDeviceType;
    }

    public void setGameScheme(GameSchemeEnum mGameSchemeEnum) {
        mGameConfigParams.mGameSchemeEnum = mGameSchemeEnum;
    }

    public void setOAID(String mOAID) {
        mGameConfigParams.mOAID = mOAID;
    }

    public void setOptimizationMultiWindowMode(boolean optimizationMultiWindowMode) {
        mGameConfigParams.optimizationMultiWindowMode = optimizationMultiWindowMode;
    }

    public void setReceiveDataTime(int receiveDataTime) {
        mGameInfo.receiveDataTime = receiveDataTime;
    }

    public void setUA(String mUA) {
        mGameConfigParams.mUA = mUA;
    }

    @Override
    public void onInitRender(Surface surface, int width, int height) {
        this.initRenderAbs(surface, width, height);
    }

    @Override
    public void onRequestVideo() {
        // The decoder asking for video switches video, audio and input on, when running.
        switchAVCAbs(true);
    }

    @Override
    public void onStopVideo() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoDecodePostMsg(final int tag, final String msg) {
        String toastMsg = msg;
        // 6117 carries a "WxH" size that updates the container before the generic report.
        switch (tag) {
            case 6117:
                try {
                    String[] temp = msg.split("x");
                    int width = Integer.parseInt(temp[0]);
                    int height = Integer.parseInt(temp[1]);

                    mGameContainer.updateServerVideoSize(width, height);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
        switch (tag) {
            // Downgrade requests: an AVC session just reports after 500 ms, and a request during a
            // pending downgrade is dropped. Otherwise the session is torn down without an error
            // report and the message reported, at once if running or after the first frame if not.
            case 6130:
            case 6176:
                if (!mObrevoVideoUtil.isUseHevc())//已经是h264 不需要解码降级
                {
                    send2StartGameInfo(tag, toastMsg, 500L);
                    WLLog.d(TAG, "已经是264了不用降级了");
                    return;
                }
                if (isDecoderDowngrading) {
                    WLLog.d(TAG, "is decoderDowngrade ing");
                    return;
                }
                isDecoderDowngrading = true;
                mGameConfigParams.recordNum = 0;
                decoderDowngradeRunnable = new Runnable() {
                    public void run() {
                        WLLog.d(TAG, new StringBuilder().append("decoderDowngrade:").append(msg).toString());
                        showGameDisconnectImpl(false);
                        send2StartGameInfo(tag, msg, 500L);
                        decoderDowngradeRunnable = null;
                    }
                };
                if (isRunning) {
                    decoderDowngradeRunnable.run();
                }
                return;

        }
        send2StartGameInfo(tag, toastMsg);

    }
}
