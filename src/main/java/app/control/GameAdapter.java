/*
 * Adapts IGameAdapter calls to the static WLinkConfig streaming engine and turns the engine's
 * GameListener callbacks into WLCGListener calls, reports and retries. startGame reads the
 * parameters, builds the surface view and container, runs setupSurfaceView and then
 * scheduleConnect, while selectLineAndConnect and connectGameServer pick a line IP and connect.
 * Engine codes arrive in startGameInfo, where 6042 sends the start payload; startGameScreen marks
 * the session started and flushes queued commands, and startGameError chooses between retry, codec
 * fallback, auto reconnect and a final error. Shared flags gate each step, mainHandler runs
 * delayed disconnects and reconnects, and workHandler aggregates statistics until exitGame tears
 * everything down.
 */
package app.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.obrevo.entities.GameAdapterParamEntity;
import com.obrevo.entities.GameData;
import com.obrevo.entities.GameScreenAdaptionConfig;
import com.obrevo.entities.ISPEntity;
import com.obrevo.entities.LineEntity;
import com.obrevo.entities.LocalStartGameData;
import com.obrevo.entities.NetworkStateEntity;
import com.obrevo.entities.StartGameParam;
import com.obrevo.entities.WLCGSDKGameParam;
import com.obrevo.game.utils.GamePadConverMouse;
import com.obrevo.game.utils.IMouseCallback;
import com.obrevo.gamepad.GamePadUtils;
import com.obrevo.gamepad.IKeyCodeCallback;
import com.obrevo.measurenetwork.MeasureNetworkFactory;
import com.obrevo.measurenetwork.entity.ServerLineEntity;
import com.obrevo.media.gamecontainer.GLSurfaceViewGameContainer;
import com.obrevo.media.gamecontainer.GameContainer;
import com.obrevo.media.gamecontainer.SurfaceViewGameContainer;
import com.obrevo.media.render.WLGameSurfaceView;
import com.obrevo.media.render.ObreVoSurfaceView;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusSourceEnum;
import com.obrevo.mobile.entity.GameMsg;
import com.obrevo.mobile.entity.ModelWhiteData;
import com.obrevo.mobile.entity.SdpBridgeInfo;
import com.obrevo.mobile.entity.SwitchVideoTypeEnum;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.protocol.GetSdkSdpProtocol;
import com.obrevo.mouse.MouseUtilCallback;
import com.obrevo.mouse.WellLinkMouseUtils;
import com.obrevo.protocol.impl.GameActivityLifecycleObserver;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.abs.IWeChatFactor;
import com.obrevo.solid.callback.IWechatMsgCallback;
import com.obrevo.solid.entity._enum.CodecTypeEnum;
import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGDeviceUtil;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGScreenUtils;
import com.obrevo.utils.WLCGStringUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTaskRunnable;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.obrevo.utils.prototol.GameDataChannelProtocol;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.GameStateProtocol;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.SdkPlatformEnum;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.bridge.listener.IWeChatFunCallback;
import com.eldanex.bridge.listener.WLCGListener;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import api.IGameAdapter;

import app.network.speed.NetworkSpeedMonitor;

import app.callbacks.GameDataReporter;

import helper.GameSensorHelper;
import report.ErrorJsonFactory;
import helper.InnerLayoutChangeListener;

import protocol.ArmGameDataProtocol;
import protocol.CloudCmdParamsProtocol;
import protocol.DeviceStatusProtocol;
import protocol.DisplayCutoutProtocol;
import protocol.GameCameraProtocol;
import protocol.GameInterceptProtocol;
import protocol.GameParamProtocol;
import protocol.HandleSuperResolutionProtocol;
import protocol.OpenAudioSyncProtocol;
import protocol.ReportSdkInfoProtocol;
import protocol.ReportStatisticsProtocol;
import protocol.StatisticsNetworkProtocol;
import protocol.UltraImeProtocol;

import report.ErrorReporter;

/**
 * Plays three roles at once: the app-facing IGameAdapter, the engine-facing GameListener whose
 * callbacks land in methods such as startGameInfo and startGameError, and IMouseCallback, which
 * startGame registers with GamePadConverMouse so onMouseMove can move its cursor.
 */
public final class GameAdapter implements GameListener, IGameAdapter, IMouseCallback {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("WLCGAdapter");
    /**
     * Main-thread handler, created anew in each startGame; it runs cusDisconnectRunnable and
     * reconnectRunnable after a delay, and exitGame removes every pending callback from it.
     */
    public Handler mainHandler;
    /**
     * Handler on a fresh report_detail_info HandlerThread made in startGame;
     * showGameStatisticsData posts the GameData aggregation here, so statSequence, gameDataList
     * and the stall counters are reset on this thread while startGameInfo adds to them from
     * whichever thread delivers engine callbacks.
     */
    public Handler workHandler;
    public IWeChatFactor wechatFactor;
    public DownloadWithPlayListener downloadListener;
    public GamePadUtils gamePadUtils;
    public GameScreenAdaptionConfig screenAdaptionConfig;
    public GameSensorHelper sensorHelper;
    /**
     * Audio stall values from code 6110 and, in the next field, video stall values from code 6092;
     * each recorded GameData stores both lists as JSON and then clears them.
     */
    public ArrayList<Integer> audioCartonList;
    public ArrayList<Integer> cartonTimeList;
    public FrameLayout containerLayout;
    //支持的ISP线路
    public List<LineEntity> lineList;
    public Activity activity;
    public WLCGListener listener;
    public IWeChatFunCallback wechatCallback;
    /**
     * Start payload taken from WLCGSDKGameParam unless localStart is set. Its presence picks the
     * eight-argument connectServer call, code 6042 sends it with WLinkConfig.startGame before the
     * screen starts, and startGameScreen nulls it afterwards.
     */
    public String packedData;
    //客户端测速结果
    public ArrayList<ServerLineEntity> pingServerList;
    /**
     * Raw gsIp from otherParams: either a plain address or a JSON array of lines, in which case
     * startGame turns on singleLineMode and parses lineList from it.
     */
    public String gsIp;
    /**
     * Dash-joined record of line types tried in single-line mode, newest first; with history "T1-"
     * and a new pick "T2" it becomes "T2-T1-". A successful 6042 replaces the connected type with
     * "-", so only types that failed keep forcing a line switch.
     */
    public String selectTypeHistory;
    /**
     * Space-stripped IP of the latest connect attempt; selectLineAndConnect falls back to it
     * during a reconnect after start, and one platform case in showGameStatisticsData reports it
     * as the game server IP.
     */
    public String lastLineIp;
    /**
     * Parsed with Integer.parseInt from the string value tcpPort, so a missing or non-numeric
     * value throws inside startGame and ends as error 6104; a port of zero or below fails the
     * parameter check with 6103 and also stops reconnectServer.
     */
    public int tcpPort;
    public String gsmToken;
    public int webRtcPort;
    public InnerLayoutChangeListener layoutChangeListener;
    public String nodeId;
    public String userId;
    /**
     * Starts as the requested codec and can be switched from H265 to H264 by startGameError on
     * 6095 or by startGameInfo on 6176 and 6130; each switch pushes the new value to the parameter
     * and SDP protocols before reconnecting.
     */
    public int codecType;
    public int connectType;
    /**
     * Counters fed by startGameInfo (6091 adds to audioLost, 6092 and 6110 count stalls, 6093
     * overwrites dropFrames) and zeroed each time a GameData sample is recorded, so each sample
     * holds the totals since the previous recorded one.
     */
    public int audioLost;
    public int cartonCount;
    public int dropFrames;
    public int audioCartonCount;
    /**
     * Settings storage opened by setupSurfaceView; startGameScreen reads wlcg_AVLagThreshold from
     * it without a null check, so setupSurfaceView must have run before the screen starts.
     */
    public StorageProtol listenStorage;
    public GameActivityLifecycleObserver lifecycleObserver;
    public ArrayList<GameData> gameDataList;
    public NetworkStateEntity networkStateEntity;
    public Point resolution;
    public GameContainer gameContainer;
    /**
     * Commands requested before the stream can take them, keyed by name so a repeated request
     * replaces the earlier one; startGameScreen runs and clears them, and startGame clears them
     * for a new session.
     */
    public HashMap<String, WLCGTaskRunnable> pendingCommands = new HashMap<>();
    /**
     * statCount counts statistics samples since the last one forwarded to the listener;
     * reportCount counts samples since gameDataList was last flushed through ErrorReporter.
     */
    public int statCount = 0;
    public int reportCount = 0;
    public long startTime = 0L;
    public boolean started = false;
    /**
     * Set by startGameError and cleared by startGame and by a successful 6042; together with
     * started being false it makes resize queue its request instead of sending it.
     */
    public boolean errorFlag = false;
    //是否自动重连
    public boolean autoReconnecting = false;
    /**
     * Attempts made in the current auto-reconnect run; it sets the retry delay (count times 1000
     * ms, capped) and returns to 0 on success at 6042 or when adapterParam's maximum is reached.
     */
    public int autoReconnectCount = 0;
    public boolean lowDelayAudio = true;
    //是否为第一次连接游戏服务器
    public boolean firstConnect = true;
    /**
     * -1 means no index chosen; setupSurfaceView passes the index to its new GamePadUtils only
     * when it is above -1.
     */
    public int gamePadUserIndex = -1;
    public int bitrate = 0;
    /**
     * -2 means no gear requested; startGameScreen re-sends the gear only when it is above -2,
     * while bitrate and autoBitrate use 0 for the same purpose.
     */
    public int bitrateGear = -2;
    public boolean sensorEnabled = false;
    public boolean sensorOpened = false;
    /**
     * Set by exitGame and cleared by startGame; reconnectRunnable checks it so a reconnect cannot
     * start after the game was exited.
     */
    public boolean reconnectStopped = false;
    public int autoBitrate = 0;
    /**
     * True between customDisConnect and either the delayed cusDisconnectRunnable or a 6042 connect
     * event; while true a second manual disconnect is not scheduled.
     */
    public boolean cusDisconnecting = false;
    public boolean reconnecting = false;
    public boolean disconnected = false;
    /**
     * Set by reconnectServer so the next 6042 tells GameStateProtocol.connectSuccess that it was a
     * reconnect; cleared right after that call and by exitGame.
     */
    public boolean reconnectQuery = false;
    /**
     * Limits the H265 to H264 fallback on error 6095 to one attempt per startGame, so a second
     * 6095 reaches the listener as a normal error.
     */
    public boolean codecFallback = false;
    /**
     * Guards the one-time sensor parameter send in onGameData; startGame does not reset it.
     */
    public boolean sensorParamSet = false;
    public String serverLocation = "-";
    //是否单线模式
    public boolean singleLineMode = false;
    /**
     * Only marks that a connect was attempted; connectGameServer sets it on the first call and
     * logs instead of reporting.
     */
    public boolean speedTested = false;
    public boolean paused = false;
    public int connectRetryCount = 0;
    // set by OperatorCallback: true after the operator lines arrived, false after an error
    public boolean firstFlag = false;
    public int frameCount = 0;
    public int targetFps = 0;
    public int targetBitrate = 0;
    /**
     * Read by startGameError in single-line mode: when false the first failed connect gets one
     * retry, when true a second retry is allowed until reconnectCount reaches 2.
     */
    public boolean keepFirstConnectRetry = false;
    //帧率请求值
    public int fpsRequest = 0;
    public boolean localStart = false;
    /**
     * pauseStart is stamped in onPause and onResume turns it into pauseDuration; startGameError
     * then reports an error 1110 as 6064 when the last pause lasted over 120000 ms.
     */
    public long pauseDuration = 0L;
    public long pauseStart = 0L;
    public boolean gameScreenStarted = false;
    /**
     * Start of the current 5000 ms window in which showGameStatisticsData watches for targetFps
     * exceeding refreshRate by more than 5; 0 means no window is open.
     */
    public long fpsCheckStart = 0L;
    /**
     * Display refresh rate from WLCGDeviceUtil, read at startGame, on resume after a pause, and
     * again at the end of each fps check window.
     */
    public int refreshRate = 0;
    public NetworkTypeEnum networkType = NetworkTypeEnum.NOT_CONNECTED;
    /**
     * Selects the branch of the switch in showGameStatisticsData; it is set here and not
     * reassigned in this class.
     */
    public SdkPlatformEnum platform = SdkPlatformEnum.create("ARM");
    public GameAdapterParamEntity adapterParam = new GameAdapterParamEntity();
    /**
     * screenOrientation is the device orientation last seen, used to detect rotation on code 6161;
     * targetOrientation is the orientation requested by code 6083, which applyScreenAdaptation
     * uses to order width and height.
     */
    public int screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
    public int targetOrientation = Configuration.ORIENTATION_LANDSCAPE;
    /**
     * Stream resolution as "WxH", e.g. "1280x720", set by codes 6112 and 30012 and by 6117 when
     * close to the current value; while empty, applyScreenAdaptation does nothing.
     */
    public String currentResolution = "";
    /**
     * Failed first connects counted in single-line mode; once it reaches 2, startGameError stops
     * treating failures as first-connect retries.
     */
    public int reconnectCount = 0;
    /**
     * When set, localStartParams replaces packedData both in connectGameServer's choice of
     * connectServer overload and in the start command sent on 6042; startGameScreen nulls
     * localStartParams.
     */
    public boolean localStartMode = false;
    public String localStartParams = "";
    /**
     * Forwards real mouse positions from WellLinkMouseUtils to gamePadUtils; the null check covers
     * moves before setupSurfaceView or a default input handler has created one.
     */
    public MouseUtilCallback mouseUtilCallback = new MouseUtilCallback() {
        @Override
        public final void updateMouseMoveRealPos(int x, int y, float realX, float realY) {
            GamePadUtils utils = gamePadUtils;
            if (utils != null) {
                utils.updateMouseMoveRealPos(x, y, realX, realY);
            }
        }
    };
    /**
     * Uses adapterParam's auto-reconnect timeout while autoReconnecting and the default connect
     * timeout otherwise, the same choice reconnectServer makes.
     */
    public Runnable connectRunnable = new Runnable() {
        @Override
        public final void run() {
            int connectTimeout = autoReconnecting ? adapterParam.getAutoReconnectTimeout() : WLCGSDKConstants.Time.CONNECT_TIMEOUT;
            scheduleConnect(gsIp, connectType, userId, connectTimeout);
        }
    };
    /**
     * Registered on wechatFactor in connectGameServer and removed in exitGame; it routes virtual
     * controller events to this adapter's virtual gamepad methods and converts touch coordinates
     * to container pixels.
     */
    public IWechatMsgCallback wechatMsgCallback = new IWechatMsgCallback() {
        @Override
        public final void onWechatTouch(int type, int x, int y) {
            if (listener != null && gameContainer != null) {
                JSONObject json = new JSONObject();
                try {
                    // Touch coordinates are scaled from stream pixels to container pixels. With
                    // adaptation on, the point is also shifted by half the letterbox: a 1920-wide
                    // container showing a 1440-wide view at width ratio 0.75 maps x 100 to 75 +
                    // 240 = 315. Without adaptation the container's touch scale point is applied
                    // alone.
                    PointF touchScalePoint = gameContainer.getTouchScalePoint();
                    json.put("type", type);
                    int touchX;
                    int touchY;
                    if (adapterParam.isGameScreenAdaptation() && screenAdaptionConfig != null) {
                        // 自适应后画面居中，需要加上偏移
                        int offsetX = (containerLayout.getWidth() - screenAdaptionConfig.getGameAdaptation_width()) / 2;
                        int offsetY = (containerLayout.getHeight() - screenAdaptionConfig.getGameAdaptation_height()) / 2;
                        touchX = (int) (x * screenAdaptionConfig.getGameWidthRatio()) + offsetX;
                        touchY = (int) (y * screenAdaptionConfig.getGameHeightRatio()) + offsetY;
                    } else {
                        touchX = (int) (x * touchScalePoint.x);
                        touchY = (int) (y * touchScalePoint.y);
                    }
                    json.put("x", touchX);
                    json.put("y", touchY);
                } catch (JSONException e) {
                    // A JSON failure escapes the callback as a RuntimeException instead of sending
                    // a partial event.
                    throw new RuntimeException(e);
                }
                // The built touch JSON goes straight to the listener as code 6451, bypassing
                // startGameInfo's dispatch.
                listener.startGameInfo(6451, json.toString());
            }
        }

        @Override
        public final void onWechatVirtualConnect(int type, String ip, String params) {
            // Forwards the connect and then sends the current stream resolution, so the newly
            // connected virtual controller gets the size it maps input onto.
            onVirtualConnect(type, ip, params);
            sendResolutionToWechat();
        }

        @Override
        public final void onShowQrCode(String qrData) {
            onPhysicsGamepadNone(qrData);
        }

        @Override
        public final void onWechatGamePadAxisEvent(int deviceid, int keycode, int leftx, int lefty) {
            onVirtualGamePadAxisEvent(deviceid, keycode, leftx, lefty);
        }

        @Override
        public final void onWechatGamePadOnkKey(int deviceid, int keycode, int keyEventOnAction) {
            onVirtualGamePadOnkKey(deviceid, keycode, keyEventOnAction);
        }

        @Override
        public final void onWechatVirtualDisConnect(int type, String ip, String params) {
            onVirtualDisConnect(type, ip, params);
        }
    };
    public String lineType = "";
    /**
     * Sink for input decoded by GamePadUtils; each event is passed unchanged to the matching
     * WLinkConfig call.
     */
    public IKeyCodeCallback keyCodeCallback = new IKeyCodeCallback() {
        @Override
        public final void onGamePadAxis(int userIndex, int type, int xValue, int yValue) {
            WLinkConfig.onGamePadAxis(userIndex, type, xValue, yValue);
        }

        @Override
        public final void onGamePadButton(int keyCode, int value, int type) {
            WLinkConfig.onGamePadButton(keyCode, value, type);
        }

        @Override
        public final void onKeyBoardEvent(int arg, int value) {
            WLinkConfig.onKeyBoardEvent(arg, value);
        }

        @Override
        public final void onMouseEvent(int mouseType, int value, float x, float y, float z, float t) {
            WLinkConfig.onMouseEvent(mouseType, value, x, y, z, t);
        }

        @Override
        public final void onRemoteControllButton(int keyCode, int value) {
            WLinkConfig.onRemoteControllButton(keyCode, value);
        }
    };
    public HashMap<Long, Integer> timestamps = new HashMap<>();
    /**
     * Posted by startGameError for auto reconnect; the reconnectStopped check makes a run that
     * slips past exitGame do nothing.
     */
    public Runnable reconnectRunnable = new Runnable() {
        @Override
        public final void run() {
            if (!reconnectStopped) {
                reconnectServer();
            }
        }
    };
    public int statSequence = 1;
    /**
     * Runs 3000 ms after customDisConnect. The engine disconnect happens only if the request is
     * still pending and the session is started, not reconnecting and not disconnected; a 6042 in
     * the meantime clears cusDisconnecting and so cancels it.
     */
    public Runnable cusDisconnectRunnable = new Runnable() {
        @Override
        public final void run() {
            WLLog.e(TAG, "cu_android -->>执行手动结束操作 mIsReconect = " + reconnecting
                    + "  mIsDisconnect = " + disconnected + " mIscusDis = " + cusDisconnecting);
            if (cusDisconnecting) {
                cusDisconnecting = false;
                if (started && !reconnecting && !disconnected) {
                    WLinkConfig.customeDisconnect();
                }
            }
        }
    };
    /**
     * Set by customOperatorForType until startGameScreen; while set, a 6075 that reaches the error
     * branch of startGameError reconnects to switchLineIp, the IP of the requested line type.
     */
    public boolean operatorSwitching = false;
    public String switchLineIp = null;
    /**
     * Last refresh rate and fps pair reported with code 6152; startGameInfo reports 6152 again
     * only when either value differs, and the no-mismatch branch of showGameStatisticsData keeps
     * the pair current.
     */
    public int lastRefreshRate = 0;
    public int lastFps = 0;
    public WellLinkMouseUtils mouseUtils = new WellLinkMouseUtils(mouseUtilCallback);

    /**
     * Chooses the server IP and connects. Without singleLineMode the given ip is used; with a
     * single line, that line. Otherwise a started session prefers the first line whose type
     * appears in ispEntity's slash-separated type, then lastLineIp, then the first line, while an
     * unstarted one tries getBestLineId, then the ISP types, then selectDefaultLineIp. Once
     * connectRetryCount is above 2, a type already in selectTypeHistory is swapped for an untried
     * one, and the chosen type is prepended to the history.
     */
    public static void selectLineAndConnect(GameAdapter adapter, String ip, int connectType, String userId, int timeout) {
        if (adapter.singleLineMode) {
            int size = adapter.lineList.size();
            if (size == 1) {
                adapter.connectGameServer(adapter.lineList.get(0).getLineIp(), adapter.tcpPort, connectType, adapter.gsmToken, userId, adapter.codecType, timeout);
            } else {
                // connectRetryCount is reset to 0 by startGame and by each 6042; above 2 the
                // untried-line switch further down applies.
                boolean switchLine = adapter.connectRetryCount > 2;
                String lineIp = null;
                // After the screen has started, the pick follows ispEntity's declared types and
                // the previous line instead of fresh ping results.
                if (adapter.started) {
                    ISPEntity ispEntity = WLCGStartService.ispEntity;
                    if (ispEntity != null) {
                        String type = ispEntity.getType();
                        if (WLCGStringUtils.isNotEmpty(type)) {
                            // A type such as "T1/T2" is split and lineList is scanned in its own
                            // order, so the first line matching any listed type wins, not the line
                            // of the first listed type.
                            String[] types = type.split("/");
                            for (LineEntity entity : adapter.lineList) {
                                for (String ispType : types) {
                                    if (entity.getType().equals(ispType)) {
                                        lineIp = entity.getLineIp();
                                        WLCGStartService.ispEntity.setSelectType(entity.getType());
                                        break;
                                    }
                                }
                                if (WLCGStringUtils.isNotEmpty(lineIp)) {
                                    break;
                                }
                            }
                        }
                    }
                    // No type match: reuse the last connected IP and tag its type, or with no
                    // previous IP take the first line.
                    if (WLCGStringUtils.isEmpty(lineIp)) {
                        lineIp = adapter.lastLineIp;
                        if (!WLCGStringUtils.isEmpty(lineIp)) {
                            for (LineEntity entity : adapter.lineList) {
                                // contains, not equals, is used here, so lastLineIp tags a line
                                // whose IP string includes it.
                                if (entity.getLineIp().contains(lineIp)) {
                                    WLCGStartService.ispEntity.setSelectType(entity.getType());
                                    break;
                                }
                            }
                        } else {
                            lineIp = adapter.lineList.get(0).getLineIp();
                            WLCGStartService.ispEntity.setSelectType(adapter.lineList.get(0).getType());
                        }
                    }
                } else {
                    // The first connect uses ping data: getBestLineId returns a line id, and the
                    // line whose type maps to it through WLCGConfigUtils.getTypeForLineId is
                    // taken.
                    try {
                        String lineId = adapter.getBestLineId();
                        if (WLCGStringUtils.isNotEmpty(lineId)) {
                            for (LineEntity entity : adapter.lineList) {
                                if (entity.getType().equals(WLCGConfigUtils.getTypeForLineId(lineId))) {
                                    lineIp = entity.getLineIp();
                                    WLCGStartService.ispEntity.setSelectType(entity.getType());
                                    break;
                                }
                            }
                        }
                        // No ping match: with no ISP info the default selection is used, otherwise
                        // the first line of a declared type, falling back to the default
                        // selection.
                        if (WLCGStringUtils.isEmpty(lineIp)) {
                            ISPEntity ispEntity = WLCGStartService.ispEntity;
                            if (ispEntity == null) {
                                lineIp = adapter.selectDefaultLineIp();
                            } else {
                                String type = ispEntity.getType();
                                if (WLCGStringUtils.isNotEmpty(type)) {
                                    String[] types = type.split("/");
                                    for (LineEntity entity : adapter.lineList) {
                                        for (String ispType : types) {
                                            if (entity.getType().equals(ispType)) {
                                                lineIp = entity.getLineIp();
                                                WLCGStartService.ispEntity.setSelectType(entity.getType());
                                                break;
                                            }
                                        }
                                        if (WLCGStringUtils.isNotEmpty(lineIp)) {
                                            break;
                                        }
                                    }
                                }
                                if (WLCGStringUtils.isEmpty(lineIp)) {
                                    lineIp = adapter.selectDefaultLineIp();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during selection falls back to the first line when the
                        // list is non-empty.
                        if (adapter.lineList.size() > 0) {
                            lineIp = adapter.lineList.get(0).getLineIp();
                            WLCGStartService.ispEntity.setSelectType(adapter.lineList.get(0).getType());
                        }
                    }
                }
                // 多次重连失败后，换一条没有用过的线路
                if (switchLine && WLCGStringUtils.isNotEmpty(adapter.selectTypeHistory)
                        && adapter.selectTypeHistory.contains(WLCGStartService.ispEntity.getSelectType())) {
                    // Cleared so the scan below decides alone: pingServerList is walked in the
                    // order getBestLineId stored it after sorting with LinePingComparator, and the
                    // first line of a type not in selectTypeHistory is taken.
                    lineIp = "";
                    List<ServerLineEntity> pingList = adapter.pingServerList;
                    if (pingList != null && pingList.size() > 0) {
                        for (int i = 0; i < adapter.pingServerList.size(); i++) {
                            for (LineEntity entity : adapter.lineList) {
                                if (entity.getType().equals(WLCGConfigUtils.getTypeForLineId(adapter.pingServerList.get(i).getLineId()))
                                        && !adapter.selectTypeHistory.contains(entity.getType())) {
                                    WLCGStartService.ispEntity.setSelectType(entity.getType());
                                    lineIp = entity.getLineIp();
                                    break;
                                }
                            }
                            if (WLCGStringUtils.isNotEmpty(lineIp)) {
                                break;
                            }
                        }
                    }
                    // No untried line in the ping list: take the default selection, and if that
                    // type was tried as well, the first line in lineList whose type is not in the
                    // history.
                    if (!WLCGStringUtils.isNotEmpty(lineIp)) {
                        lineIp = adapter.selectDefaultLineIp();
                        if (WLCGStringUtils.isNotEmpty(adapter.selectTypeHistory)
                                && adapter.selectTypeHistory.contains(WLCGStartService.ispEntity.getSelectType())) {
                            for (LineEntity entity : adapter.lineList) {
                                if (!adapter.selectTypeHistory.contains(entity.getType())) {
                                    lineIp = entity.getLineIp();
                                    WLCGStartService.ispEntity.setSelectType(entity.getType());
                                    break;
                                }
                            }
                        }
                    }
                }
                // The chosen type is prepended: history "T1-" plus a new pick "T2" gives "T2-T1-".
                // The contains checks above are plain substring tests on this string.
                adapter.selectTypeHistory = WLCGStartService.ispEntity.getSelectType() + "-" + adapter.selectTypeHistory;
                adapter.connectGameServer(lineIp, adapter.tcpPort, connectType, adapter.gsmToken, userId, adapter.codecType, timeout);
            }
        } else {
            adapter.connectGameServer(ip, adapter.tcpPort, connectType, adapter.gsmToken, userId, adapter.codecType, timeout);
        }
    }

    /**
     * Opens the engine connection to one IP. It strips spaces, records the line type and
     * lastLineIp, updates the wechat factor with server details when both wechat objects are set,
     * and calls connectServer, using the eight-argument overload with false whenever a start
     * payload is present. Any exception, including a null IP at replace, becomes code 6041, one of
     * the codes startGameError may retry.
     */
    public final void connectGameServer(String gsServerIp, int gsServerPort, int connectType, String gsmToken, String userId, int codecType, int timeout) {
        WLLog.debug_d(TAG, "connectGameServer:" + gsServerIp + " " + gsServerPort);
        try {
            String ip = gsServerIp.replace(" ", "");
            // Runs before lastLineIp changes; updateLineType reports 6626 with the old and new
            // type on every connect after the first.
            updateLineType(ip);
            lastLineIp = ip;
            if (!speedTested) {
                speedTested = true;
                WLLog.d(TAG, "测速完成时已经进行上报了！！！");
            }
            if (wechatCallback != null && wechatFactor != null) {
                wechatFactor.setWechatCallback(wechatMsgCallback);
                wechatFactor.UpdateGsInfo(ip, gsServerPort, webRtcPort, this.gsmToken, WLCGStartService.getInstance().gameScheme.toString());
                wechatFactor.init(this.userId);
            }

            WLLog.e(TAG, "connect .....");
            // localStartParams in local-start mode, otherwise packedData; startGameScreen nulls
            // both, so connects after the screen started use the shorter overload.
            String datas = localStartMode ? localStartParams : packedData;
            if (WLCGStringUtils.isNotEmpty(datas)) {
                WLinkConfig.connectServer(ip, gsServerPort, connectType, gsmToken, userId, codecType, timeout, false);
            } else {
                WLinkConfig.connectServer(ip, gsServerPort, connectType, gsmToken, userId, codecType, timeout);
            }
            // Fps above 60 is re-sent after connecting through applyFps, which also stores it as
            // fpsRequest for startGameScreen.
            if (this.targetFps > 60) {
                applyFps(this.targetFps);
            }
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(TAG, "connectGameServer has error: ", e);
            JSONObject json = new JSONObject();
            try {
                json.put("error", WLCGCommonUtils.getStackFromException(e));
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            this.startGameError(6041, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_connect_server_failed_ip, json.toString()));
        }
    }

    /**
     * Ignored unless the session is started and no manual disconnect is pending. reconnecting is
     * cleared so the delayed runnable's state check can pass; the actual disconnect waits 3000 ms
     * and is skipped if a 6042, a reconnect or a disconnect comes first.
     */
    @Override
    public final void customDisConnect() {
        if (!started || cusDisconnecting) {
            WLLog.d(TAG, "cusDisconnect,mIsStart: " + started + " mIscusDis:" + cusDisconnecting);
            return;
        }
        WLLog.e(TAG, "cu_android -->>执行手动结束操作");
        cusDisconnecting = true;
        reconnecting = false;
        mainHandler.postDelayed(cusDisconnectRunnable, 3000L);
    }

    /**
     * Stored so startGameScreen re-sends it after a connect; values of 0 or below are not re-sent
     * there.
     */
    @Override
    public final void autoBitrateAdjust(int autoBitrate) {
        this.autoBitrate = autoBitrate;
        WLinkConfig.autoBitrateAdjust(autoBitrate);
    }

    /**
     * Queued only when the last start attempt failed and the screen has not started; in every
     * other case, including before the first connect, it goes straight to the engine. A queued
     * ResizeTask replaces any earlier queued resize.
     */
    @Override
    public final void resize(String resolution) {
        if (!started && errorFlag) {
            pendingCommands.put("resize", new ResizeTask(resolution));
        } else {
            WLinkConfig.resize(resolution);
        }
    }

    /**
     * Switches the line by disconnecting and letting the error path reconnect. It needs a
     * non-empty type, a started session and no switch in progress; every line with a matching type
     * overwrites switchLineIp, so the last match wins, and with no match the previous switchLineIp
     * stays. ispEntity is created if missing so the selected type can be recorded.
     */
    @Override
    public final void customOperatorForType(String ispType) {
        if (WLCGStringUtils.isEmpty(ispType)) {
            return;
        }
        if (!started) {
            return;
        }
        if (operatorSwitching) {
            return;
        }
        WLLog.i(TAG, "cu_android切换运营商");
        operatorSwitching = true;
        for (LineEntity entity : lineList) {
            String type = entity.getType();
            if (type.equals(ispType)) {
                if (WLCGStartService.ispEntity == null) {
                    WLCGStartService.ispEntity = new ISPEntity();
                }
                WLCGStartService.ispEntity.setSelectType(entity.getType());
                switchLineIp = entity.getLineIp();
            }
        }
        // The resulting engine error is expected back in startGameError, where a 6075 reaching its
        // error branch connects to switchLineIp with a 5000 ms timeout.
        WLinkConfig.customeDisconnect();
    }

    @Override
    public final void defaultOnGenericMotionEvent(MotionEvent event) {
        // GamePadUtils is created on demand so controller input arriving before setupSurfaceView
        // is still decoded; setupSurfaceView later replaces this instance.
        if (gamePadUtils == null) {
            gamePadUtils = new GamePadUtils(keyCodeCallback);
        }
        gamePadUtils.defaultOnGenericMotionEvent(event);
    }

    @Override
    public final void defaultOnKeyDown(int keyCode, KeyEvent event) {
        if (gamePadUtils == null) {
            gamePadUtils = new GamePadUtils(keyCodeCallback);
        }
        gamePadUtils.defaultOnKeyDown(keyCode, event);
    }

    @Override
    public final void defaultOnKeyUp(int keyCode, KeyEvent event) {
        if (gamePadUtils == null) {
            gamePadUtils = new GamePadUtils(keyCodeCallback);
        }
        gamePadUtils.defaultOnKeyUp(keyCode, event);
    }

    /**
     * Tears the session down in order: detach the lifecycle and layout listeners, clear the
     * session flags, tell the engine to exit, flush buffered statistics and report the exit, then
     * cancel both handlers, stop the sensor and speed monitor and drop the listeners and mouse
     * utilities.
     */
    @Override
    public final void exitGame(boolean complete) {
        if (activity != null && lifecycleObserver != null && activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getLifecycle().removeObserver(lifecycleObserver);
        }
        if (containerLayout != null && layoutChangeListener != null) {
            containerLayout.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
        gameScreenStarted = false;
        started = false;
        // Blocks any reconnectRunnable already taken off the queue; statSequence restarts at 1 so
        // the next session's sampling starts a fresh interval.
        reconnectStopped = true;
        statSequence = 1;
        GamePadConverMouse.getInstance().setIMouseCallback(null);
        if (wechatFactor != null) {
            wechatFactor.setWechatCallback(null);
        }
        reconnectQuery = false;
        WLinkConfig.exitGame(complete);
        // Buffered samples are sent through ErrorReporter before the list is dropped;
        // setupSurfaceView or the work thread creates a new list later.
        if (gameDataList != null && gameDataList.size() > 0) {
            ErrorReporter.Holder.INSTANCE.reportGameDataList(WLCGStartService.appContext, this.gameDataList);
            this.gameDataList.clear();
            this.gameDataList = null;
        }
        reportEvent(6118, "exitGame");
        if (audioCartonList != null) {
            audioCartonList.clear();
        }
        if (cartonTimeList != null) {
            cartonTimeList.clear();
        }
        autoReconnecting = false;
        // Removes every queued runnable on both handlers, including a pending manual disconnect
        // and auto reconnect.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
        lowDelayAudio = true;
        sensorOpened = false;
        sensorEnabled = false;
        if (sensorHelper != null) {
            sensorHelper.stop();
            sensorHelper = null;
        }
        screenAdaptionConfig = null;
        NetworkSpeedMonitor.InstanceHolder.INSTANCE.stop();
        downloadListener = null;
        // Dropped last, after the exit report, which goes through ErrorReporter rather than the
        // listener.
        listener = null;
        currentResolution = "";
        mouseUtils.onDestory();
        mouseUtils = null;
    }

    @Override
    public final void sendKeepAlive() {
        WLLog.d(TAG, "cu_android发送自定义指令，保活接口--------》》》》");
        WLinkConfig.sendSensorData(12288, 1, 1, 1); //保活
    }

    @Override
    public final void reportEvent(int code, String message) {
        ErrorReporter.Holder.INSTANCE.reportEvent(WLCGStartService.appContext, code, message);
    }

    /**
     * Resets session state, reads the parameters and schedules the first connect. params must be a
     * WLCGSDKGameParam; a failed cast, malformed otherParams JSON or a bad tcpPort lands in the
     * catch as 6104, while a missing gsIp, port or token ends as 6103 before any view is added.
     * The surface view is added to containerLayout, the engine is initialized with its container,
     * setupSurfaceView runs, and only then is the connect scheduled.
     */
    @Override
    public final void startGame(Activity activity, FrameLayout containerLayout, StartGameParam params, boolean localStart, WLCGListener listener) {
        // The lifecycle observer is created once per adapter and added again on each start;
        // exitGame removes it.
        if (activity instanceof ComponentActivity) {
            if (lifecycleObserver == null) {
                lifecycleObserver = new GameActivityLifecycleObserver();
            }
            ((ComponentActivity) activity).getLifecycle().addObserver(lifecycleObserver);
        }
        UltraImeProtocol imeProtocol = WLCGProtocolService.getService(UltraImeProtocol.class);
        if (imeProtocol != null) {
            imeProtocol.startGame(activity, containerLayout);
        }
        // The activity's content view is looked up under the decor view, with containerLayout used
        // when it is absent.
        ViewGroup _content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (_content == null) {
            _content = containerLayout;
        }
        // Mouse utilities attach to the activity content view, falling back to the game container.
        // exitGame drops them, so a start after an exit creates them again.
        if (mouseUtils == null) {
            mouseUtils = new WellLinkMouseUtils(mouseUtilCallback);
        }
        mouseUtils.setFrameLayout(activity, _content);
        this.listener = listener;
        // The current orientation is recorded so a later 6161 can detect rotation; the target
        // starts as landscape until a 6083 says otherwise.
        screenOrientation = activity.getResources().getConfiguration().orientation;
        targetOrientation = Configuration.ORIENTATION_LANDSCAPE;

        // Session flags are reset before anything can fail, so a 6103 or 6104 from this call
        // starts from a clean state.
        gameScreenStarted = false;
        errorFlag = false;
        started = false;
        pendingCommands.clear();
        reconnectStopped = false;

        firstConnect = true;
        codecFallback = false;
        singleLineMode = false;
        localStartMode = false;

        // New handlers on every start: mainHandler on the main looper, workHandler on a newly
        // started report_detail_info thread.
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread handlerThread = new HandlerThread("report_detail_info");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        audioCartonList = new ArrayList<>();
        cartonTimeList = new ArrayList<>();

        this.containerLayout = containerLayout;
        this.activity = activity;
        autoReconnectCount = 0;
        connectRetryCount = 0;
        selectTypeHistory = "";

        this.localStart = localStart;

        // The gamepad-driven cursor starts at the screen centre, e.g. (540, 1200) on a 1080 by
        // 2400 display.
        DisplayMetrics metrics = WLCGScreenUtils.getDisplayMetrics(activity);
        GamePadConverMouse.getInstance().setXY((int) (metrics.widthPixels / 2.0f), (int) (metrics.heightPixels / 2.0f));

        frameCount = 0;
        pauseDuration = 0L;
        pauseStart = 0L;
        fpsCheckStart = 0L;

        refreshRate = WLCGDeviceUtil.INSTANCE.getRefreshRate(this.activity);
        lastFps = 0;
        lastRefreshRate = 0;
        reconnectCount = 0;
        try {
            localStartMode = false;
            // For a local start packedData keeps its previous value instead of taking the
            // parameter's.
            WLCGSDKGameParam sdkGameParam = (WLCGSDKGameParam) params;
            if (!this.localStart) {
                packedData = sdkGameParam.getPackedData();
            }
            connectType = sdkGameParam.getConnectType();
            codecType = sdkGameParam.getCodecType();
            webRtcPort = sdkGameParam.getWebRtcPort();
            userId = sdkGameParam.getUserId();
            sdkGameParam.getGameId();
            nodeId = sdkGameParam.getNodeId();
            serverLocation = sdkGameParam.getServerLocation();

            // otherParams is a JSON object holding m (the token), b, f, gsIp, tcpPort as a string
            // and ab; optString yields an empty string for missing keys, which the check further
            // down rejects.
            JSONObject jsonObject = new JSONObject(sdkGameParam.getOtherParams());
            // The proxy and applet URL reach the wechat factor only if setWechatCallbacks ran
            // before startGame.
            if (jsonObject.has("gsProxy") && jsonObject.has("appletUrl") && wechatFactor != null) {
                wechatFactor.setProxyAddrWechatUrl(jsonObject.optString("gsProxy"), jsonObject.optString("appletUrl"));
            }
            gsmToken = jsonObject.optString("m");
            jsonObject.optString("gi");

            targetBitrate = jsonObject.optInt("b");
            targetFps = jsonObject.optInt("f");
            gsIp = jsonObject.optString("gsIp");

            tcpPort = Integer.parseInt(jsonObject.optString("tcpPort"));

            try {
                // ab "5" becomes 8 and "12" stays 12; a non-numeric value is caught here so the
                // start continues without setting a buffer length.
                String ab = jsonObject.optString("ab");
                if (WLCGStringUtils.isNotEmpty(ab)) {
                    // 音频缓存最小为8
                    int len = Integer.parseInt(ab) >= 8 ? Integer.parseInt(ab) : 8;
                    WLinkConfig.setAudioBufferLen(len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The SDP bridge info gets this session's token, user id and codec; startGameError and
            // startGameInfo update its codec again on a fallback.
            GetSdkSdpProtocol getSdkSdpProtocol = WLCGProtocolService.getService(GetSdkSdpProtocol.class);
            if (getSdkSdpProtocol != null) {
                SdpBridgeInfo bridgeInfo = getSdkSdpProtocol.getSdpBridgeInfo();
                bridgeInfo.token = gsmToken;
                bridgeInfo.userId = userId;
                bridgeInfo.codecType = codecType;
                getSdkSdpProtocol.updateSdpBridgeInfo(bridgeInfo);
            }
            // In local-start mode the SDK SDP info is attached to the parameters and the whole
            // object is serialized as localStartParams for the 6042 start command.
            if (localStartMode && getSdkSdpProtocol != null) {
                LocalStartGameData startGameData = (LocalStartGameData) params;
                startGameData.sdkInfo = getSdkSdpProtocol.getSdkSdpInfo(this.activity);
                localStartParams = WLCGGsonUtils.toJSONString(params);
                WLLog.d(TAG, "本地组串启动游戏：" + localStartParams);
            }
            // A gsIp that parses as a JSON array enables single-line mode; the available line
            // types are reported to the listener as 6122, and a parse failure leaves an empty
            // lineList.
            singleLineMode = WLCGGsonUtils.isJsonArray(gsIp);
            if (singleLineMode) {
                WLLog.e("TAG", "单线模式启动");
                try {
                    lineList = WLCGGsonUtils.parseArray(gsIp, LineEntity.class);
                    if (lineList != null && lineList.size() > 0) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (LineEntity entity : lineList) {
                            arrayList.add(entity.getType());
                        }
                        this.listener.startGameInfo(6122, WLCGGsonUtils.toJSONString(arrayList));
                    }
                } catch (Exception e) {
                    WLLog.e(TAG, "parse GSIPS fail:" + e.getLocalizedMessage());
                    lineList = new ArrayList<>();
                }
            }
            // All three are required: an empty gsIp or token, or a port of 0 or below, stops the
            // start with 6103 and the offending values in the message.
            if (!WLCGStringUtils.isNotEmpty(gsIp) || tcpPort <= 0 || !WLCGStringUtils.isNotEmpty(gsmToken)) {
                JSONObject json = new JSONObject();
                try {
                    json.put("gsIp", gsIp);
                    json.put("gsPort", tcpPort);
                    json.put("gsmToken", gsmToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startGameError(6103, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_startgame_missing_parameter, json.toString()));
                return;
            }

            // Start time for the 6038 report, which sends the milliseconds from here to
            // startGameScreen.
            startTime = System.currentTimeMillis();
            boolean use1080p = WLCGStartService.getInstance().use1080p;
            boolean huaweiLowDelay = WLCGStartService.getInstance().huaweiLowDelay;
            boolean useOpenGLRender = WLCGStartService.getInstance().isHardwareDecodeSupported();
            WLCGStartService startService = WLCGStartService.getInstance();
            // Two exact model strings, compared ignoring case, switch on fixNdkRenderGrayBars on
            // the shared start service, where the flag stays on for later starts.
            String model = Build.MODEL;
            if (!startService.fixNdkRenderGrayBars && !TextUtils.isEmpty(model)
                    && (model.equalsIgnoreCase("SM-S9010") || model.equalsIgnoreCase("SM-S9110"))) {
                startService.fixNdkRenderGrayBars = true;
            }
            boolean useFixNDKRendGrayBars = startService.fixNdkRenderGrayBars;
            // The device-specific render options go to the engine before the surface exists and
            // are also reported as 6166.
            ModelWhiteData modelWhiteData = new ModelWhiteData();
            modelWhiteData.use1080VideoFormat = use1080p;
            modelWhiteData.useHuaweiLowlatency = huaweiLowDelay;
            modelWhiteData.useOpenGLRender = useOpenGLRender;
            modelWhiteData.useFixNDKRendGrayBars = useFixNDKRendGrayBars;
            WLinkConfig.setModelWhiteData(modelWhiteData);
            WLinkConfig.setGameScheme(WLCGStartService.getInstance().gameScheme);

            reportEvent(6166, WLCGGsonUtils.toJSONString(modelWhiteData));
            SurfaceView surfaceView;
            // WLGameSurfaceView is used only when hardware decode is supported and
            // GameSuperClass.sSuportSr is false; otherwise the plain surface view class is used.
            if (useOpenGLRender && !GameSuperClass.sSuportSr) {
                surfaceView = new WLGameSurfaceView(this.activity);
            } else {
                surfaceView = new ObreVoSurfaceView(this.activity);
            }
            surfaceView.setTag("WLSurfaceView");
            this.containerLayout.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            int codecType = this.codecType;
            // lowDelayAudio is applied at each start; enableLowDelayAudio only stores a value for
            // the next start, and exitGame resets it to true.
            WLinkConfig.enableLowDelayAudio(lowDelayAudio);
            // The container wrapper follows the view type; onWechatTouch later takes its touch
            // scale point from this container.
            if (surfaceView instanceof WLGameSurfaceView) {
                this.gameContainer = new GLSurfaceViewGameContainer((WLGameSurfaceView) surfaceView);
            } else {
                this.gameContainer = new SurfaceViewGameContainer(surfaceView);
            }
            // The engine receives this adapter, a GameListener, together with the container;
            // setupSurfaceView must run before the connect because it creates listenStorage,
            // gameDataList and gamePadUtils.
            WLinkConfig.initSurfaceView(WLCGStartService.appContext, this.activity, this.gameContainer, codecType, this.localStart, this);
            setupSurfaceView(surfaceView);
            // The first connect uses the default timeout; reconnects may use the auto-reconnect
            // timeout instead.
            scheduleConnect(gsIp, connectType, userId, WLCGSDKConstants.Time.CONNECT_TIMEOUT);
            GamePadConverMouse.getInstance().setIMouseCallback(this);
            // The layout listener wraps the surface view and is removed again in exitGame.
            layoutChangeListener = new InnerLayoutChangeListener(surfaceView);
            this.containerLayout.addOnLayoutChangeListener(layoutChangeListener);
        } catch (Exception e) {
            WLLog.e(TAG, "启动游戏失败：", e);
            JSONObject json = new JSONObject();
            try {
                json.put("error", WLCGCommonUtils.getStackFromException(e));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            startGameError(6104, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_startgame_missing_parameter, json.toString()));
        }
    }

    /**
     * Before the screen starts the request is queued as a SuperResolutionTask under one key, so
     * startGameScreen applies only the latest value.
     */
    @Override
    public final void setSuperResolution(boolean enable) {
        if (started) {
            WLinkConfig.superResolutionSwitch(enable);
        } else {
            pendingCommands.put("superResolutionSwitch", new SuperResolutionTask(enable));
        }
    }

    @Override
    public final void setWechatCallbacks(IWeChatFactor weChatFactor, IWeChatFunCallback wechatCb) {
        this.wechatCallback = wechatCb;
        this.wechatFactor = weChatFactor;
    }

    // 优先按测速结果选线路，其次BGP，最后随机
    public final String selectDefaultLineIp() {
        List<ServerLineEntity> pingList = this.pingServerList;
        // The ping list is walked in its stored order and the first entry whose type exists in
        // lineList wins; skipPingSelection or an empty list skips to the BGP and random steps.
        if (pingList != null && pingList.size() > 0 && !WLCGStartService.skipPingSelection) {
            for (int i = 0; i < this.pingServerList.size(); i++) {
                for (LineEntity entity : lineList) {
                    if (entity.getType().equals(WLCGConfigUtils.getTypeForLineId(this.pingServerList.get(i).getLineId()))) {
                        WLCGStartService.ispEntity.setSelectType(entity.getType());
                        return entity.getLineIp();
                    }
                }
            }
        }
        String lineIp = null;
        for (LineEntity entity : lineList) {
            if (entity.getType().equals("BGP")) {
                WLCGStartService.ispEntity.setSelectType(entity.getType());
                lineIp = entity.getLineIp();
                break;
            }
        }
        if (WLCGStringUtils.isEmpty(lineIp)) {
            // Random pick among all lines, tagging its type; Random.nextInt throws on an empty
            // lineList, which selectLineAndConnect's first-connect path catches.
            int index = new Random().nextInt(lineList.size());
            lineIp = lineList.get(index).getLineIp();
            WLCGStartService.ispEntity.setSelectType(lineList.get(index).getType());
        }
        return lineIp;
    }

    /**
     * Game data first goes to GameDataChannelProtocol, then to ArmGameDataProtocol, which can
     * consume it; the listener receives it only when that protocol is absent or returns false.
     */
    @Override
    public final void onGameData(byte[] data) {
        GameDataChannelProtocol protocol = WLCGProtocolService.getService(GameDataChannelProtocol.class);
        if (protocol != null) {
            protocol.onGameData(data);
        }
        ArmGameDataProtocol armProtocol = WLCGProtocolService.getService(ArmGameDataProtocol.class);
        if (armProtocol == null || !armProtocol.onGameData(this, data, listener)) {
            listener.onGameData(data);
        }
        // On the first game data the two speed scores are sent scaled by 100000 under sensor type
        // 12544, so a score of 0.5 becomes 50000, and the sensor setting read by setupSurfaceView
        // is applied.
        if (!sensorParamSet) {
            sensorParamSet = true;
            WLLog.e(TAG, "CU_Android设置陀螺仪自定义参数基数");
            int value = (int) (WLCGStartService.speedScoreLow * 100000.0);
            int value2 = (int) (WLCGStartService.speedScoreHigh * 100000.0);
            WLinkConfig.sendSensorData(12544, value, value2, 0);
            openSensor(sensorEnabled);
        }
    }

    @Override
    public final void onGameDataWithKey(String key, byte[] data) {
        GameDataChannelProtocol protocol = WLCGProtocolService.getService(GameDataChannelProtocol.class);
        if (protocol != null) {
            protocol.onGameDataWithKey(key, data);
        }
        listener.onGameDataWithKey(key, data);
    }

    /**
     * Switches GamePadConverMouse between gamepad and mouse use, then informs the wechat callback
     * if one is set.
     */
    @Override
    public final void onGamePadSwitchMouse(boolean isMouse, String m) {
        GamePadConverMouse.getInstance().setUseGamePad2Mouse(isMouse);
        showMouseState(isMouse);
        if (wechatCallback != null) {
            wechatCallback.onGamePadSwitchMouse(isMouse, m);
        }
    }

    /**
     * Stamps the pause start for the pause-length check in startGameError; the sensor stops only
     * when enabled, and the engine is paused after that.
     */
    @Override
    public final void onPause() {
        paused = true;
        pauseStart = System.currentTimeMillis();
        if (sensorHelper != null && sensorEnabled) {
            sensorHelper.stop();
        }
        WLinkConfig.onPause();
        reportEvent(6124, "onPause");
    }

    @Override
    public final void onPhysicsGamepadNone(String qrData) {
        if (wechatCallback != null) {
            wechatCallback.onWechatVirtualQrData(qrData);
        }
    }

    @Override
    public final void onResume() {
        // Only a resume after onPause measures the pause: stamped at t and resumed at t + 150000
        // ms, pauseDuration becomes 150000.
        if (paused) {
            paused = false;
            reportEvent(6124, "onResume");
            if (pauseStart != 0L) {
                long pause = System.currentTimeMillis();
                pauseDuration = pause - pauseStart;
                pauseStart = 0L;
            }
            refreshRate = WLCGDeviceUtil.INSTANCE.getRefreshRate(activity);
        }

        // The sensor helper restarts whenever sensors are enabled, even without a preceding
        // onPause.
        if (sensorHelper != null && sensorEnabled) {
            sensorHelper.start();
        }
        WLinkConfig.onResume();
    }

    @Override
    public final void onVirtualConnect(int type, String ip, String params) {
        if (wechatCallback != null) {
            wechatCallback.onVirtualConnect(type, ip, params);
        }
    }

    @Override
    public final void onVirtualDisConnect(int type, String ip, String params) {
        if (wechatCallback != null) {
            wechatCallback.onVirtualDisConnect(type, ip, params);
        }
    }

    @Override
    public final void onVirtualGamePadAxisEvent(int deviceid, int keycode, int leftx, int lefty) {
        if (wechatCallback != null) {
            wechatCallback.onVirtualGamePadAxisEvent(deviceid, keycode, leftx, lefty);
        }
    }

    @Override
    public final void onVirtualGamePadOnkKey(int deviceid, int keycode, int keyEventOnAction) {
        if (wechatCallback != null) {
            wechatCallback.onVirtualGamePadOnkKey(deviceid, keycode, keyEventOnAction);
        }
    }

    /**
     * Stores the request in sensorEnabled, which onPause, onResume and onGameData consult. Opening
     * builds a GameSensorHelper only when none is open, looks up gyroscope, rotation vector and
     * accelerometer, reports each missing one with codes -1211 to -1213 yet still starts the
     * helper, and reports -1210 without starting when there is no SensorManager. Closing stops the
     * helper but keeps the object.
     */
    @Override
    public final void openSensor(boolean open) {
        sensorEnabled = open;
        if (open) {
            if (!sensorOpened) {
                sensorOpened = true;
                WLLog.e(TAG, "cu_android陀螺仪开关--打开");
                GameSensorHelper helper = new GameSensorHelper(this);
                sensorHelper = helper;
                Context context = WLCGStartService.appContext;
                // With no app context the helper is created and sensorOpened is set, but the
                // helper is not started.
                if (context != null) {
                    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    helper.sensorManager = sensorManager;
                    if (sensorManager != null) {
                        helper.gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                        helper.rotationVector = helper.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                        helper.accelerometer = helper.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                        if (helper.gyroscope == null) {
                            helper.notifyError(-1211,
                                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_device_not_support_gyroscope, Build.MODEL));
                        }
                        if (helper.rotationVector == null) {
                            helper.notifyError(-1212,
                                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_device_not_support_rotation_vector, Build.MODEL));
                        }
                        if (helper.accelerometer == null) {
                            helper.notifyError(-1213,
                                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_device_not_support_accelerometer, Build.MODEL));
                        }
                        helper.start();
                    } else {
                        helper.notifyError(-1210,
                                WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_device_sensormanager_is_null, Build.MODEL));
                        WLLog.e(GameSensorHelper.TAG, "SensorManager is null---------");
                    }
                }
            }
        } else {
            sensorOpened = false;
            WLLog.e(TAG, "cu_android陀螺仪开关--关闭");
            if (sensorHelper != null) {
                sensorHelper.stop();
            }
        }
    }

    /**
     * Sends a JSON object with the resolution's width and height and code 0, e.g. width 1280 and
     * height 720 after a "1280x720" 6112; before any 6112 has set resolution, an error JSON with a
     * localized message is sent instead. Nothing is sent without a wechat factor.
     */
    public final void sendResolutionToWechat() {
        if (wechatFactor != null) {
            if (resolution != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject resolutionJson = new JSONObject();
                    resolutionJson.put("width", resolution.x);
                    resolutionJson.put("height", resolution.y);
                    jsonObject.put("resolution", resolutionJson);
                    jsonObject.put("code", 0);

                    wechatFactor.sendMessage(jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    WLLog.e(TAG, "sendGameResolutionToWechat: error = " + e.getMessage());
                    //向微信端返回json串
                    wechatFactor.sendMessage("{\"error\":" + e.getMessage() + "}");
                }
            } else {
                //向微信端返回json串
                wechatFactor.sendMessage("{\"error\":\"" + WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_wechat_can_not_get_resolution) + "\"}");
            }
        }
    }

    // 根据当前节点的测速结果选出线路id
    public final String getBestLineId() {
        if (WLCGStartService.skipPingSelection) {
            return null;
        }
        // Keeps only ping results for this session's node. For entries sharing a line id at
        // different addresses the earlier one is dropped when its ping is not lower: (L1, x, 40)
        // then (L1, y, 30) leaves only y, while if y had 50 both stay.
        String nodeId = this.nodeId;
        List<ServerLineEntity> pingResultList = MeasureNetworkFactory.getInstance().getPingResultList();
        ArrayList<ServerLineEntity> list;
        if (pingResultList != null && pingResultList.size() > 0) {
            list = new ArrayList<>();
            for (ServerLineEntity entity : pingResultList) {
                if (entity.getNodeId().equals(nodeId)) {
                    list.add(entity);
                    for (ServerLineEntity other : list) {
                        if (other.getLineId().equals(entity.getLineId())
                                && !other.getLineAddr().equals(entity.getLineAddr())
                                && other.getPingResult() >= entity.getPingResult()) {
                            list.remove(other);
                            break;
                        }
                    }
                }
            }
            if (list.size() <= 0) {
                list = null;
            }
        } else {
            WLLog.e(TAG, "getNodeListForNodeId: pingResultList is null or empty!!!");
            list = null;
        }
        if (list != null && list.size() > 0) {
            // The sorted list is stored as pingServerList for later line switches; its first entry
            // is the default answer.
            Collections.sort(list, new LinePingComparator());
            pingServerList = list;
            ServerLineEntity entity = list.get(0);
            ISPEntity ispEntity = WLCGStartService.ispEntity;
            // Without ISP info, or with an empty type, the first entry wins. A slash-separated
            // type such as "T1/T2", or a single type with an empty other field, goes to
            // pickPreferredLineId; a single type with the other field set keeps the first entry.
            if (ispEntity == null) {
                return entity.getLineId();
            }
            String type = ispEntity.getType();
            String other = WLCGStartService.ispEntity.getOther();
            if (WLCGStringUtils.isNotEmpty(type)) {
                if (type.contains("/")) {
                    return pickPreferredLineId(list, type.split("/"));
                }
                if (WLCGStringUtils.isNotEmpty(other)) {
                    return entity.getLineId();
                }
                return pickPreferredLineId(list, new String[]{type});
            }
            return entity.getLineId();
        }
        return null;
    }

    /**
     * Matches ignoring spaces on both sides, so an IP with stray spaces still finds its line;
     * returns "" when nothing matches or lineList is null.
     */
    public final String findLineType(String currentIp) {
        String type = "";
        if (!TextUtils.isEmpty(currentIp) && lineList != null) {
            for (LineEntity info : lineList) {
                String selectIp = info.getLineIp();
                if (!TextUtils.isEmpty(selectIp) && Objects.equals(currentIp.replace(" ", ""), selectIp.replace(" ", ""))) {
                    type = info.getType();
                    break;
                }
            }
        }
        return type;
    }

    /**
     * Marks a reconnect, then schedules a connect with the auto-reconnect timeout while
     * autoReconnecting and the default otherwise. A missing gsIp, port or token ends with 6106
     * instead, and only when a listener is still set.
     */
    @Override
    public final void reconnectServer() {
        WLLog.d(TAG, "do reconnect...");
        reconnectQuery = true;
        reconnecting = true;
        if (!WLCGStringUtils.isNotEmpty(gsIp) || tcpPort <= 0 || !WLCGStringUtils.isNotEmpty(gsmToken)) {
            if (listener != null) {
                startGameError(6106, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_auto_reconnect_failed));
            }
            return;
        }
        int connectTimeout = WLCGSDKConstants.Time.CONNECT_TIMEOUT;
        if (autoReconnecting) {
            connectTimeout = adapterParam.getAutoReconnectTimeout();
        }
        scheduleConnect(gsIp, connectType, userId, connectTimeout);
    }

    /**
     * The size must be strictly below maxGameDataSize: with a limit of 1024, 1023 bytes are sent
     * and 1024 are rejected with 6121.
     */
    @Override
    public final void sendDataToGame(byte[] data, int len) {
        if (len < WLCGStartService.maxGameDataSize) {
            WLinkConfig.sendDataToGame(data, len);
        } else {
            startGameError(6121, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_senddata_is_too_large));
        }
    }

    @Override
    public final void sendDataToGameWithKey(String path, byte[] data, int len) {
        if (len < WLCGStartService.maxGameDataSize) {
            WLinkConfig.sendDataToGameWithKey(path, data, len);
        } else {
            startGameError(6121, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_senddata_is_too_large));
        }
    }

    /**
     * Stored twice: targetBitrate feeds the statistics, and bitrate is re-sent by startGameScreen
     * when above 0.
     */
    @Override
    public final void setBitrate(int gsBitRate) {
        targetBitrate = gsBitRate;
        bitrate = gsBitRate;
        WLinkConfig.setBitrate(gsBitRate);
    }

    /**
     * Stored so startGameScreen re-sends it when it is above -2.
     */
    @Override
    public final void setBitrateGear(int gear) {
        bitrateGear = gear;
        WLinkConfig.setBitrateGear(gear);
    }

    //帧率
    @Override
    public final void setFps(int fps) {
        // Fps above 60 must not exceed the refresh rate by more than 5: at 60 Hz a request of 90
        // is refused with 6152 to the listener and the report, while 64 is applied. Requests of 60
        // or less skip the check.
        if (activity != null && fps > 60) {
            float v = WLCGDeviceUtil.INSTANCE.getRefreshRate(activity);
            if (fps > 5.0F + v) {
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("msg", WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_setfps_error_message));
                    map.put("setFps", fps);
                    map.put("reFreshRate", v);
                    listener.startGameInfo(6152, WLCGGsonUtils.toJSONString(map));
                    reportEvent(6152, WLCGGsonUtils.toJSONString(map));
                } catch (Exception ignored) {
                }
                return;
            }
        }
        applyFps(fps);
    }

    /**
     * Applied to the current GamePadUtils now and to the one setupSurfaceView creates later.
     */
    @Override
    public final void setGamePadUserIndex(int index) {
        gamePadUserIndex = index;
        if (gamePadUtils != null) {
            gamePadUtils.setGamePadUserIndex(index);
        }
    }

    /**
     * Handles one statistics sample from the engine: StatisticsNetworkProtocol sees it, platform
     * fields are filled, the download suggestion is added, every reportInterval-th sample goes to
     * the listener, and a GameData snapshot is posted to the work thread. Afterwards it checks
     * whether targetFps outruns the refresh rate.
     */
    @Override
    public final void showGameStatisticsData(String stateDataJson) {
        statCount++;
        reportCount++;
        try {
            // wlcg_ReceiveDateTime sets how many samples pass between listener updates; the
            // default 1 forwards each sample and 3 forwards every third.
            int reportInterval = listenStorage != null ? listenStorage.getInt("wlcg_ReceiveDateTime", 1) : 1;
            GameMsg gameMsg = WLCGGsonUtils.parseObject(stateDataJson, GameMsg.class);
            if (gameMsg != null) {
                StatisticsNetworkProtocol protocol = WLCGProtocolService.getService(StatisticsNetworkProtocol.class);
                if (protocol != null) {
                    protocol.doStatistics(gameMsg, listener);
                }
                // The named platform case fills room, port and IP from this session; any other
                // platform marks a 0 TCP or UDP delay as -1, i.e. no measurement.
                switch (platform) {
                    case CLOUD_GENSHIN:
                        gameMsg.setMachineRoom(TextUtils.isEmpty(serverLocation) ? "-" : serverLocation);
                        gameMsg.setGsPort(tcpPort + "");
                        gameMsg.setGsIp(lastLineIp);
                        break;
                    default:
                        if (gameMsg.getNetWorkDelay() == 0L) {
                            gameMsg.setNetWorkDelay(-1L);
                        }
                        if (gameMsg.getNetWorkDelayUDP() == 0L) {
                            gameMsg.setNetWorkDelayUDP(-1L);
                        }
                        break;
                }
                // Runs before the listener gets the sample, because it writes the download limit
                // info into gameMsg.
                reportNetworkSpeedLimit(gameMsg);
                if (statCount >= reportInterval) {
                    statCount = 0;
                    listener.showGameStatisticsData(WLCGGsonUtils.toJSONString(gameMsg));
                }
                workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // msgReportInterval thins the snapshots: with 3, statSequence goes 1
                            // to 2 to 3 across three samples and the third is recorded, resetting
                            // it to 1. Only recorded samples reset the stall counters, so each
                            // snapshot sums the skipped samples too.
                            if (WLCGStartService.msgReportInterval != statSequence) {
                                statSequence++;
                                return;
                            }
                            statSequence = 1;
                            GameData gameData = new GameData();
                            gameData.setAudioLost(audioLost);
                            gameData.setBandWidth(gameMsg.getBandWidth());
                            gameData.setBitrate(gameMsg.getBitrate());
                            gameData.setCartonTime(cartonCount);
                            gameData.setDecodecTime(gameMsg.getDecodecTime());
                            gameData.setErrorMsg(gameMsg.getErrorMsg());
                            gameData.setFps(gameMsg.getFps());
                            gameData.setDropFrames(dropFrames);
                            gameData.setNetWorkDelay(gameMsg.getNetWorkDelay());
                            gameData.setAudioCatonTime(audioCartonCount);
                            gameData.setServerFps(gameMsg.getServerFps());
                            gameData.setPacketLossCont(gameMsg.getPacketLossCont());
                            gameData.setPacketLossRate(gameMsg.getPacketLossRate());
                            gameData.setPacketLossTime(gameMsg.getPacketLossTime());
                            gameData.setDecodeFps(gameMsg.getDecodeFps());
                            gameData.setRenderFps(gameMsg.getRenderFps());
                            gameData.setNetWorkDelayUDP(gameMsg.getNetWorkDelayUDP());
                            gameData.setNowTime(gameMsg.getNowTime());
                            gameData.setAudioCartonList(WLCGGsonUtils.toJSONString(audioCartonList));
                            gameData.setCartonTimeList(WLCGGsonUtils.toJSONString(cartonTimeList));
                            gameData.setPacketLoss(gameMsg.getPacketLoss());
                            gameData.setPacketTime(gameMsg.getPacketTime());
                            gameData.setPacketTotal(gameMsg.getPacketTotal());
                            gameData.setReceiveAudioNum(gameMsg.getReceiveAudioNum());
                            gameData.setPlayAudioNum(gameMsg.getPlayAudioNum());
                            gameData.setCurrentSetBitrate(targetBitrate);
                            gameData.setCurrentSetFps(targetFps);
                            gameData.setSrAvgTime(gameMsg.getSrAvgTime());
                            gameData.setSrMaxTime(gameMsg.getSrMaxTime());
                            gameData.setJank(gameMsg.getJank());
                            gameData.setBigJank(gameMsg.getBigJank());
                            gameData.setCurrentFlow(gameMsg.getCurrentflow());
                            gameData.setTotalFlow(gameMsg.getTotalflow());
                            gameData.setLatency(gameMsg.getLatency());
                            gameData.setAudioBps(gameMsg.getAudioBps());
                            gameData.setVideoAllBps(gameMsg.getVideoAllBps());
                            gameData.setVideoFecBps(gameMsg.getVideoFecBps());
                            gameData.setVideoFecPacketes(gameMsg.getVideoFecPacketes());
                            gameData.setVideoPacketes(gameMsg.getVideoPacketes());
                            gameData.setVideoPacketesLost(gameMsg.getVideoPacketesLost());
                            gameData.setVideoRtxBps(gameMsg.getVideoRtxBps());
                            gameData.setVideoRtxPacketes(gameMsg.getVideoRtxPacketes());
                            gameData.setVideoSrcBps(gameMsg.getVideoSrcBps());
                            gameData.setJitter(gameMsg.getJitter());
                            gameData.setTimeJitter(gameMsg.getTimeJitter());
                            gameData.setLastPacketReceived(gameMsg.getLastPacketReceived());
                            // The buffer is cleared once it holds more than 200 entries, so it
                            // never grows past 201.
                            if (gameDataList == null) {
                                gameDataList = new ArrayList<>();
                            } else if (gameDataList.size() > 200) {
                                gameDataList.clear();
                            }
                            gameDataList.add(gameData);
                            if (audioCartonList != null && audioCartonList.size() > 0)
                                audioCartonList.clear();
                            if (cartonTimeList != null && cartonTimeList.size() > 0)
                                cartonTimeList.clear();
                            audioLost = 0;
                            cartonCount = 0;
                            dropFrames = 0;
                            audioCartonCount = 0;
                            // 达到存储最大个数后上报
                            if (reportCount >= WLCGStartService.detailMaxCache) {
                                reportCount = 0;
                                ErrorReporter.Holder.INSTANCE.reportGameDataList(WLCGStartService.appContext, gameDataList);
                                gameDataList.clear();
                            } else {
                                // Below detailMaxCache the list goes to GameDataReporter;
                                // reportCount rises with every engine sample on the caller's
                                // thread, not only recorded ones, so the flush point is measured
                                // in engine samples.
                                GameDataReporter.Holder.INSTANCE.reportGameData(gameDataList);
                            }
                        } catch (Exception e) {
                            WLLog.e(TAG, "saveGameData has error:", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //刷新率和fps对比
        try {
            // Watches for targetFps above refreshRate + 5: the first sample opens a 5000 ms
            // window, and when it ends the rate is re-read and, if still too low (e.g. 60 Hz
            // against 90 fps), 6152 goes through startGameInfo, which reports it only for a new
            // pair but forwards it to the listener each time.
            if (refreshRate > 0 && targetFps > refreshRate + 5) {
                long currentTime = System.currentTimeMillis();
                if (fpsCheckStart == 0L) {
                    fpsCheckStart = currentTime;
                } else {
                    if (currentTime - fpsCheckStart >= 5000L) {//5s 输出一次
                        refreshRate = WLCGDeviceUtil.INSTANCE.getRefreshRate(activity);
                        if (refreshRate + 5 < targetFps) {//刷新率小于fps
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("msg", WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_setfps_error_message));
                            map.put("setFps", targetFps);
                            map.put("reFreshRate", refreshRate);
                            startGameInfo(6152, WLCGGsonUtils.toJSONString(map));
                            WLLog.e(TAG, "当前设备的刷新率不足，不能跑当前设置的fps" + "   上报6152状态码" + "  RefreshRate " + WLCGDeviceUtil.INSTANCE.getRefreshRate(activity) + "  setFps ：" + targetFps);
                        }
                        fpsCheckStart = 0L;
                    }
                }
            } else {
                // No mismatch: the window is closed and the current pair stored, so a later
                // mismatch with a different pair is reported again.
                lastRefreshRate = refreshRate;
                lastFps = targetFps;
                fpsCheckStart = 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Central error handler. Codes 6075, 6041 and 6043 on a started session with auto reconnect
     * enabled go to the delayed auto-reconnect loop; everything else passes a chain of recoveries
     * (first-connect retry, 6119 reconnect, one H265 to H264 fallback, operator switch) before the
     * code is given to the listener and reported.
     */
    @Override
    public final void startGameError(int code, String message) {
        errorFlag = true;
        GameStateProtocol stateProtocol = WLCGProtocolService.getService(GameStateProtocol.class);
        if (stateProtocol != null) {
            stateProtocol.disConnect();
        }
        WLLog.e(TAG, "startGameError: code=" + code + " " + started + " " + adapterParam.isOpenAutoReConnect());
        // sdkReady goes false on every error and true again only on 6123.
        WLCGStartService.getInstance().sdkReady = false;
        if (code != 6075 && code != 6041 && code != 6043 || !started || !adapterParam.isOpenAutoReConnect()) {
            boolean networkConnected = NetworkFactory.getInstance().isNetworkConnected();
            WLLog.e("isConnect------>>>", " Connect state---->> " + (networkConnected ? "true" : "false") + " ---"
                    + NetworkFactory.getInstance().getActivityNetworkType());
            // A first connect that fails before the screen starts is retried, with the code mapped
            // for reporting (6041 to 6071, 6043 to 6044, 6075 to 6072). Clearing firstConnect
            // allows one retry; in single-line mode with network and keepFirstConnectRetry set,
            // the first failure keeps it and the second, at reconnectCount 2, clears it, giving
            // two retries.
            if ((code == 6075 || code == 6041 || code == 6043) && !started && firstConnect) {
                // 首次连接失败，换成对应的重试状态码上报
                int reportCode = code == 6041 ? 6071 : code == 6043 ? 6044 : code == 6075 ? 6072 : code;
                reportEvent(reportCode, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_firstconnect_failed_retry_connect, message));
                if (singleLineMode && networkConnected) {
                    if (!keepFirstConnectRetry) {
                        firstConnect = false;
                    }
                    if (++reconnectCount >= 2) {
                        firstConnect = false;
                    }
                } else {
                    firstConnect = false;
                }
                reconnectServer();
                return;
            }
            // 6119 is reported and followed by a reconnect regardless of session state.
            if (code == 6119) {
                reportEvent(code, message);
                reconnectServer();
                return;
            }
            int codecType = this.codecType;
            // An H265 decode error 6095 switches the session to H264 once, updates both protocols,
            // tells the listener with 6082 and reconnects; codecFallback stops a second switch.
            if (codecType == CodecTypeEnum.H265.value && code == 6095 && !codecFallback) {
                codecFallback = true;
                this.codecType = CodecTypeEnum.H264.value;
                GameParamProtocol gameParamProtocol = WLCGProtocolService.getService(GameParamProtocol.class);
                if (gameParamProtocol != null) {
                    gameParamProtocol.updateCodecType(this.codecType);
                }
                GetSdkSdpProtocol getSdkSdpProtocol = WLCGProtocolService.getService(GetSdkSdpProtocol.class);
                if (getSdkSdpProtocol != null) {
                    SdpBridgeInfo bridgeInfo = getSdkSdpProtocol.getSdpBridgeInfo();
                    bridgeInfo.codecType = this.codecType;
                    getSdkSdpProtocol.updateSdpBridgeInfo(bridgeInfo);
                }
                WLCGResUtils resUtils = WLCGResUtils.INSTANCE;
                reportEvent(6082, resUtils.getString(R.string.obrevo_game_decode_failed_changeto_264, message));
                listener.startGameInfo(6082, resUtils.getString(R.string.obrevo_game_decode_failed_changeto_264_tips));
                reconnectServer();
                return;
            }
            // During an operator switch the 6075 caused by the manual disconnect leads to a
            // connect on the chosen line with a 5000 ms timeout instead of an error.
            if (code == 6075 && operatorSwitching) {
                connectGameServer(switchLineIp, tcpPort, connectType, gsmToken, userId, codecType, 5000);
                return;
            }
            // A 1001 whose message contains the agent-stop text is passed on as 1002.
            if (code == 1001 && message != null && message.contains("AGENT停止游戏")) {
                code = 1002;
            }
            // The listener gets the code as it stands here; the 6064 and 6143 rewrites below
            // change only the reported event.
            disconnected = true;
            listener.startGameError(code, WLCGStartService.errorExtraInfo, message);
            String reportMessage;
            // After a pause over 120000 ms a 1110 is reported as 6064 with a message like
            // "150000_msg", and pauseDuration is consumed.
            if (code == 1110 && pauseDuration > 120000L) {
                code = 6064;
                reportMessage = pauseDuration + "_" + message;
                pauseDuration = 0L;
            } else {
                reportMessage = message;
            }
            // A failed reconnect with 6041 or 6043 is reported as 6143, e.g. with message
            // "timeout-code:6041".
            if (reconnecting && (code == 6041 || code == 6043)) {
                WLLog.d(TAG, "reconnect failed!!!!");
                reportMessage = reportMessage + "-code:" + code;
                code = 6143;
            }
            reportEvent(code, reportMessage);
        } else {
            // Auto-reconnect loop: each attempt is announced as 6105 and scheduled after count
            // times 1000 ms, capped at AUTO_RECONNECT_RUNNABLE_DELAY, so attempts 1, 2 and 3 wait
            // 1000, 2000 and 3000 ms until the cap. Past the maximum count the state resets and
            // 6106 re-enters this method, whose first branch delivers it as a final error.
            WLCGResUtils resUtils = WLCGResUtils.INSTANCE;
            reportEvent(code, resUtils.getString(R.string.obrevo_game_auto_reconnect_willbe, message));
            autoReconnecting = true;
            if (autoReconnectCount < adapterParam.getAutoReconnectMaxCount()) {
                autoReconnectCount++;
                WLLog.d(TAG, "will AutoReconnect:" + autoReconnectCount);
                startGameInfo(6105, resUtils.getString(R.string.obrevo_game_auto_reconnect_ing));
                long delay = autoReconnectCount * 1000;
                long maxDelay = WLCGSDKConstants.Time.AUTO_RECONNECT_RUNNABLE_DELAY;
                mainHandler.postDelayed(reconnectRunnable, delay > maxDelay ? maxDelay : delay);
            } else {
                autoReconnectCount = 0;
                autoReconnecting = false;
                startGameError(6106, resUtils.getString(R.string.obrevo_game_auto_reconnect_failed));
            }
        }
    }

    /**
     * Dispatches engine info codes. Branches that return are consumed here; the rest fall through
     * to ReportSdkInfoProtocol and listener.startGameInfo at the end, possibly with a rewritten
     * code or message. Any exception, such as a non-numeric payload for a counter code, is logged
     * and the event is not forwarded.
     */
    @Override
    public final void startGameInfo(int callbackType, String message) {
        try {
            if (callbackType == 31000) {
                // 31000 is handed to CloudCmdParamsProtocol and never reaches the listener.
                CloudCmdParamsProtocol cmdProtocol = WLCGProtocolService.getService(CloudCmdParamsProtocol.class);
                if (cmdProtocol != null) {
                    cmdProtocol.handle(message, listener);
                }
                return;
            }
            if (callbackType == 6091) {
                // 6091 adds to audioLost, 6092 records a video stall, and 6093 replaces dropFrames
                // with the engine's value rather than adding to it.
                audioLost += Integer.parseInt(message);
            } else if (callbackType == 6092) {
                cartonTimeList.add(Integer.parseInt(message));
                this.cartonCount++;
            } else if (callbackType == 6093) {
                dropFrames = Integer.parseInt(message);
            } else if (callbackType == 6042) {
                //启动游戏
                if (!started) {
                    // Connect success before the screen started: the ARM scheme first sends the
                    // LocalIm command with true, then the start payload goes out (local start
                    // command or packedData), then the display cutout status when that protocol
                    // exists.
                    if (WLCGStartService.getInstance().gameScheme == GameSchemeEnum.ARM_GAME) {
                        WLinkConfig.androidCmdAfterConnect(CMDEnum.LocalIm.callCmd, "true", "", "");
                    }
                    if (localStartMode) {
                        if (WLCGStringUtils.isNotEmpty(localStartParams)) {
                            WLinkConfig.androidCmdAfterConnect(CMDEnum.LocalStartGame.callCmd, localStartParams, "", "");
                        } else {
                            WLLog.e(TAG, "when LocalStartGame ,params is empty");
                        }
                    } else {
                        if (WLCGStringUtils.isNotEmpty(packedData)) {
                            WLinkConfig.startGame(packedData);
                        } else {
                            WLLog.e(TAG, "when StartGame ,params is empty");
                        }
                    }
                    DisplayCutoutProtocol cutoutProtocol = WLCGProtocolService.getService(DisplayCutoutProtocol.class);
                    if (cutoutProtocol != null) {
                        String data = cutoutProtocol.getDisplayCutoutParam(activity);
                        WLinkConfig.androidCmdAfterConnect(CMDEnum.DeviceStatus.callCmd, CloudDeviceStatusActionEnum.NOTCH.action, data, "");
                    }
                }

                // A success during auto reconnect is passed on as 6107 with the success text, and
                // the reconnect counters reset.
                if (autoReconnecting) {
                    callbackType = 6107;
                    message = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_auto_reconnect_success);
                    autoReconnectCount = 0;
                    autoReconnecting = false;
                }
                if (cusDisconnecting) {
                    cusDisconnecting = false;
                }
                disconnected = false;
                errorFlag = false;

                // A change of active network type since the last connect collects a network
                // snapshot and reports it as 6618.
                NetworkTypeEnum activityNetworkType = NetworkFactory.getInstance().getActivityNetworkType();
                if (networkType != activityNetworkType) {
                    StatisticsNetworkProtocol networkProtocol = WLCGProtocolService.getService(StatisticsNetworkProtocol.class);
                    if (networkProtocol != null) {
                        networkStateEntity = networkProtocol.collect_1m_NetworkInfo();
                    }
                    reportEvent(6618, WLCGGsonUtils.toJSONString(networkStateEntity));
                }
                networkType = activityNetworkType;
                connectRetryCount = 0;
                try {
                    // The connected type is removed from selectTypeHistory through replaceAll,
                    // which treats the type as a regular expression: "T2-T1-" with T2 connected
                    // becomes "--T1-".
                    if (WLCGStringUtils.isNotEmpty(selectTypeHistory) && WLCGStringUtils.isNotEmpty(WLCGStartService.ispEntity.getSelectType())) {
                        if (selectTypeHistory.contains(WLCGStartService.ispEntity.getSelectType())) {
                            selectTypeHistory = selectTypeHistory.replaceAll(WLCGStartService.ispEntity.getSelectType(), "-");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // GameStateProtocol learns whether this connect came from reconnectServer.
                GameStateProtocol stateProtocol = WLCGProtocolService.getService(GameStateProtocol.class);
                if (stateProtocol != null) {
                    stateProtocol.connectSuccess(reconnectQuery);
                }
                if (reconnectQuery) {
                    WLLog.d(TAG, "queryAudioVideoState for reconnect...");
                    reconnectQuery = false;
                }
                reportEvent(callbackType, message);
            } else if (callbackType == 6112) {
                //游戏切换分辨率
                try {
                    // "1280x720" becomes Point(1280, 720) and goes to the wechat factor if set; a
                    // payload not in numeric WxH form throws, is caught by the outer handler and
                    // is not forwarded.
                    String[] temps = message.split("x");
                    resolution = new Point(Integer.parseInt(temps[0]), Integer.parseInt(temps[1]));
                    sendResolutionToWechat();
                } catch (NumberFormatException e) {
                    throw new RuntimeException(e);
                }

                WLLog.d(TAG, "hyk gameScreenAdaptation 6112 : " + message);
                currentResolution = message;

                reportEvent(callbackType, message);
            } else if (callbackType == 6110) {
                // 6110 records an audio stall value and counts it.
                audioCartonList.add(Integer.parseInt(message));
                audioCartonCount++;
            } else if (callbackType == 6111) {
                reportEvent(callbackType, message);
            } else if (callbackType == 6113) {
                // 6113 carries a JSON string array delivered through onServerMessage instead of
                // startGameInfo.
                try {
                    List<String> array = WLCGGsonUtils.parseArray(message, String.class);
                    String[] list = array.toArray(new String[0]);
                    listener.onServerMessage(list);
                } catch (Exception e) {
                    WLLog.e(TAG, "onServerMessage has error: ", e);
                }
                return;
            } else if (callbackType == 6117 || callbackType == 6080 || callbackType == 6082 ||
                    callbackType == 6090 || callbackType == 6094) {
                // 6117 updates currentResolution only when width and height both differ from it by
                // less than 32 pixels, then re-applies adaptation with the stored value.
                if (callbackType == 6117) {
                    WLLog.d(TAG, "hyk gameScreenAdaptation 6117 : " + message);
                    if (isResolutionClose(message)) {
                        currentResolution = message;
                    }
                    applyScreenAdaptation(false);
                }
                reportEvent(callbackType, message);
            } else if (callbackType == 6176 || callbackType == 6130 || callbackType == 6350) {
                // 6350 is only reported. 6176 and 6130 on H265 switch to H264 and reconnect, and
                // 6176 also tells the listener with 6082; on H264 they are reported and forwarded
                // as 6095.
                if (callbackType == 6350) {
                    reportEvent(callbackType, message);
                    return;
                }
                if (this.codecType == CodecTypeEnum.H265.value) {
                    this.codecType = CodecTypeEnum.H264.value;
                    GameParamProtocol gameParamProtocol = WLCGProtocolService.getService(GameParamProtocol.class);
                    if (gameParamProtocol != null) {
                        gameParamProtocol.updateCodecType(codecType);
                    }
                    GetSdkSdpProtocol getSdkSdpProtocol = WLCGProtocolService.getService(GetSdkSdpProtocol.class);
                    if (getSdkSdpProtocol != null) {
                        SdpBridgeInfo bridgeInfo = getSdkSdpProtocol.getSdpBridgeInfo();
                        bridgeInfo.codecType = codecType;
                        getSdkSdpProtocol.updateSdpBridgeInfo(bridgeInfo);
                    }
                    reconnectServer();
                    reportEvent(callbackType, message);
                    if (callbackType == 6176) {
                        listener.startGameInfo(6082, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_decode_failed_changeto_264_tips));
                    }
                } else {
                    reportEvent(6095, message);
                    listener.startGameInfo(6095, message);
                }
                return;
            } else if (callbackType == 6123) {
                // 6123 marks the SDK ready and is not forwarded.
                WLLog.e(TAG, "UDP is connected ...");
                WLCGStartService.getInstance().sdkReady = true;
                reportEvent(callbackType, message);
                return;
            } else if (callbackType == 6083) {
                WLLog.d(TAG, "需要执行横竖屏切换：" + message);
                try {
                    // The target orientation defaults to landscape; the report names current and
                    // target, and the listener receives only the target string, where any value
                    // other than landscape sets a portrait target.
                    JSONObject json = new JSONObject(message);
                    String screenOrientation = json.optString("screen_orientation");
                    if (TextUtils.isEmpty(screenOrientation)) {
                        screenOrientation = "landscape";
                    }
                    SwitchVideoTypeEnum switchVideoType = SwitchVideoTypeEnum.create(json.optInt("switch_video_type"));

                    String curOrientation;
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        curOrientation = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_landscape_screen);
                    } else {
                        curOrientation = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_portrait_screen);
                    }
                    reportEvent(callbackType, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_change_screen_report_message,
                            curOrientation, switchVideoType.explain, screenOrientation));
                    // 回调给外部的是目标屏幕方向
                    message = screenOrientation;

                    if (TextUtils.equals(screenOrientation, "landscape")) {
                        targetOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    } else {
                        targetOrientation = Configuration.ORIENTATION_PORTRAIT;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callbackType == 6160 || callbackType == 6161 || callbackType == 6162 || callbackType == 6163) {
                // 6161 compares the device orientation with the last one seen and re-runs
                // adaptation on change; all four codes are reported but not forwarded.
                if (callbackType == 6161) {
                    int orientation = activity.getResources().getConfiguration().orientation;
                    if (screenOrientation != orientation) {
                        WLLog.i(TAG, "屏幕旋转为: " + orientation + "(竖屏-1 横屏-2)");
                        screenOrientation = orientation;
                        applyScreenAdaptation(true);
                    }
                }
                reportEvent(callbackType, message);
                return;
            } else if (callbackType == 6134) {
                reportEvent(callbackType, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_receive_clipboard_x86));
            } else if (callbackType == 6152) {
                // 6152 is reported only for a new refresh-rate and fps pair but forwarded to the
                // listener each time.
                if (lastRefreshRate != refreshRate || lastFps != targetFps) {
                    lastFps = targetFps;
                    lastRefreshRate = refreshRate;
                    reportEvent(callbackType, message);
                }
            } else if (callbackType == 30001) {
                // 30001, 30002 and 6623 go to their protocols and return, so they are not
                // forwarded even when the protocol is absent.
                OpenAudioSyncProtocol openAudioSyncProtocol = WLCGProtocolService.getService(OpenAudioSyncProtocol.class);
                if (openAudioSyncProtocol != null) {
                    openAudioSyncProtocol.receiveAudioVideoState(message);
                }
                return;
            } else if (callbackType == 30002) {
                DeviceStatusProtocol deviceStatusProtocol = WLCGProtocolService.getService(DeviceStatusProtocol.class);
                if (deviceStatusProtocol != null) {
                    deviceStatusProtocol.receiveGsDeviceData(message, CloudDeviceStatusSourceEnum.fromGS);
                }
                return;
            } else if (callbackType == 6623) {
                GameCameraProtocol protocol = WLCGProtocolService.getService(GameCameraProtocol.class);
                if (protocol != null) {
                    protocol.receiveVideoState(message);
                }
                return;
            } else if (callbackType == 6624) {
                // 6624 and 6628 go to the listener directly and are reported, skipping
                // ReportSdkInfoProtocol.
                listener.startGameInfo(callbackType, message);
                reportEvent(callbackType, "containerScreenRotation = " + message);
                return;
            } else if (callbackType == 6628) {
                listener.startGameInfo(callbackType, message);
                reportEvent(callbackType, message);
                return;
            } else {
                // 30012 sets the resolution unconditionally, unlike 6117, before the protocol
                // chain.
                if (callbackType == 30012) {
                    //游戏切换分辨率
                    WLLog.d(TAG, "hyk gameScreenAdaptation ndk 6117 : " + message);
                    currentResolution = message;
                    applyScreenAdaptation(false);
                }
                // Each of the three protocols may consume the event by returning true; otherwise
                // it falls through to the listener.
                HandleSuperResolutionProtocol hspr = WLCGProtocolService.getService(HandleSuperResolutionProtocol.class);
                if (hspr != null && hspr.handle(this, listener, callbackType, message)) {
                    return;
                }
                ReportStatisticsProtocol reportStatisticsProtocol = WLCGProtocolService.getService(ReportStatisticsProtocol.class);
                if (reportStatisticsProtocol != null && reportStatisticsProtocol.startGameInfo(callbackType, message)) {
                    return;
                }
                GameInterceptProtocol interceptProtocol = WLCGProtocolService.getService(GameInterceptProtocol.class);
                if (interceptProtocol != null && interceptProtocol.intercept(callbackType, message)) {
                    return;
                }
            }
            // Common tail for unconsumed codes: the SDK info report, then the listener.
            ReportSdkInfoProtocol reportSdkInfoProtocol = WLCGProtocolService.getService(ReportSdkInfoProtocol.class);
            if (reportSdkInfoProtocol != null) {
                reportSdkInfoProtocol.report(callbackType, message);
            }
            listener.startGameInfo(callbackType, message);
        } catch (Exception e) {
            WLLog.e(TAG, "startGameInfo has error: ", e);
        }
    }

    /**
     * Marks the screen as started after a connect. Queued commands run first, then the start
     * payload is dropped and the 6038 report carries the milliseconds since startGame. Bitrate,
     * gear, auto bitrate and fps settings are re-sent so they survive reconnects, and the
     * listener's startGameScreen fires once per startGame.
     */
    @Override
    public final void startGameScreen() {
        WLLog.d(TAG, "startGameScreen");
        for (Map.Entry<String, WLCGTaskRunnable> entry : pendingCommands.entrySet()) {
            entry.getValue().run();
        }
        pendingCommands.clear();
        started = true;
        firstConnect = false;
        packedData = null;
        localStartParams = null;
        if (operatorSwitching) {
            operatorSwitching = false;
        }
        reportEvent(6038, "" + (System.currentTimeMillis() - startTime));
        try {
            WLLog.d(TAG, "will set bitrate to " + bitrate + "\n" +
                    "cusBitrateGear to " + bitrateGear + "\n" +
                    "autoBitrateAdjust to " + autoBitrate + "\n" +
                    "setFps to " + fpsRequest);
            // Sentinels decide what is re-sent: bitrate and autoBitrate above 0, gear above -2,
            // fps request above 0.
            if (bitrate > 0) {
                setBitrate(bitrate);
            }
            if (bitrateGear > -2) {
                this.bitrateGear = bitrateGear;
                WLinkConfig.setBitrateGear(bitrateGear);
            }
            if (autoBitrate > 0) {
                this.autoBitrate = autoBitrate;
                WLinkConfig.autoBitrateAdjust(autoBitrate);//自适应码率
            }
            if (fpsRequest > 0) {
                applyFps(fpsRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // wlcg_AVLagThreshold holds "video_audio", with the default "84_80" giving 84 and 80; it
        // needs listenStorage from setupSurfaceView.
        String score = listenStorage.getString("wlcg_AVLagThreshold", "84_80");
        String[] scores = score.split("_");
        int videoScore = Integer.parseInt(scores[0]);
        int audioScore = Integer.parseInt(scores[1]);
        WLinkConfig.setAVLagThreshold(videoScore, audioScore);
        GameStateProtocol stateProtocol = WLCGProtocolService.getService(GameStateProtocol.class);
        if (stateProtocol != null) {
            stateProtocol.onStartGameScreen();
        }
        // gameScreenStarted is reset only by startGame and exitGame, so reconnects do not repeat
        // the listener call.
        if (!gameScreenStarted) {
            this.gameScreenStarted = true;
            this.listener.startGameScreen();
        }
        // The first-screen time goes to the crash catcher only when no hotfix is active.
        switch (ErrorJsonFactory.getHotfixType()) {
            case NoHotfix:
                CrashCatchFactory.getInstance().setFirstGameScreenTime(System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    //对比分辨率差值是否都小于32
    public final boolean isResolutionClose(String message) {
        // A part that fails to parse counts as 0 on either side: "1280x720" against "1290x720" is
        // close, against "1920x1080" it is not, and an empty current resolution is close only to
        // sizes under 32 by 32.
        if (!TextUtils.isEmpty(message)) {
            String temp[] = currentResolution.split("x");

            int currentWidth = 0;
            int currentHefight = 0;
            try {
                currentWidth = Integer.parseInt(temp[0]);
                currentHefight = Integer.parseInt(temp[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String temp1[] = message.split("x");
            int messageWidth = 0;
            int messageHeight = 0;
            try {
                messageWidth = Integer.parseInt(temp1[0]);
                messageHeight = Integer.parseInt(temp1[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int widthDiffer = Math.abs(currentWidth - messageWidth);
            int heightDiffer = Math.abs(currentHefight - messageHeight);
            if (widthDiffer < 32 && heightDiffer < 32) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first call only records the type; later calls report 6626 with the old and new type on
     * every connect, even when they are equal, and then store the new type.
     */
    public final void updateLineType(String gsIp) {
        if (TextUtils.isEmpty(lineType)) {
            lineType = findLineType(gsIp);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String type = findLineType(gsIp);
        try {
            jsonObject.put("oldType", lineType);
            jsonObject.put("newType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent(6626, jsonObject.toString());
        lineType = type;
    }

    /**
     * Fits the stream into the container keeping its aspect ratio and centres it. For a landscape
     * target, a 1280x720 stream in a 2400x1080 container gives ratios 2.22 and 1.78; the screen is
     * wider, so the view becomes 1080 high and (int)(1.778 * 1080) = 1920 wide, with scale ratios
     * 1.5 used for touch mapping.
     */
    public final void applyScreenAdaptation(boolean needCalculate) {

        WLLog.i(TAG, "hyk gameScreenAdaptation: currentGameResolution = " + currentResolution + " 自适应 = " + adapterParam.isGameScreenAdaptation() + " fromListener = " + needCalculate);

        // Needs the activity, adaptation enabled in adapterParam and a known resolution; an
        // unparseable resolution returns without changes.
        if (activity == null) {
            return;
        }
        //使能屏幕自适应，并且有分辨率的才需要处理
        if (adapterParam.isGameScreenAdaptation()
                && !TextUtils.isEmpty(currentResolution)) {

            String temp[] = currentResolution.split("x");
            int frameWidth = 0, frameHeight = 0;
            try {
                frameWidth = Integer.parseInt(temp[0]);
                frameHeight = Integer.parseInt(temp[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // A mismatch between target orientation and stream shape is only logged; the switch
            // below reorders width and height to match the target anyway.
            if (targetOrientation == Configuration.ORIENTATION_PORTRAIT && frameWidth > frameHeight) {
                WLLog.i(TAG, "hyk 目标状态为竖屏, 但是当前游戏分辨率不是竖屏, ");
            }
            if (targetOrientation == Configuration.ORIENTATION_LANDSCAPE && frameHeight > frameWidth) {
                WLLog.i(TAG, "hyk 目标状态为横屏, 但是当前游戏分辨率不是横屏, ");
            }
            switch (targetOrientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    //竖屏的话 较小的值 作为宽， 较大的作为高
                    int temp1 = Math.min(frameWidth, frameHeight);
                    frameHeight = Math.max(frameWidth, frameHeight);
                    frameWidth = temp1;
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    //横屏的话 较大的值 作为宽， 较小的作为高
                    int temp2 = Math.max(frameWidth, frameHeight);
                    frameHeight = Math.min(frameWidth, frameHeight);
                    frameWidth = temp2;
                    break;
            }

            WLLog.i(TAG, "hyk 计算使用的流的分辨率:  frameWidth= " + frameWidth + "," + "frameHeight= " + frameHeight);

            Point point = WLCGScreenUtils.getScreenDefaultSize(activity);
            int defaultWidth = point.x;
            int defaultHeight = point.y;

            // A container not yet laid out, with width or height 0, falls back to the screen's
            // default size.
            int deviceWidth = containerLayout.getWidth() > 0 ? containerLayout.getWidth() : defaultWidth;
            int deviceHeight = containerLayout.getHeight() > 0 ? containerLayout.getHeight() : defaultHeight;

            WLLog.i(TAG, "hyk container" + " deviceWidth = " + deviceWidth + " deviceHeight = " + deviceHeight);
            screenOrientation = activity.getResources().getConfiguration().orientation;
            WLLog.i(TAG, "hyk 实际屏幕方向 = " + screenOrientation + " 预期屏幕方向 = " + targetOrientation);
            if (screenOrientation != targetOrientation) {
                WLLog.i(TAG, "hyk 屏幕方向与预期不一致， 可能当前屏幕此时还没旋转成功");
            }
            // On TVs and one brand matched by name the device size is used as laid out; elsewhere
            // it is reordered to the target orientation, since the screen may not have rotated
            // yet.
            if (!(WLCGDeviceUtil.INSTANCE.isTv(activity) || Build.BRAND != null && Build.BRAND.toLowerCase().contains("xiaodu"))) {
                WLLog.i(TAG, "hyk 不是电视/小度等设备(固定屏幕朝向), 需要按照目标屏幕方向, 对设备宽高进行修正, 等待设备屏幕选装成功后, 会正常显示.");
                switch (targetOrientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        //竖屏的话 较小的值 作为宽， 较大的作为高
                        int temp1 = Math.min(deviceWidth, deviceHeight);
                        deviceHeight = Math.max(deviceWidth, deviceHeight);
                        deviceWidth = temp1;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        //横屏的话 较大的值 作为宽， 较小的作为高
                        int temp2 = Math.max(deviceWidth, deviceHeight);
                        deviceHeight = Math.min(deviceWidth, deviceHeight);
                        deviceWidth = temp2;
                        break;
                }
            }
            WLLog.i(TAG, "hyk 计算使用的deviceWidth = " + deviceWidth + ",deviceHeight =" + deviceHeight);
            float screenRatio = 1f * deviceWidth / deviceHeight;
            float frameRatio = 1f * frameWidth / frameHeight;
            int frameViewWidth, frameViewHeight;
            if (screenRatio > frameRatio) {
                // 屏幕更宽，以高度为基准
                frameViewHeight = deviceHeight;
                frameViewWidth = (int) (frameRatio * frameViewHeight);
            } else {
                // 屏幕更高，以宽度为基准
                frameViewWidth = deviceWidth;
                frameViewHeight = (int) (frameViewWidth / frameRatio);
            }
            WLLog.i(TAG, "hyk gameScreenAdaptation，deviceWidth：" + deviceWidth + " deviceHeight：" + deviceHeight +
                    "自适应后的 frameViewWidth：" + frameViewWidth + " frameViewHeight：" + frameViewHeight);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(frameViewWidth, frameViewHeight);
            params.gravity = Gravity.CENTER;

            // The adaptation config is replaced on each run; onWechatTouch reads its size and
            // ratios to map touches.
            screenAdaptionConfig = new GameScreenAdaptionConfig();
            screenAdaptionConfig.setGameAdaptation_width(frameViewWidth);
            screenAdaptionConfig.setGameAdaptation_height(frameViewHeight);
            screenAdaptionConfig.setGameWidthRatio(frameViewWidth / (float) frameWidth);
            screenAdaptionConfig.setGameHeightRatio(frameViewHeight / (float) frameHeight);

            // The layout change is posted to the container's queue and applied to the first
            // SurfaceView child only.
            containerLayout.post(new Runnable() {
                @Override
                public final void run() {
                    int count = containerLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = containerLayout.getChildAt(i);
                        if (child instanceof SurfaceView) {
                            child.setLayoutParams(params);
                            break;
                        }
                    }
                }
            });

            JSONObject json = new JSONObject();
            try {
                json.put("frameWidth", frameViewWidth);
                json.put("frameHeight", frameViewHeight);
                json.put("screenWidth", deviceWidth);
                json.put("screenHeight", deviceHeight);
                json.put("screenOrientation", screenOrientation);
                json.put("isFromListener", needCalculate);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            //上报自适应参数
            reportEvent(6627, json.toString());
        }
    }

    /**
     * Records the value as both the current target and the pending request, so startGameScreen
     * re-sends it after a reconnect; no refresh-rate check is made here.
     */
    public final void applyFps(int targetFps) {
        this.targetFps = targetFps;
        fpsRequest = targetFps;
        WLinkConfig.setFps(targetFps);
    }

    // 在测速结果中找偏好运营商的线路，延迟差在阈值内才使用
    public final String pickPreferredLineId(List<ServerLineEntity> list, String[] types) {
        // best is the lowest-ping entry whose line id is the id of any preferred type. It replaces
        // the first entry only if it is slower by less than pingDiffThreshold: with the first at
        // 30 ms, a preferred line at 45 ms and a threshold of 20 the preferred one wins, with 10
        // the first one stays.
        ServerLineEntity best = null;
        for (ServerLineEntity entity : list) {
            for (String type : types) {
                if (entity.getLineId().equals(WLCGConfigUtils.getLineIdForType(type))
                        && (best == null || best.getPingResult() > entity.getPingResult())) {
                    best = entity;
                    break;
                }
            }
        }
        if (best != null) {
            int diff = best.getPingResult() - list.get(0).getPingResult();
            if (diff >= 0 && diff < WLCGStartService.pingDiffThreshold) {
                return best.getLineId();
            }
        }
        return list.get(0).getLineId();
    }

    /**
     * Loads settings from the wlcg_sdk_setting storage and configures input and the engine: a
     * MouseTouchListener unless wlcg_open_touch is false, debug, decode failure time (default 15),
     * AV lag thresholds and receive time 1. It empties the stats buffer, builds a fresh
     * GamePadUtils with the chosen user index and scheme, and reads wlcg_open_sensor, which
     * onGameData applies on the first data.
     */
    public final void setupSurfaceView(SurfaceView surfaceView) {
        StorageProtol storage = listenStorage = WLStorageFactory.getInstance()
                .getStorageProtocol(WLCGStartService.appContext, "wlcg_sdk_setting");
        if (storage.getBoolean("wlcg_open_touch", true)) {
            surfaceView.setOnTouchListener(new MouseTouchListener(this));
        }
        WLinkConfig.openDebug(listenStorage.getBoolean("wlcg_open_debug", false));
        WLinkConfig.setDecodeFailedTime(listenStorage.getInt("wlcg_DecodeFailedTime", 15));
        // A value without an underscore throws here and ends startGame as 6104.
        String[] scores = listenStorage.getString("wlcg_AVLagThreshold", "84_80").split("_");
        WLinkConfig.setAVLagThreshold(Integer.parseInt(scores[0]), Integer.parseInt(scores[1]));
        WLinkConfig.setReceiveDataTime(1);
        if (gameDataList == null) {
            gameDataList = new ArrayList<>();
        } else if (gameDataList.size() > 0) {
            gameDataList.clear();
        }
        GamePadUtils utils = gamePadUtils = new GamePadUtils(keyCodeCallback);
        if (gamePadUserIndex > -1) {
            utils.setGamePadUserIndex(gamePadUserIndex);
        }
        gamePadUtils.setGameSchemeForArm(WLCGStartService.getInstance().gameScheme == GameSchemeEnum.ARM_GAME);
        sensorEnabled = listenStorage.getBoolean("wlcg_open_sensor", false);
    }

    // 根据丢包率和当前视频流量计算边玩边下的建议下载速度
    public final void reportNetworkSpeedLimit(GameMsg gameMsg) {
        // Runs only when a download listener is set; its result reaches both that listener and the
        // statistics sample.
        if (downloadListener != null) {
            long currentflow = gameMsg.getCurrentflow();
            double packetLossRate = gameMsg.getPacketLossRate();
            NetworkSpeedMonitor monitor = NetworkSpeedMonitor.InstanceHolder.INSTANCE;
            long maxSpeed = monitor.peakSpeed;
            long limitSpeed = -1L;
            // A peakSpeed of -1 means no measurement. limitSpeed then stays -1 and is
            // passed on as is.
            if (maxSpeed != -1L) {
                // A loss rate of 10 or more sets maxLimitRate and limitStep to 0 and restarts the
                // monitor's limitRateRunnable after 950 ms, so the maxSpeed computed next is 0.
                if (packetLossRate >= 10.0) {
                    WLLog.d("NetworkSpeedUtils", "getMaxDownloadSpeed: : maxLimitRate = " + BigDecimal.valueOf(monitor.maxLimitRate).toString());
                    monitor.maxLimitRate = 0.0;
                    monitor.limitStep = 0.0;
                    monitor.handler.removeCallbacks(monitor.limitRateRunnable);
                    monitor.handler.postDelayed(monitor.limitRateRunnable, 950L);
                }
                // Usable bandwidth is the measured peak times the current limit rate.
                maxSpeed = (long) (monitor.peakSpeed * monitor.maxLimitRate);
            }
            WLLog.e(TAG, "hyk : setDownloadLimitBandwidth bandwidth = " + maxSpeed + " videoFlow =  " + currentflow + " lostRate " + packetLossRate);
            if (maxSpeed >= 0L) {
                // At or above maxSpeedFactor (the maximum loss rate), the suggested download speed is 0.
                if (packetLossRate >= NetworkSpeedMonitor.maxSpeedFactor) {
                    limitSpeed = 0L;
                } else {
                    // speed = (maxSpeed - flow * growthFactor) * smoothingFactor * sqrt(1 - loss /
                    // maxSpeedFactor): it shrinks as video flow rises and reaches 0 as loss nears
                    // maxSpeedFactor, and a negative result, when the scaled video flow exceeds
                    // maxSpeed, is clamped to 0.
                    double max = maxSpeed;
                    double flow = currentflow;
                    long speed;
                    try {
                        speed = (long) ((max - flow * NetworkSpeedMonitor.growthFactor) * NetworkSpeedMonitor.smoothingFactor
                                * Math.sqrt(1.0 - packetLossRate / NetworkSpeedMonitor.maxSpeedFactor));
                    } catch (Exception e) {
                        e.printStackTrace();
                        speed = 0L;
                    }
                    limitSpeed = Math.max(0L, speed);
                }
            }
            WLLog.v(TAG, "limitBandwidth 返回值 = " + limitSpeed + " 换算kB -> " + limitSpeed / 1024L);
            // The suggestion is -1 without a measurement and 0 or more otherwise; maxSpeed and
            // limitSpeed are also attached to the sample as JSON for the listener's statistics.
            downloadListener.suggestSpeed(limitSpeed);
            JSONObject json = new JSONObject();
            try {
                json.put("maxSpeed", maxSpeed);
                json.put("limitSpeed", limitSpeed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            gameMsg.setDownloadLimitInfo(json.toString());
        }
    }

    @Override
    public final void OnGamePadVibration(int durationLow, int durationHigh, int type) {
        listener.OnGamePadVibration(durationLow, durationHigh, type);
    }

    /**
     * The fourth engine argument is empty for every command sent through this method.
     */
    @Override
    public final void sendAndroidCmd(String cmd, String params, String subcmd) {
        WLinkConfig.androidCmdAfterConnect(cmd, params, subcmd, "");
    }

    /**
     * Only logs; onGamePadSwitchMouse calls it after switching modes.
     */
    @Override
    public final void showMouseState(boolean isShowMouse) {
        WLLog.i("YM", "ShowMouse:" + isShowMouse);
    }

    @Override
    public final void switchChannelEncrypt(boolean open) {
        WLinkConfig.switchChannelEncrypt(open);
    }

    /**
     * Only stored; startGame applies it to the engine on the next start.
     */
    @Override
    public final void enableLowDelayAudio(boolean enable) {
        lowDelayAudio = enable;
    }

    /**
     * A null entity is ignored, so adapterParam always holds a value.
     */
    @Override
    public final void setAdapterParam(GameAdapterParamEntity paramEntity) {
        if (paramEntity != null) {
            this.adapterParam = paramEntity;
        }
    }

    /**
     * Goes through the after-first-video command path with empty third and fourth arguments,
     * unlike sendAndroidCmd.
     */
    @Override
    public final void sendFirstVideoCmd(String cmd, String params) {
        WLinkConfig.androidCmdAfterFirstVideo(cmd, params, "", "");
    }

    @Override
    public final void setVideoScreen(int screenIndex) {
        WLinkConfig.setVideoScreen(screenIndex);
    }

    @Override
    public final void sendSensorData(int sensorType, int eventAx, int eventAy, int eventAz) {
        WLinkConfig.sendSensorData(sensorType, eventAx, eventAy, eventAz);
    }

    @Override
    public final void onCursorData(String cursorData) {
        listener.onCursorData(cursorData);
    }

    @Override
    public final void onCursorPos(int x, int y) {
        listener.onCursorPos(x, y);
    }

    @Override
    public final void onCustomMouseEvent(int keyCode, int status, int moveX, int moveY) {
        WLinkConfig.onCustomMouseEvent(keyCode, status, moveX, moveY);
    }

    @Override
    public final void onCustomTouchEvent(MotionEvent motionEvent) {
        WLinkConfig.onCustomTouchEvent(motionEvent);
    }

    @Override
    public final void onGamePadAxis(int userIndex, int type, int xValue, int yValue) {
        WLinkConfig.onGamePadAxis(userIndex, type, xValue, yValue);
    }

    @Override
    public final void onGamePadButton(int keyCode, int value, int type) {
        WLinkConfig.onGamePadButton(keyCode, value, type);
    }

    @Override
    public final void onKeyBoardEvent(int arg, int value) {
        WLinkConfig.onKeyBoardEvent(arg, value);
    }

    @Override
    public final void onMouseEvent(int mouseType, int value, float x, float y, float z, float t) {
        WLinkConfig.onMouseEvent(mouseType, value, x, y, z, t);
    }

    /**
     * Moves the gamepad-driven cursor held by GamePadConverMouse; nothing is sent to the engine.
     */
    @Override
    public final void onMouseMove(int x, int y) {
        GamePadConverMouse.getInstance().setXY(x, y);
    }

    @Override
    public final void onRemoteControllButton(int keyCode, int value) {
        WLinkConfig.onRemoteControllButton(keyCode, value);
    }

    @Override
    public final void openNewInputMethod(boolean b) {
        WLinkConfig.openNewInputMethod(b);
    }

    @Override
    public final void reStartGame() {
        WLinkConfig.reStartGame();
    }

    /**
     * Hands a ConnectTask carrying this adapter, the IP, connect type, user id and timeout to the
     * start service's runTask.
     */
    public final void scheduleConnect(String ip, int connectType, String userId, int timeout) {
        WLCGStartService.getInstance().runTask(new ConnectTask(this, ip, connectType, userId, timeout));
    }

    @Override
    public final void sendAudioPCMDataToGame(short[] pcmData) {
        WLinkConfig.sendAudioPCMDataToGame(pcmData);
    }

    @Override
    public final void sendCameraEncodeStream(byte[] pcmData) {
        WLinkConfig.sendCameraEncodeStream(pcmData);
    }

    @Override
    public final void sendHighFqDataToGame(String path, byte[] data, int len) {
        WLinkConfig.sendHighFqDataToGame(path, data, len);
    }

    @Override
    public final void sendMSGToGame(String msg) {
        WLinkConfig.sendMSGToGame(msg);
    }

    @Override
    public final void sendStrToClipboard(String text) {
        WLinkConfig.sendStrToClipboard(text);
    }

    @Override
    public final void setAVLagThreshold(int videoscore, int audioscore) {
        WLinkConfig.setAVLagThreshold(videoscore, audioscore);
    }

    /**
     * Passes the enum's numeric value to the engine.
     */
    @Override
    public final void setAudioChannelType(AudioChannelTypeEnum type) {
        WLinkConfig.setAudioChannelType(type.value);
    }

    /**
     * Returns the engine's response string unchanged.
     */
    @Override
    public final String setBitrateByLevel(int level) {
        return WLinkConfig.setBitrateByLevel(level);
    }

    @Override
    public final void setCursorMode(int mode) {
        WLinkConfig.setCursorMode(mode);
    }

    @Override
    public final void setDeviceType(int type) {
        WLinkConfig.setDeviceType(type);
    }

    /**
     * Setting a listener turns on the download speed suggestion in reportNetworkSpeedLimit;
     * exitGame clears it.
     */
    @Override
    public final void setDownloadWithPlay(DownloadWithPlayListener listener) {
        downloadListener = listener;
    }

    @Override
    public final void setGameResolution(int width, int height) {
        WLinkConfig.setGameResolution(width, height);
    }

    @Override
    public final void setOAID(String oaid) {
        WLinkConfig.setOAID(oaid);
    }

    @Override
    public final void setUA(String ua) {
        WLinkConfig.setUA(ua);
    }

    @Override
    public final void setVideoArea(short right, short bottom, short left, short top) {
        WLinkConfig.setVideoArea(right, bottom, left, top);
    }

    @Override
    public final void showConfigView() {
        listener.showConfigView();
    }

    @Override
    public final void switchAudioChannel(boolean isTrue, int left, int right) {
        WLinkConfig.switchAudioChannel(isTrue, left, right);
    }

    @Override
    public final void switchDataRetransmission(boolean open) {
        WLinkConfig.switchDataRetransmission(open);
    }

    @Override
    public final void switchForwardErrorCorrection(boolean open) {
        WLinkConfig.switchForwardErrorCorrection(open);
    }

    @Override
    public final void videoCodecError(String codec) {
        listener.videoCodecError(codec);
    }
}
