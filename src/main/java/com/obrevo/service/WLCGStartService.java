/*
 * Holds the SDK's process-wide state in one lazily created object and drives node selection. It
 * fetches the tenant config, decrypts and stores its node list and settings, then runs speed-test
 * tasks one at a time through a queue. The static block registers the protocol implementations
 * that the methods below look up with WLCGProtocolService.getService. The retry counters and flags
 * in the fields are shared by fetchTenantConfig, parseNodeList and a refresh loop on a main-thread
 * handler. parseNodeList must succeed, which sets tenantConfigReady, before requestNodeList starts
 * pinging at once instead of after a 3000 ms delay. Several game-facing calls report an event and
 * then forward to gameCore only while one exists.
 */
package com.obrevo.service;

import android.app.Application;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obrevo.check_playperformance.entity.CheckPlayPerformanceConstants;
import com.obrevo.check_playperformance.protocol.CheckPlayPerformanceImpl;
import com.obrevo.check_playperformance.protocol.CheckPlayPerformanceProtocol;
import com.obrevo.entities.GameAdapterParamEntity;
import com.obrevo.entities.GetTenantConfigTypeEnum;
import com.obrevo.entities.ISPEntity;
import com.obrevo.entities.ImeResendEntity;
import com.obrevo.entities.ImeResendTypeEnum;
import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.game.SoLoader;
import com.obrevo.gamepad.WLCGInputUtils;
import com.obrevo.measurenetwork.MeasureNetworkFactory;
import com.obrevo.measurenetwork.WLCGPingUtils;
import com.obrevo.measurenetwork.entity.MeasureNetworkParamsEntity;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.media.utils.DecodeUtils;
import com.obrevo.media.utils.DecoderTypeEnum;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.obrevo.protocol.impl.AppActivityStateImpl;
import com.obrevo.protocol.impl.ArmGameDataImpl;
import com.obrevo.protocol.impl.CanReportProSerializeFailImpl;
import com.obrevo.protocol.impl.ClearCacheDataImpl;
import com.obrevo.protocol.impl.CloudCMDParamsImpl;
import com.obrevo.protocol.impl.CloudImeImpl;
import com.obrevo.protocol.impl.GSDeviceStatusImpl;
import com.obrevo.protocol.impl.GameCameraImpl;
import com.obrevo.protocol.impl.GetCpuModelImpl;
import com.obrevo.protocol.impl.GetLocalDisplayCutoutParamImpl;
import com.obrevo.protocol.impl.GetTenantConfigImpl;
import com.obrevo.protocol.impl.InterceptStartGameInfoImpl;
import com.obrevo.protocol.impl.NetworkScoreConfig;
import com.obrevo.protocol.impl.OpenAudioSyncImpl;
import com.obrevo.protocol.impl.ProxyGameDataChannelImpl;
import com.obrevo.protocol.impl.ProxyGameLifeImpl;
import com.obrevo.protocol.impl.ProxyGameStateImpl;
import com.obrevo.protocol.impl.ReportSdkInfoFromStartGameInfoImpl;
import com.obrevo.protocol.impl.ReportStatisticsDataImpl;
import com.obrevo.protocol.impl.ReportToPaasImpl;
import com.obrevo.protocol.impl.ReportTouchFibonacciIntervalImpl;
import com.obrevo.protocol.impl.ResendSomeDataImpl;
import com.obrevo.protocol.impl.SendMsg2CloudImpl;
import com.obrevo.protocol.impl.StateSyncImpl;
import com.obrevo.protocol.impl.StatisticsNetworkImpl;
import com.obrevo.protocol.impl.UltraImeImpl;
import com.obrevo.protocol.impl.WLCGSDKGameParamImpl;
import com.obrevo.protocol.impl.srs.HandleSuperResolutionImpl;
import com.obrevo.protocol.impl.srs.InitSuperResolutionModeImpl;
import com.obrevo.protocol.impl.srs.RequestSuperResolutionImpl;
import com.obrevo.protocol.impl.srs.RequestSuperResolutionSoImpl;
import com.obrevo.solid.abs.IWeChatFactor;
import com.obrevo.solid.entity.GlobalStaticConfig;
import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;
import com.obrevo.solid.entity._enum.SDKEnvEnum;
import com.obrevo.solid.entity._enum.SdkChannelEnum;
import com.obrevo.solid.entity._enum.SdkMethodCallType;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.storage.StorageProtol;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGMediacodecUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGStringUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.obrevo.utils.prototol.GameDataChannelProtocol;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.GameStateProtocol;
import com.obrevo.utils.prototol.IGameLife;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.VideoEncoderModeEnum;
import com.eldanex.bridge.listener.IWeChatFunCallback;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.NetworkChangeHandler;
import app.callbacks.NodePingStarter;
import app.network.speed.NetworkSpeedMonitor;

import report.ErrorJsonFactory;
import report.ErrorReporter;
import common.NodeTask;
import app.control.GameAdapter;
import api.IGameAdapter;

import protocol.ArmGameDataProtocol;
import protocol.AppActivityStateProtocol;
import protocol.CanReportSerializeFailProtocol;
import protocol.ClearCacheProtocol;
import protocol.CloudCmdParamsProtocol;
import protocol.CloudImeProtocol;
import protocol.CpuModelProtocol;
import protocol.DeviceStatusProtocol;
import protocol.DisplayCutoutProtocol;
import protocol.GameCameraProtocol;
import protocol.GameInterceptProtocol;
import protocol.GameParamProtocol;
import protocol.HandleSuperResolutionProtocol;
import protocol.InitSuperResolutionProtocol;
import protocol.OpenAudioSyncProtocol;
import protocol.ReportProtocolService;
import protocol.ReportSdkInfoProtocol;
import protocol.ReportStatisticsProtocol;
import protocol.ReportTouchIntervalProtocol;
import protocol.RequestSuperResolutionProtocol;
import protocol.RequestSuperResolutionSoProtocol;
import protocol.ResendDataProtocol;
import protocol.SendMsgToCloudProtocol;
import protocol.StateSyncProtocol;
import protocol.StatisticsNetworkProtocol;
import protocol.TenantConfigProtocol;
import protocol.UltraImeProtocol;

/**
 * Most state lives in public fields that the methods, the nested runnables and the listener
 * callbacks read and change without any locking.
 */
public class WLCGStartService {

    /**
     * Deferred start-up work, run when the message queue it is added to has nothing else to do.
     * Because queueIdle returns false, MessageQueue removes the handler after one call, so the
     * init report, operator lookup, receiver registration, cache clearing and crash-catcher setup
     * happen once per addIdleHandler.
     */
    public final class IdleInitTask implements MessageQueue.IdleHandler {
        @Override
        public boolean queueIdle() {
            // fetchOperatorInfo is called below with a null listener, so its reply only updates
            // ispEntity, nodeTag and the stored tag. Cache clearing runs only if a
            // ClearCacheProtocol is registered; the static block registers ClearCacheDataImpl for
            // it.
            WLLog.d(logTag, "wlcgsdkInnerIdleTask start");
            //上报初始化成功事件
            reportEvent(6300, "init");
            //获取运营商信息
            fetchOperatorInfo(null);
            // 统一 处理 Receiver
            WLCGInputUtils.Instance().RegisterReceiver(appContext, gamePadListener);
            //开启云游资源管理（空间清理）
            ClearCacheProtocol clearCacheProtocol = WLCGProtocolService.getService(ClearCacheProtocol.class);
            if (null != clearCacheProtocol) {
                clearCacheProtocol.startClear();
            }
            WLLog.d(logTag, "wlcgsdkInnerIdleTask end");
            // The crash catcher is set up only when ErrorJsonFactory reports NoHotfix; any other
            // hotfix type leaves it untouched. initKey and reportDomain are read when this idle
            // task runs, so a domain that applyStaticConfig set earlier is the one used.
            switch (ErrorJsonFactory.getHotfixType()) {
                case NoHotfix:
                    //未集成热修复
                    CrashCatchFactory.getInstance().init(appContext);
                    CrashCatchFactory.getInstance().setTenantId(initKey);
                    CrashCatchFactory.getInstance().setContainerSdkVerCode("noContainerSdkVerCode");
                    CrashCatchFactory.getInstance().setContainerSdkVerName("NoContainerSdkVerName");
                    CrashCatchFactory.getInstance().setGameSdkVerName("5.2.4-20240528_20.20.04");
                    CrashCatchFactory.getInstance().setGameSdkVerCode("noGameSdkVerCode");
                    CrashCatchFactory.getInstance().setGameSdkBaseVerCode("noGameSdkBaseVerCode");
                    CrashCatchFactory.getInstance().setReportUrlDomain(reportDomain);
                    break;
                default:
                    break;
            }
            // False makes MessageQueue drop this idle handler after this single run.
            return false;
        }
    }

    /**
     * Refreshes the tenant config on a timer. Each run marks the request as loopGet and posts
     * itself again on the main-thread handler, nodeRefreshInterval ms later (300000 by default,
     * five minutes).
     */
    private class GetTenantConfigLoopRunnable implements Runnable{
        @Override
        public void run() {
            // loopGet keeps a failed refresh from clearing tenantConfigReady and a successful one
            // from setting it. reportTenantTime also sends no timing report for this type.
            tenantConfigType = GetTenantConfigTypeEnum.loopGet;
            WLLog.d("测速","GetTenantConfigLoopRunnable 执行 getTenantConfig");
            fetchTenantConfig();
            // The post comes after the call because fetchTenantConfig first removes every pending
            // post of this runnable; posting before the call would cancel the next run.
            handler.postDelayed(this,nodeRefreshInterval);
        }
    }


    @Keep
    public static WLCGStartService instance;

    /**
     * Shared log tag; TestSpeedCallback also logs under it.
     */
    public static final String logTag = WLCGTAGUtils.INSTANCE.buildLogTAG("StartService");
    /**
     * Passed as the second argument of WLCGListener.startGameError by reportStartGameError.
     */
    public static String customerCode="CUS001";
    //上报到的 paas
    public static String reportDomain = "https://paas-collect.example";
    /**
     * Replaced by a positive logFreq in the tenant config (parseSpeedConfig) or by a positive
     * report value in the static config; whichever is applied last wins.
     */
    public static int detailMaxCache=30;
    /**
     * Only a positive msgReportInterval in the report section of applyStaticConfig replaces this.
     */
    public static int msgReportInterval=1;
    public static double speedScoreHigh=2.6;
    public static double speedScoreLow=2.5;
    //发送gamedata时，缓存区最大值
    public static double maxGameDataSize=1.9922944E06;
    //当前节点的tag
    public static String nodeTag = "";
    /**
     * Replaced by a positive velocityDiffer from the tenant config or by a positive
     * switchTelecomPingMax from the static config.
     */
    public static int telecomPingMax=999;
    // Node-choice settings read by GameAdapter and GetTenantConfigImpl; nothing in the SDK changes
    // the defaults: the measured order is kept and the fastest line wins.
    public static boolean skipPingSelection = false;
    public static int pingDiffThreshold = 0;
    public static boolean skipPingSuffix = false;
    // true while the tenant config is fetched from the backup address
    public static boolean useBackupUrl = false;
    public static String pingSuffix = "";
    // extra text handed to startGameError with each start error
    public static String errorExtraInfo = "";
    // set once GameAdapter saw a device model that needs the gray-bar fix of the NDK renderer
    public boolean fixNdkRenderGrayBars = false;
    /**
     * Receives startGameError from reportStartGameError, including the 6108 raised by
     * verifyInitParams. When it is null, only ErrorReporter hears of the error.
     */
    public WLCGListener gameListener;

    /**
     * 运营商消息
     */
    public static ISPEntity ispEntity;
    /**
     * Null until it is set; until then, reportEvent and initSuperResolution only log.
     */
    public static Application appContext;
    /**
     * Tenant key. It goes with each tenant-config request, is passed to decryptByAES in
     * parseNodeList, serves as the crash catcher's tenant id and is the tenant key of game-id
     * speed tests.
     */
    @Keep
    public String initKey;
    public String initParams;
    @Keep
    public String mSdkHostUrl;
    /**
     * Upper limit applied by setBitrate; 0 means no limit.
     */
    public int bitrateCap=0;
    /**
     * Set when initPingUrls finds no cached node list, or when a node test fails with 6017 or
     * 6018. Cleared by the next successful test that has a listener.
     */
    public static boolean nodeCallLimited = false;
    /**
     * Bound to the main looper, so the tenant-config loop and the delayed NodePingStarter both run
     * on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Goes false when fetchTenantConfig loads a stored operator tag, or when a failure starts a
     * switch while nodeTag is set. The next failure sets it back to true. Within this class, only
     * the error handler of fetchTenantConfig reads it.
     */
    public static boolean nodeTagValid = true;

    /**
     * True from the first switch in the fetchTenantConfig error handler until that retry round
     * ends, either when the limit is hit or when parseNodeList runs.
     */
    public static boolean nodeSwitching = false;

    /**
     * Gates requestNodeList: while false, the ping start waits 3000 ms through NodePingStarter.
     * parseNodeList sets it and a failed fetch clears it, except for loopGet requests.
     */
    public boolean tenantConfigReady = false;
    /**
     * While false, verifyInitParams reports error 6108, and the speed-test entry points return
     * early.
     */
    public boolean initVerified = false;

    public boolean speedTestEnabled = true;

    public NetworkChangeHandler networkChangeCallback;

    /**
     * Last init failure text. It is set when the tenant config fails, is empty or cannot be
     * parsed; nothing in this class clears it on success.
     */
    public String initErrorMsg = "";

    public boolean loopEnabled = false;

    //轮训时间
    public static long telecomRetryDelay = 500;

    //获取运营商信息轮训次数
    public static int telecomRetryCount = 5;
    //节点轮训 间隔时间
    public long nodeRefreshInterval = 300000;

    //获取 ping节点的 次数
    public int pingNodeCount =1;
    /**
     * True while fetchTenantConfig is inside a failure retry round. It keeps the stored operator
     * tag from being reloaded on each retry and is cleared when the round ends.
     */
    public boolean getNodeAgain = false;
    /**
     * Failures counted in the current round. A retry is made while this is at most pingNodeCount:
     * 1 by default, or 2 once a stored tag was loaded.
     */
    public int getNodeAgainNum=0;


    public boolean sdkReady =false;
    // Settings the host sets through WLCGConfig before a game starts; startGame hands them to the
    // new gameCore.
    public boolean debugEnabled = false;
    public boolean channelEncrypt = false;
    public boolean controlClient = false;
    public String oaid;
    public String userAgent;
    // same default as GameAdapter, so a start without a setting keeps low-delay audio on
    public boolean lowDelayAudio = true;
    public String limitCode;
    public boolean udpConnected = false;
    // device type cached by WLCGConfig.setDeviceType; negative means none
    public int lastTestResult = -1;
    // pause and resume calls that came before gameCore existed; null when none came
    public Boolean pingFlag = null;
    public Boolean startFlag = null;
    /**
     * The running game's core, or null. Each forwarding method here checks it and drops the call
     * when it is null.
     */
    public IGameAdapter gameCore;
    /** The state of the running game; -1 once it has exited. */
    public int gameStatus = -1;
    /** The id of the running game; null once it has exited. */
    public String currentGame;
    /** Whether the last super resolution switch asked for a resize of the stream. */
    public boolean resizeNeeded = false;
    /** The SDK's device id and the app's, cached from storage by the PaaS reports. */
    public String uniqueId;
    public String appDeviceId;
    public boolean forceH264;
    public boolean forceOpengl;
    public boolean use1080p=false;
    public boolean huaweiLowDelay=false;
    /**
     * parseNodeList and initPingUrls call this without a null check, so it must be set before they
     * run.
     */
    public StorageProtol storage;
    public boolean sdkStarted=false;
    public boolean measuring=false;

    public boolean serviceAlive = true;

    public boolean gameStarted=false;

    public String cachedNodes;
    public String cachedParams;
    public ArrayList keepAliveRecords;
    public GameSchemeEnum gameScheme = GameSchemeEnum.UNKNOW_GAME_SCHEME;

    //区分请求是否是试图重新获取节点，还是其他调用；
    public GetTenantConfigTypeEnum tenantConfigType =  GetTenantConfigTypeEnum.init;
    public int lastErrorCode = -1;

    /**
     * Kept across games: handleGenericMethod updates it even without a game core, and applies it
     * to gameCore only when one exists.
     */
    public GameAdapterParamEntity adapterParam =new GameAdapterParamEntity();
    //标记最近一次 调用 wlcg服务组件  的 uuid
    public String requestUuid= null;

    public IWeChatFactor weChatFactor;
    public IWeChatFunCallback weChatCallback;

    //此时标明 SDK 初始化时的环境信息
    public SDKEnvEnum sdkEnv =SDKEnvEnum._NULL;

    public boolean gamepadReceiverRegistered = false;

    //设置 手柄状态 监听
    public GamePadStateListener gamePadListener = new GamePadStateListener();

    public Boolean cachedSwitchState = null;
    public Boolean cachedOptionState = null;

    //循环获取租户配置的任务
    public final GetTenantConfigLoopRunnable tenantConfigLoopRunnable = new GetTenantConfigLoopRunnable();

    public String cachedExtraInfo = "";
    public String cachedTagInfo = "";
    public int cachedIndex = -1;


    //  启动 静态代码区(主要作用是 注册 服务id)
    static {
        // Runs once when the class is initialized, before any instance exists, so getService in
        // the instance methods can find these implementations. TestSpeedMarkProtocol, looked up in
        // several methods, is not in this list, and each use of it is null-checked.
        new SoLoader();
        //注册所有与 paas 的接口
        WLCGProtocolService.registerService(ArmGameDataProtocol.class, new ArmGameDataImpl());

        WLCGProtocolService.registerService(ClearCacheProtocol.class, new ClearCacheDataImpl());

        WLCGProtocolService.registerService(GameDataChannelProtocol.class, new ProxyGameDataChannelImpl());

        WLCGProtocolService.registerService(ReportStatisticsProtocol.class, new ReportStatisticsDataImpl());

        WLCGProtocolService.registerService(GameInterceptProtocol.class, new InterceptStartGameInfoImpl());

        WLCGProtocolService.registerService(ReportTouchIntervalProtocol.class, new ReportTouchFibonacciIntervalImpl());

        WLCGProtocolService.registerService(ReportProtocolService.class, new ReportToPaasImpl());

        WLCGProtocolService.registerService(ReportSdkInfoProtocol.class, new ReportSdkInfoFromStartGameInfoImpl());

        WLCGProtocolService.registerService(TenantConfigProtocol.class, new GetTenantConfigImpl());

        WLCGProtocolService.registerService(StatisticsNetworkProtocol.class, new StatisticsNetworkImpl());

        WLCGProtocolService.registerService(OpenAudioSyncProtocol.class, new OpenAudioSyncImpl());

        WLCGProtocolService.registerService(GameCameraProtocol.class, new GameCameraImpl());

        WLCGProtocolService.registerService(SendMsgToCloudProtocol.class, new SendMsg2CloudImpl());

        WLCGProtocolService.registerService(CheckPlayPerformanceProtocol.class, new CheckPlayPerformanceImpl());

        WLCGProtocolService.registerService(IGameLife.class, new ProxyGameLifeImpl());

        WLCGProtocolService.registerService(GameStateProtocol.class, new ProxyGameStateImpl());

        WLCGProtocolService.registerService(CanReportSerializeFailProtocol.class, new CanReportProSerializeFailImpl());

        WLCGProtocolService.registerService(RequestSuperResolutionSoProtocol.class, new RequestSuperResolutionSoImpl());
        WLCGProtocolService.registerService(RequestSuperResolutionProtocol.class, new RequestSuperResolutionImpl());

        WLCGProtocolService.registerService(AppActivityStateProtocol.class, new AppActivityStateImpl());
        WLCGProtocolService.registerService(InitSuperResolutionProtocol.class, new InitSuperResolutionModeImpl());
        WLCGProtocolService.registerService(HandleSuperResolutionProtocol.class, new HandleSuperResolutionImpl());

        WLCGProtocolService.registerService(DeviceStatusProtocol.class, new GSDeviceStatusImpl());
        WLCGProtocolService.registerService(DisplayCutoutProtocol.class, new GetLocalDisplayCutoutParamImpl());

        WLCGProtocolService.registerService(StateSyncProtocol.class, new StateSyncImpl());

        WLCGProtocolService.registerService(CloudCmdParamsProtocol.class, new CloudCMDParamsImpl());
        WLCGProtocolService.registerService(CloudImeProtocol.class, new CloudImeImpl());

        WLCGProtocolService.registerService(GameParamProtocol.class, new WLCGSDKGameParamImpl());

        WLCGProtocolService.registerService(CpuModelProtocol.class, new GetCpuModelImpl());
        WLCGProtocolService.registerService(ResendDataProtocol.class, new ResendSomeDataImpl());

        WLCGProtocolService.registerService(UltraImeProtocol.class, new UltraImeImpl());
    }

    //默认构造函数
    @Keep
    public WLCGStartService(){
        SdkChannelEnum.create("Main");
    }
    @Keep
    public static WLCGStartService getInstance(){
        // Double-checked creation. The unlocked test avoids taking the class lock once the
        // instance exists. The test inside the lock stops two threads that both saw null from
        // creating two objects.
        if(null==instance){
            synchronized (WLCGStartService.class){
                if(null==instance){
                    instance =  new WLCGStartService();
                }
            }
        }
        return instance;
    }


    /**
     * Speed-test tasks waiting behind the running one, in arrival order. initPingUrls and
     * distributeGetNode refuse new work once five or more are waiting.
     */
    public LinkedList<NodeTask> taskQueue=new LinkedList<>();
    /**
     * True from the moment a task starts until runNextTask finds the queue empty; it goes back to
     * false only there.
     */
    public boolean taskRunning=false;

    /**
     * Advances the queue. Each task's listener calls this on both success and error, before
     * telling its own listener, so the next test is already started when that listener runs. The
     * queue moves only through these calls.
     */
    public static void runNextTask(WLCGStartService wlcgService) {
        Runnable task = wlcgService.taskQueue.poll();
        if (task != null) {
            wlcgService.taskRunning = true;
            task.run();
        } else {
            // Only here does the queue become idle; after this, the next runTask or inline gate
            // runs its task at once.
            wlcgService.taskRunning = false;
            WLLog.w(logTag,"----测速任务执行完毕----");
        }
    }


    /**
     * Queues a task behind the running one, or starts it at once and marks the queue busy.
     */
    public final void runTask(NodeTask nodeTask) {
        // The first task runs immediately on the caller's thread; later ones wait for runNextTask.
        // initPingUrls and distributeGetNode repeat this same gate inline.
        if (taskRunning) {
            taskQueue.offer(nodeTask);
        } else {
            taskRunning = true;
            nodeTask.run();
        }
    }

    /**
     * Reports how long a tenant-config request took, tagged with rule 0 for init, 1 for retry and
     * 2 for networkChange. Any other type, loopGet included, returns without a report, and nothing
     * is sent when TestSpeedMarkProtocol is not registered.
     */
    public static void reportTenantTime(WLCGStartService wlcgService,   long executedTime) {
        String description = "";
        String rule = "";
        switch (wlcgService.tenantConfigType) {
            case init:
                description = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_for_tenant_endtime);
                rule = "0";
                break;
            case retry:
                description = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_for_tenant_retry_endtime);
                rule = "1";
                break;
            case networkChange:
                description = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_for_tenant_network_change);
                rule = "2";
                break;
            default:
                return;
        }
        // Example: a retry that took 850 ms sends rule "1", the retry end-time description and
        // "850" as its time value.
        JSONObject data = WLCGConfigUtils.genJOSNObj("", rule, null, String.valueOf(executedTime), description, null);
        TestSpeedMarkProtocol testSpeedMarkProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
        if (null != testSpeedMarkProtocol) {
            testSpeedMarkProtocol.getNodeByTenantTime(data);
        }
    }

    /**
     * Requests the tenant config for initKey. On success, it stores the raw reply and parses it.
     * On failure, it walks a retry state machine, calls itself again from the error callback, and
     * finally falls back to the last stored reply.
     */
    public final void fetchTenantConfig() {
        // Any pending loop run is cancelled first, so a direct call does not also leave a timer
        // refresh queued; parseNodeList arms the loop again on success.
        handler.removeCallbacks(tenantConfigLoopRunnable);
        TenantConfigProtocol tenantConfigProtocol = WLCGProtocolService.getService(TenantConfigProtocol.class);
        long startTime = System.currentTimeMillis();
        // The stored operator tag is loaded only on a first attempt, not inside a retry round. A
        // stored tag starts the round with nodeTagValid false and allows up to two retries by
        // setting pingNodeCount to 2.
        if (null != storage && !this.getNodeAgain) {
            String ch_tag = storage.getString("nodeList_tag");
            if (WLCGStringUtils.isNotEmpty(ch_tag)) {
                nodeTag = ch_tag;
                //更新 数据
                MeasureNetworkFactory.getInstance().setNodeTag(nodeTag);
                nodeTagValid=false;
                pingNodeCount =2;
            }
        }
        WLLog.d(logTag, "getNodeListForServer<<node>>---》》》startTime=" + startTime);
        if (null != tenantConfigProtocol) {
            ResultCallBackListener resultCallBackListener = new ResultCallBackListener() {

                @Override
                public void success(String tenantConfigResult) {
                    WLLog.e(logTag, "测速 getTenantConfig <<node>>--->success:" + tenantConfigResult);
                    // The reply is saved in the form parseNodeList decrypts, under
                    // nodeList_parames, the key the error path reads back once retries are used
                    // up.
                    if (null != storage) {
                        //保存节点
                        storage.save("nodeList_parames", tenantConfigResult);
                    }
                    WLLog.e("请求测速节点---》》》 耗时---》", "" + (System.currentTimeMillis() - startTime));
                    // Timing is reported before parsing, so it is sent even if the parse fails.
                    reportTenantTime(WLCGStartService.this, System.currentTimeMillis() - startTime);
                    parseNodeList(tenantConfigResult);
                }

                @Override
                public void error(int code, String message) {
                    reportTenantTime(WLCGStartService.this, System.currentTimeMillis() - startTime);
                    WLLog.e(logTag, "getTenantConfig <<node>>--->error:" + code);
                    // initErrorMsg is set on every failure, including one later recovered by a
                    // retry or by the cached config.
                    initErrorMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_init_failed_no_node_info,String.valueOf(code));
                    // Worked example with a stored tag (pingNodeCount 2, nodeTagValid false,
                    // counter 0) and errors other than -1104. Failure 1 sets nodeTagValid true and
                    // the counter to 1, then retries. Failure 2 starts a switch, resets the
                    // counter and, because nodeTag is set, makes nodeTagValid false; the counter
                    // becomes 1 and it retries. Failure 3 sets nodeTagValid true and the counter
                    // to 2, then retries. Failure 4 changes no flag, the counter reaches 3, and
                    // the cached config is parsed.
                    if (code == -1104 && !nodeTagValid) {
                        if (!nodeSwitching) {
                            WLLog.e(logTag, "<<node>>---》》》node TAG 切换 ---- >>>");
                            nodeSwitching = true;
                            getNodeAgainNum = 0;
                        } else if (!nodeTagValid) {
                            // Inside the -1104 branch, nodeTagValid is already false, so a -1104
                            // that arrives during a switch always lands here.
                            nodeTagValid = true;
                        }
                    } else if (!nodeTagValid) {
                        nodeTagValid = true;
                    } else if (!nodeSwitching) {
                        WLLog.e(logTag, "<<node>>---》》》 node 切换 ---- >>>");
                        nodeSwitching = true;
                        getNodeAgainNum = 0;
                        if (WLCGStringUtils.isNotEmpty(nodeTag)) {
                            nodeTagValid = false;
                        } else {
                            // With no nodeTag, the switch leaves nodeTagValid true and limits the
                            // round to one retry.
                            pingNodeCount = 1;
                        }
                    }
                    //本次请求 并不是 LOOP 请求时，设置这个值， 如果是 loop 则不需要考虑这个状态（不影响游戏）
                    if(tenantConfigType != GetTenantConfigTypeEnum.loopGet) {
                        tenantConfigReady = false;
                    }
                    getNodeAgain=true;

                    WLLog.debug_d(logTag,new StringBuilder().append("getPingNodeAgain,isGetNodeAgain=") .append(getNodeAgain).append(" getNodeAgainNum=").append(getNodeAgainNum). append(" getPingNodeNum=").append(pingNodeCount).toString());
                    ++getNodeAgainNum;
                    // The counter is raised before this test. With pingNodeCount 1, counter 1
                    // still retries and counter 2 ends the round.
                    if(getNodeAgain && getNodeAgainNum <= pingNodeCount) {
                        // A retry inside the timer loop stays loopGet, so it still leaves
                        // tenantConfigReady alone. Any other type becomes retry, which
                        // reportTenantTime times as rule 1.
                        tenantConfigType =  tenantConfigType == GetTenantConfigTypeEnum.loopGet ? tenantConfigType : GetTenantConfigTypeEnum.retry;
                        WLLog.d("测速","getTenantConfigAgain 执行 getTenantConfig");
                        fetchTenantConfig();
                    }  else {
                        // Retries are used up. The round state is reset and the last saved reply
                        // is parsed. With nothing saved, the default "" takes parseNodeList's
                        // empty branch, which only sets initErrorMsg.
                        if (getNodeAgain) {
                            getNodeAgain = false;
                        }
                        // 将 次数重置
                        getNodeAgainNum = 0;
                        nodeSwitching = false;
                        if (null != storage) {
                            //读取缓存的节点配置
                            String spParams = storage.getString("nodeList_parames", "");
                            parseNodeList(spParams);
                        }
                    }
                }
            };
            // The current tenantConfigType goes with the request: the loop runnable sets it before
            // calling, and the retry path above adjusts it.
            tenantConfigProtocol.getTenantConfig(initKey, tenantConfigType, resultCallBackListener);
        } else{
            // Without a registered TenantConfigProtocol, nothing is requested and neither callback
            // runs.
            WLLog.e(logTag, "getNodeListForTime GetTenantConfigProtocol is null");
        }
    }



    /**
     * Applies a JSON static config passed in through handleGenericMethod. Each section that is
     * present overrides process-wide settings. Within a section, a number replaces the current
     * value only when positive, and a URL only when non-empty. Example: a bandwidth section with
     * ping timeout 0 and ping count 3 sets PING_COUNT to 3 and keeps PING_TIMEOUT.
     */
    public final void applyStaticConfig(String configJson){
        GlobalStaticConfig globalStaticConfigEntity = null;
        try {
            globalStaticConfigEntity = WLCGGsonUtils.parseObject(configJson,GlobalStaticConfig.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Malformed JSON is caught and printed above and leaves the entity null, so such a config
        // changes no setting.
        if(null == globalStaticConfigEntity) {
            WLLog.e(logTag, "setStaticConfig:globalStaticConfigEntity is null");
            return;
        }
        // MeasureNetworkFactory reads its own settings from the same object first;
        // parseSpeedConfig feeds it the tenant-config JSON in the same way.
        MeasureNetworkFactory.getInstance().parseMeasureNetworkConfig(globalStaticConfigEntity);
        GlobalStaticConfig.HostUrl hostUrlEntity = globalStaticConfigEntity.getHostUrl();
        if(null != hostUrlEntity) {
            //设置日志上传地址
            if(!TextUtils.isEmpty(hostUrlEntity.getReportDomain())) {
                // A domain set here also reaches the crash catcher if IdleInitTask has not run
                // yet.
                reportDomain = hostUrlEntity.getReportDomain();
            }
            //设置ping 地址
            if(!TextUtils.isEmpty(hostUrlEntity.getPingUrl())) {
                WLCGSDKUrlConstant.PING_URL = hostUrlEntity.getPingUrl();
            }
            //设置备份ping地址
            if(!TextUtils.isEmpty(hostUrlEntity.getPingBackupUrl())) {
                WLCGSDKUrlConstant.PING_URL_BACKUP = hostUrlEntity.getPingBackupUrl();
            }
            //设置测量带宽地址
            if(!TextUtils.isEmpty(hostUrlEntity.getBandwidthUrl())){
                WLCGSDKUrlConstant.BANDWITDH_URL_DEFAULT = hostUrlEntity.getBandwidthUrl();
            }
            //设置测量带宽备份地址
            if(!TextUtils.isEmpty(hostUrlEntity.getBandwidthBackupUrl())){
                WLCGSDKUrlConstant.BANDWITDH_URL_BACKUP_DEFAULT = hostUrlEntity.getBandwidthBackupUrl();
            }
        }
        GlobalStaticConfig.Bandwidth bandwidthEntity = globalStaticConfigEntity.getBandwidth();
        if(null != bandwidthEntity){
            //ping的超时时间
            if(bandwidthEntity.getPingTimeOut() > 0) {
                WLCGSDKConstants.Time.PING_TIMEOUT = bandwidthEntity.getPingTimeOut();
            }
            //ping的次数
            if(bandwidthEntity.getPingCout() > 0) {
                WLCGSDKConstants.Count.PING_COUNT =bandwidthEntity.getPingCout();
            }
            //切换测网络带宽间隔时间
            if(bandwidthEntity.getSwitchBandwidthInterval() > 0) {
                WLCGSDKConstants.Time.MEASURE_BANDWITDH_INTERVAL = bandwidthEntity.getSwitchBandwidthInterval();
            }
            //定时切换测带宽时,读取数据超时时间
            if(bandwidthEntity.getBandwidthReadTimeout() > 0) {
                WLCGSDKConstants.Time.MEASURE_BANDWITDH_READ_TIMEOUT =bandwidthEntity.getBandwidthReadTimeout();
            }
            //单次bandwidth读取数据最大量
            if(bandwidthEntity.getBandwidthMaxData() > 0) {
                WLCGSDKConstants.Time.MEASURE_BANDWITDH_MAX_BYTE_DATA = bandwidthEntity.getBandwidthMaxData();
            }
        }
        GlobalStaticConfig.NetworkUnitConfig networkUnitEntity = globalStaticConfigEntity.getNetworkUnitConfig();
        if(null != networkUnitEntity){
            if(networkUnitEntity.getRttMax() > 0) {
                NetworkScoreConfig.rttMax = networkUnitEntity.getRttMax();
            }
            if(networkUnitEntity.getRttWeight() > 0) {
                NetworkScoreConfig.rttWeight = networkUnitEntity.getRttWeight();
            }
            if(networkUnitEntity.getPlrMax() > 0) {
                NetworkScoreConfig.plrMax = networkUnitEntity.getPlrMax();
            }
            if(networkUnitEntity.getPlrWeight() > 0) {
                NetworkScoreConfig.plrWeight = networkUnitEntity.getPlrWeight();
            }

            // The statistics service is told to reload whenever this section exists, even when
            // none of the four values was positive.
            StatisticsNetworkProtocol statisticsNetworkProtocol = WLCGProtocolService.getService(StatisticsNetworkProtocol.class);
            if(statisticsNetworkProtocol != null){
                statisticsNetworkProtocol.updateConfig();
            }
        }
        GlobalStaticConfig.TelecomConfig telecomConfigEntity = globalStaticConfigEntity.getTelecomConfig();
        if(null != telecomConfigEntity){
            // The locals shadow the static fields of the same names, which is why the assignments
            // below qualify them with the class name.
            int velocityDiffer = telecomConfigEntity.getSwitchTelecomPingMax();
            int telecomRetryCount = telecomConfigEntity.getGetTelecomRetryCount();
            int tMillis = telecomConfigEntity.getGetTelecomRetryDelayMills();

            if(velocityDiffer > 0) {
                WLCGStartService.telecomPingMax = velocityDiffer;
            }
            if(telecomRetryCount > 0) {
                WLCGStartService.telecomRetryCount = telecomRetryCount;
            }
            if(tMillis > 0) {
                WLCGStartService.telecomRetryDelay = tMillis;
            }
        }
        GlobalStaticConfig.TenantConfig tenantConfigEntity = globalStaticConfigEntity.getTenantConfig();
        if(null != tenantConfigEntity) {
            // getConfigDelayMills is in milliseconds, unlike nodeRefreshTime in parseSpeedConfig,
            // which is in minutes. The new interval applies from the next loop post.
            int nodeRefreshTime = tenantConfigEntity.getGetConfigDelayMills();
            int bitrate = tenantConfigEntity.getBitrate();
            if(nodeRefreshTime > 0) {
                this.nodeRefreshInterval = nodeRefreshTime;
            }
            // A positive bitrate is handed to the tenant-config service as a one-element array.
            if(bitrate > 0){
                if(WLCGProtocolService.getService(TenantConfigProtocol.class) != null) {
                    WLCGProtocolService.getService(TenantConfigProtocol.class)
                            .setBettors(new Integer[]{bitrate});
                }
            }
        }

        GlobalStaticConfig.Audio audioSizeEntity = globalStaticConfigEntity.getAudio();
        if(null != audioSizeEntity){
            int cacheFileSizeByte = audioSizeEntity.getCacheFileSizeByte();
            if(cacheFileSizeByte > 0) {
                WLinkConfig.setAudioBufferLen(cacheFileSizeByte);
            }
        }

        GlobalStaticConfig.Report reportEntity = globalStaticConfigEntity.getReport();
        if(null != reportEntity) {
            int detailMaxCache = reportEntity.getDetailMaxCache();
            int msgReportInterval = reportEntity.getMsgReportInterval();
            if(detailMaxCache > 0){
                WLCGStartService.detailMaxCache = detailMaxCache;
            }
            if(msgReportInterval> 0){
                WLCGStartService.msgReportInterval = msgReportInterval;
            }
        }
        GlobalStaticConfig.ConnectServer connectServerEntity = globalStaticConfigEntity.getConnectServer();
        if(null != connectServerEntity) {
            int authTime = connectServerEntity.getAuthTimeOut();
            int connectTimeOut = connectServerEntity.getConnectTimeOut();
            if(authTime > 0) {
                WLCGSDKConstants.Time.AUTH_TIME = authTime;
            }
            if(connectTimeOut > 0) {
                WLCGSDKConstants.Time.CONNECT_TIMEOUT = connectTimeOut;
            }
        }
        GlobalStaticConfig.GameServer gameServerEntity = globalStaticConfigEntity.getGameServer();
        if(null != gameServerEntity) {
            // The input-method flag is applied whenever this section exists, not only when set.
            // Event 6409 is reported even with no game running.
            boolean isUseProtocolV2 = gameServerEntity.isUseProtocolV2();
            setOpenNewInputMethod(isUseProtocolV2);
            int bitrateStrategy = gameServerEntity.getBitrateStrategy();
            // A null encoder mode is skipped. The mode is sent only to a running game core and is
            // not saved for a later one.
            VideoEncoderModeEnum videoEncoderModeEnum=VideoEncoderModeEnum.valueOf(bitrateStrategy);
            if(videoEncoderModeEnum!=null){
                String cmd= CMDEnum.SET_VIDEO_ENCODER_MODE.callCmd;
                String paramData=videoEncoderModeEnum.value+"";
                if (gameCore != null) {
                    gameCore.sendAndroidCmd(cmd,paramData,"");
                }
            }

            // A positive sendGameDataMax replaces maxGameDataSize for the rest of the process.
            int sendGameDataMax = gameServerEntity.getSendGameDataMax();
            if(sendGameDataMax > 0) {
                maxGameDataSize = sendGameDataMax;
            }

        }
        GlobalStaticConfig.DownloadWithPlay downloadWithPlayEntity = globalStaticConfigEntity.getDownloadWithPlay();
        if(null != downloadWithPlayEntity) {
            int testIntervalMills = downloadWithPlayEntity.getTestIntervalMills();
            double fluctuationPassedRange = downloadWithPlayEntity.getFluctuationPassedRange();
            int fluctuationPassedCount = downloadWithPlayEntity.getFluctuationPassedCount();
            double bitrateMaxRate = downloadWithPlayEntity.getBitrateMaxRate();

            double slowUpRate = downloadWithPlayEntity.getSlowUpRate();
            double maxPlr = downloadWithPlayEntity.getMaxPlr();
            double otherAppRate = downloadWithPlayEntity.getOtherAppRate();

            // These values tune NetworkSpeedMonitor's static settings. slowUpRate is wrapped in a
            // BigDecimal to match the type of rateDivisor.
            if(testIntervalMills > 0) {
                NetworkSpeedMonitor.pollIntervalMs = testIntervalMills;
            }
            if(fluctuationPassedRange > 0) {
                NetworkSpeedMonitor.waveThreshold = fluctuationPassedRange;
            }
            if(fluctuationPassedCount > 0) {
                 NetworkSpeedMonitor.peakCountThreshold = fluctuationPassedCount;
            }
            if(bitrateMaxRate > 0) {
                NetworkSpeedMonitor.growthFactor = bitrateMaxRate;
            }

            if(slowUpRate > 0) {
                NetworkSpeedMonitor.rateDivisor = BigDecimal.valueOf(slowUpRate);
            }
            if(maxPlr > 0) {
                NetworkSpeedMonitor.maxSpeedFactor = maxPlr;
            }
            if(otherAppRate > 0) {
                NetworkSpeedMonitor.smoothingFactor = otherAppRate;
            }
        }
        // These are the same three play-performance thresholds that decodeFps, renderFps and
        // validTime set in parseSpeedConfig; whichever config is applied last wins.
        GlobalStaticConfig.DeviceH265 h265Entity = globalStaticConfigEntity.getDeviceH265();
        if(null != h265Entity) {
            int decodeFps = h265Entity.getMinDecodeFrameNum();
            int renderFps = h265Entity.getMinDecode60fpsNum();
            int validTime = h265Entity.getTestCachedSeconds();
            if(decodeFps > 0) {
                CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD = decodeFps;
            }
            if(renderFps > 0) {
                CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD = renderFps;
            }
            if(validTime > 0) {
                CheckPlayPerformanceConstants.PLAY_PERFORMANCE_VALID_TIME = validTime;
            }
        }
        GlobalStaticConfig.Decode decodeEntity = globalStaticConfigEntity.getDecode();
        // Unlike the numeric fields, the four decode flags are copied whenever this section
        // exists, so a decode section overwrites all of them. forceOpengl then decides the first
        // test in isHardwareDecodeSupported.
        if(null != decodeEntity) {
            //能力上报，是否强制使用h264
            this.forceH264 = decodeEntity.isForceUseH264();
            //是否强制使用opengl
            this.forceOpengl = decodeEntity.isForceUseOpengl();
            //是否使用1080p
            this.use1080p = decodeEntity.isUse1080p();
            this.huaweiLowDelay = decodeEntity.isHuaweiLowDelay();

            int bufferQueueMaxSize = decodeEntity.getBufferQueueMaxSize();
            decodeEntity.getWebRenderMethod();
            if(bufferQueueMaxSize > 0) {
                WLinkConfig.setBufferQueueMaxSize(bufferQueueMaxSize);
            }
        }
    }
   

    public final void initSuperResolution(String params){
        // Requests the super-resolution library through its protocol with initKey and the raw
        // params. It needs appContext, so a call before it is set only logs. Event 6428 carries
        // the params unchanged.
        if(null ==appContext){
           WLLog.e(logTag,"initSuperResolution 出现错误，必须在初始化之后调用");
            return;
        }
        //上报超分初始化事件
        reportEvent(6428, "initSuperResolution:"+params);
        FileTransferUtils.init(appContext);
        RequestSuperResolutionSoProtocol superResolutionSoProtocol = WLCGProtocolService.getService(RequestSuperResolutionSoProtocol.class);
        if(null != superResolutionSoProtocol) {
            superResolutionSoProtocol.request(appContext, initKey, params);
        }
    }



    public final void sendActionIdToCloudIme( int actionId ) {
        // Sends {"imeActionId": id} to the cloud input method through the device-status command.
        // While a game core exists, it also caches the same text with type sendCloudImeParam.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imeActionId", actionId);
        }catch (Exception e){
            e.printStackTrace();
        }
        String sendData = jsonObject.toString();
        WLLog.debug_d(logTag,"sendActionId2CloudIme:"+sendData);
        reportEvent(6250, sendData);
        // Without a game core the command is dropped, but event 6250 has already been reported.
        sendDeviceStatusCmd(CMDEnum.DeviceStatus.callCmd, CloudDeviceStatusActionEnum.IME.action, sendData);

        if(null!=gameCore){
                CloudImeProtocol protocol = WLCGProtocolService.getService(CloudImeProtocol.class);
                if (null != protocol) {
                    ImeResendEntity imeResendEntity = new ImeResendEntity();
                    imeResendEntity.setSendMsg(sendData);
                    imeResendEntity.setImeResendTypeEnum(ImeResendTypeEnum.sendCloudImeParam);
                    protocol.cacheImeRelatedData(imeResendEntity);
                }
        }
    }
    /**
     * 向云输入法发送参数；
     * @param jsonObject 发送给云输入法的参数
     */
    public final void sendUltraImeDataToCloudIme( JSONObject jsonObject ) {

        // jsonObject must not be null. The flow matches sendActionIdToCloudIme: event 6250, the
        // device-status command, then a sendCloudImeParam cache entry while a game core exists.
        String sendData = jsonObject.toString();
        WLLog.debug_d(logTag,"sendUltraImeData2CloudIme:"+sendData);
        reportEvent(6250, sendData);
        sendDeviceStatusCmd(CMDEnum.DeviceStatus.callCmd, CloudDeviceStatusActionEnum.IME.action, sendData);

        if(null!=gameCore){
            CloudImeProtocol protocol = WLCGProtocolService.getService(CloudImeProtocol.class);
            if (null != protocol) {
                ImeResendEntity imeResendEntity = new ImeResendEntity();
                imeResendEntity.setSendMsg(sendData);
                imeResendEntity.setImeResendTypeEnum(ImeResendTypeEnum.sendCloudImeParam);
                protocol.cacheImeRelatedData(imeResendEntity);
            }
        }
    }

    public final void setOpenNewInputMethod( boolean isOpen ){
        // The flag is only reported and forwarded. Nothing here stores it, so a call made before a
        // game core exists has no later effect through this method.
        reportEvent(6409, "openNewInputMethod:"+isOpen);
        if(null!= gameCore){
            gameCore.openNewInputMethod(isOpen);
        }
    }

    /**
     * 设置码率，设置了码率上限时取较小值
     */
    public final void setBitrate( int bitrate ){
        // Example: with bitrateCap 5000, setBitrate(8000) sends 5000 and setBitrate(3000) sends
        // 3000. The reported event holds the requested 8000, not the capped value.
        reportEvent(6405, "setBitrate:"+bitrate);
        if(null!=gameCore){
            if(bitrateCap==0){
                gameCore.setBitrate(bitrate);
            }else{
                gameCore.setBitrate(Math.min(bitrate,bitrateCap));
            }
        }
    }

    /**
     * Decrypts the tenant-config reply with initKey, stores its node lines and extra data, applies
     * its settings and arms the refresh loop again. Whatever happens, the retry-round state
     * (getNodeAgain, getNodeAgainNum, nodeSwitching) is reset at the end, so the next failure
     * starts a fresh round.
     */
    public final void parseNodeList(String responseData) {
        try {
            if (WLCGStringUtils.isNotEmpty(responseData)) {
                String responDataStr = WLCGSignUtils.decryptByAES(responseData, this.initKey, EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.DECRYPT_DATA_FROM_PAAS);
                WLLog.debug_d(logTag,"获取后台测速结果:" + responDataStr);
                JSONObject data = new JSONObject(responDataStr);
                // Settings are parsed in their own try, so a bad field there still lets the node
                // list be stored and the ready flag be set.
                try {
                    parseSpeedConfig(data);
                }catch (Exception e){
                    e.printStackTrace();
                    WLLog.w(logTag,"getTanantConfig has error: "+ e);
                }
                // initPingUrls reads these lines back from wlcg_node_list. optString gives "" when
                // the key is missing, which initPingUrls treats as no nodes (error 6018).
                this.storage.save("wlcg_node_list", data.optString("lines"));
                this.storage.save("wlcg_ext", data.optString("ext"));
                // Any nonzero speed_use_cache turns on the immediate internal node test below; a
                // missing key counts as 0.
                WLCGSDKConstants.Config.SPEED_USE_CACHE = data.optInt("speed_use_cache", 0) != 0;
                WLLog.i(logTag, "SPEED_USE_CACHE:" + WLCGSDKConstants.Config.SPEED_USE_CACHE);
                if(this.tenantConfigType !=GetTenantConfigTypeEnum.loopGet) {
                    this.tenantConfigReady = true;
                }
                if (data.has("gct")) {
                    // Example: {"gct": 15} stores 15 under gs2client_timeout. Without the key
                    // nothing is written, and an earlier value stays.
                    this.storage.save("gs2client_timeout", Integer.valueOf(data.optInt("gct")));
                }

                WLCGPingUtils.getInstance().getAllNodeResult().clear();
                // The stored node results are emptied first. tenantConfigReady was just set, so
                // for a non-loop request the test starts without the 3000 ms wait. Its
                // SDK_INNER_CALL type makes TestSpeedCallback pass the result to WLCGPingUtils.
                if (WLCGSDKConstants.Config.SPEED_USE_CACHE) {
                    requestNodeList(false, SdkMethodCallType.SDK_INNER_CALL,null);
                }
                if(null != handler) {
                    // Each successful parse arms the next timer refresh after nodeRefreshInterval,
                    // which parseSpeedConfig may have just changed.
                    handler.postDelayed(tenantConfigLoopRunnable, nodeRefreshInterval);
                }
            } else {
                // An empty reply, such as the "" default when nothing was cached, only sets
                // initErrorMsg; the ready flag is unchanged and the loop is not armed.
                initErrorMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_init_failed_no_node_info,"null");
            }
        } catch (Exception e) {
            // Decryption and JSON failures land here, and the stack trace goes into initErrorMsg.
            e.printStackTrace();
            initErrorMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_init_failed_parse_failed, WLCGCommonUtils.getStackFromException(e));
            WLLog.e("<<node>>---》》》", "解析失败。。。。");
        }
        if (this.getNodeAgain) {
            this.getNodeAgain = false;
        }
        // 重置  次数
        this.getNodeAgainNum = 0;
        nodeSwitching = false;
    }
    public final void initPingUrls(boolean needOptimalNode , SdkMethodCallType sdkMethodCallType, ResultCallBackListener listener){
        // Runs, or queues behind the running task, a ping test of the cached node list, then
        // reports its timing and passes the result to listener.
        WLLog.d(logTag,"initPingUrls----------");
        // With five or more tasks already waiting, the call is rejected with -1. The running task
        // is not in the queue and does not count.
        if (taskQueue.size()>4){
            WLLog.e(logTag,"initPingUrls: 同时调用测速次数太多");
            if (listener!=null){
                listener.error(-1,WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_frequent_calls_getnode));
            }
            return;
        }

        // The list is read when the task is created, not when it runs, so a queued task tests the
        // nodes stored at call time.
        String cacheNodeList =this.storage.getString("wlcg_node_list", "");
        if(TextUtils.isEmpty(cacheNodeList)) {
            WLLog.e(logTag,"node ping ----》》》 start ping null .....");
            // An empty cache marks node calls as limited and fails with 6018, one of the two codes
            // that also set the flag when a test fails.
            nodeCallLimited =true;
            if (listener!=null){
                listener.error(6018,WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_no_ping_nodes));
            }
            return;
        }

        final  long startTime = System.currentTimeMillis();
        // The tag holds the queue length at creation; for example, initPingUrls-2 when two tasks
        // were waiting.
        String tag = new StringBuilder().append("initPingUrls-").append(taskQueue.size()).toString();
        // The call options go into a Bundle and are read back in the callbacks; the call type is
        // stored by name and restored through valueOf.
        Bundle bundle = new Bundle();
        bundle.putBoolean("needOptimalNode", needOptimalNode);
        bundle.putString("sdkMethodCallType", sdkMethodCallType.name());
        NodeTask nodeTask = new NodeTask(tag, bundle) {
            @Override
            public void execute() {
                WLLog.e(logTag, "测速列表----》》》 start ping .....");
                ResultCallBackListener pingListener = new ResultCallBackListener() {
                    @Override
                    public void success(String pingNodeLogMsg) {
                        WLLog.e(logTag, tag + " 测速列表----》》》 start ping success .....");
                        runNextTask(WLCGStartService.this);
                        boolean needOptimalNode = false;
                        SdkMethodCallType sdkMethodCallType = SdkMethodCallType.NONE;
                        if (bundle != null) {
                            needOptimalNode = bundle.getBoolean("needOptimalNode");
                            sdkMethodCallType = SdkMethodCallType.valueOf(bundle.getString("sdkMethodCallType"));
                        }
                        String pingTag = needOptimalNode ? "getNode[listener]" : "getNodeList[listener]";
                        // The elapsed time runs from the initPingUrls call, so time spent in the
                        // queue is included. requestUuid is read when the callback fires, so the
                        // report carries whichever id is current at that moment.
                        JSONObject data = WLCGConfigUtils.genJOSNObj(requestUuid,pingTag,
                                MeasureSpeedConfigEnum.ALL.name()
                                , String.valueOf(System.currentTimeMillis() - startTime)
                                , WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_list_success_time)
                                , needOptimalNode);
                        TestSpeedMarkProtocol testSpeedMarkProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
                        if (null != testSpeedMarkProtocol) {
                            testSpeedMarkProtocol.allTestSpeedTime(data,sdkMethodCallType);
                        }
                        // nodeCallLimited is cleared only when a listener is present.
                        if (null != listener) {
                            WLCGStartService.nodeCallLimited = false;
                            listener.success(pingNodeLogMsg);
                        }
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        WLLog.e(logTag, tag + " 测速列表----》》》 start ping error ....." + code + " " + errorMsg);
                        runNextTask(WLCGStartService.this);
                        boolean needOptimalNode = false;
                        SdkMethodCallType sdkMethodCallType = SdkMethodCallType.NONE;
                        if (bundle != null) {
                            needOptimalNode = bundle.getBoolean("needOptimalNode");
                            sdkMethodCallType = SdkMethodCallType.valueOf(bundle.getString("sdkMethodCallType"));
                        }
                        String pingTag = needOptimalNode ? "getNode[listener]" : "getNodeList[listener]";
                        JSONObject data = WLCGConfigUtils.genJOSNObj(requestUuid, pingTag
                                , MeasureSpeedConfigEnum.ALL.name()
                                , String.valueOf(System.currentTimeMillis() - startTime)
                                , WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_list_failed_time)
                                , needOptimalNode);
                        TestSpeedMarkProtocol testSpeedMarkProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
                        if (null != testSpeedMarkProtocol) {
                            testSpeedMarkProtocol.allTestSpeedTime(data,sdkMethodCallType );
                        }
                        if (null != listener) {
                            // Only 6017 and 6018 mark node calls as limited. The error also goes
                            // to ErrorReporter, but only when a listener exists.
                            if (6017 == code|| 6018==code) {
                                WLCGStartService.nodeCallLimited = true;
                            }
                            listener.error(code, errorMsg);
                            ErrorReporter.Holder.instance.reportError(appContext,code, errorMsg);
                        }
                    }
                };
                // requestUuid is read when the task runs, so a queued task carries the id current
                // at that moment, not necessarily the one from its own call.
                MeasureNetworkFactory.getInstance().getNodeListByTenantConfig(appContext, cacheNodeList, sdkMethodCallType, requestUuid,pingListener);
            }

        };

        // Same run-or-queue gate as runTask.
        if (taskRunning) {
            taskQueue.offer(nodeTask);
        } else {
            taskRunning = true;
            nodeTask.run();
        }
    }

    //设置手机云输入法高度
    public final void setCloudImeHeightRatio( float ratio ) {
        // Sends {"heightScale": ratio} like the other IME calls, but caches it with type
        // sendCloudImeHeightRatio. JSONObject.put rejects NaN and infinite numbers, so such a
        // ratio is only printed and "{}" is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("heightScale", ratio);
        }catch (Exception e){
            e.printStackTrace();
        }
        String sendData = jsonObject.toString();
        WLLog.debug_d(logTag,"setCloudImeHeightRatio:"+sendData);
        reportEvent(6250, sendData);
        sendDeviceStatusCmd(CMDEnum.DeviceStatus.callCmd, CloudDeviceStatusActionEnum.IME.action, sendData);

        if(null!=gameCore){
            CloudImeProtocol protocol = WLCGProtocolService.getService(CloudImeProtocol.class);
            if (null != protocol) {
                ImeResendEntity imeResendEntity = new ImeResendEntity();
                imeResendEntity.setSendMsg(sendData);
                imeResendEntity.setImeResendTypeEnum(ImeResendTypeEnum.sendCloudImeHeightRatio);
                protocol.cacheImeRelatedData(imeResendEntity);
            }
        }
    }

    public final void autoBitrateAdjust(int level){
        // Reports event 6402 and forwards the level to the running game; with no game core the
        // level is dropped.
        reportEvent(6402, "autoBitrateAdjust:"+level);
        if(null!=gameCore){
            gameCore.autoBitrateAdjust(level);
        }
    }

    public final void reportEvent(int eventEnum, String params){
        // Each event report in this class goes through here. Before appContext is set, it only
        // logs, so events raised earlier are not sent.
        if(null == appContext) {
            WLLog.e(logTag, "还没有进行初始化就上报打点了!");
            return;
        }
        ErrorReporter.Holder.instance.reportEvent(appContext, eventEnum, params);
    }
    public final void reportStartGameError( int code , String message , WLCGListener listener ) {
        // The listener may be null. ErrorReporter is told in either case, with appContext even if
        // that is still null.
        if(null != listener) {
            listener.startGameError(code,customerCode, message);
        }
        ErrorReporter.Holder.instance.reportError(appContext, code, message);
    }
    /**
     * 辅助方法
     * @param method
     * @param params
     */
    public final void handleGenericMethod( GenericMethodEnum method , String params ){
        // Only gameScreenAdaptation and setGameStaticConfig are handled; other methods are
        // ignored.
        switch (method){

            case gameScreenAdaptation:
                try{
                    // parseBoolean gives true only for "true" in any letter case, so null or other
                    // text turns adaptation off.
                    adapterParam.setGameScreenAdaptation(Boolean.parseBoolean(params));
                    if(null != gameCore) {
                        reportEvent(6413, WLCGGsonUtils.toJSONString(adapterParam));
                        gameCore.setAdapterParam(adapterParam);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case setGameStaticConfig:
                applyStaticConfig(params);
                break;
            default:
                break;
        }
    }

    public final void fetchOperatorInfo(ResultCallBackListener listener){
        // Asks for the operator info. When TenantConfigProtocol is not registered, nothing happens
        // and listener is never called.
        WLLog.d(logTag, "---开始获取运营商消息---");
        TenantConfigProtocol tenantConfigProtocol = WLCGProtocolService.getService(TenantConfigProtocol.class);
        if(null != tenantConfigProtocol){
            tenantConfigProtocol.getOperators(new ResultCallBackListener() {
                @Override
                public void success(String s) {
                    WLLog.d(logTag,"onSuccess: 运营商消息成功");
                    WLLog.debug_d(logTag,"运营商消息:" + s);
                    try{
                        // If parsing throws, or yields null so that getTag throws, the catch logs
                        // it and nodeTag and the stored tag stay as they were; the listener is
                        // still told success.
                        ispEntity = WLCGGsonUtils.parseObject(s,ISPEntity.class);
                        nodeTag = ispEntity.getTag();
                        MeasureNetworkFactory.getInstance().setNodeTag(nodeTag);
                        // The tag is saved under nodeList_tag, which fetchTenantConfig loads on
                        // its next first attempt. An empty tag is not saved but still replaces
                        // nodeTag.
                        if(null != storage && WLCGStringUtils.isNotEmpty(ispEntity.getTag())) {
                            storage.save("nodeList_tag", ispEntity.getTag());
                        }
                    }catch (Exception e){
                        WLLog.e(logTag,"parse ispEntity has error: ", e);
                    }
                    if(null != listener) {
                        listener.success(s);
                    }
                }

                @Override
                public void error(int code, String errorMsg) {
                    WLLog.e(logTag,"运营商消息 -- >> 接口请求失败");
                    // A failed request clears ispEntity but keeps nodeTag and the stored tag.
                    ispEntity = null;
                    if(null!= listener) {
                        listener.error(code, errorMsg);
                    }
                }
            });
        }
    }
    /**
     * 按游戏 id 测速获取节点
     *
     * @param needOptimalNode 返回最快的节点
     * @param needOptimalNodeAsList-是否将最优代节点封装成列表-true：封装；false:不封装，只返回一个url作为最优节点
     */
    public final void distributeGetNode(String tag, MeasureSpeedConfigEnum measureSpeedConfigEnum
             ,boolean needOptimalNode
            , boolean needOptimalNodeAsList, ResultCallBackListener listener){

        // Tests nodes for one game id through MeasureNetworkFactory.getNodeByGameId, using the
        // same run-or-queue gate as initPingUrls. listener is called without a null check in the
        // early exits below, so it must not be null.
        WLLog.d(logTag, new StringBuilder().append("distributeGetNode:").append(taskQueue.size()).toString());
        // When initialization did not verify, this returns without calling listener; the 6108
        // error goes to gameListener instead.
        if (!verifyInitParams()){
            return;
        }
        if(!NetworkFactory.getInstance().isNetworkConnected()) {
            listener.error(6114, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_for_network_error));
            return;
        }
        // Same limit as initPingUrls: five or more waiting tasks are rejected with -1.
        if (taskQueue.size()>4){
            listener.error(-1,WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_frequent_calls_getnode));
            return;
        }
        String tagKey = new StringBuilder().append("distributeGetNode-").append(taskQueue.size()).toString();
        NodeTask nodeTask = new NodeTask(tagKey, null) {
            @Override
            public void execute() {
                 String taskTag = tagKey;
                 MeasureSpeedConfigEnum taskMeasureSpeedConfig = measureSpeedConfigEnum;
                 String currentInstanceGameId=tag;
                 ResultCallBackListener taskListener = new ResultCallBackListener() {
                    @Override
                    public void success(String s) {
                        WLLog.e(logTag, taskTag+" 测速列表----》》》 start ping success ....."+s);
                        runNextTask(WLCGStartService.this);
                        if (null != listener) {
                            listener.success(s);
                        }
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        WLLog.e(logTag, taskTag + " 测速列表----》》》 start ping error ....." + code + " " + errorMsg);
                        runNextTask(WLCGStartService.this);
                        if (null != listener) {
                            listener.error(code, errorMsg);
                        }
                    }
                };

                // A fresh requestUuid is made when the task runs, not when it is queued. It
                // replaces the shared field that other tests' reports also read.
                JSONObject data = WLCGConfigUtils.genJOSNObj(requestUuid = UUID.randomUUID().toString(), "getNode[gameId]"
                        , taskMeasureSpeedConfig.name(), String.valueOf(System.currentTimeMillis())
                        , WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_call_get_node_count)
                        , needOptimalNode);
                TestSpeedMarkProtocol testSpeedMarkProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
                if (null != testSpeedMarkProtocol) {
                    testSpeedMarkProtocol.markTestSpeedCount(data);
                }
                MeasureNetworkParamsEntity measureNetworkParamsEntity = new MeasureNetworkParamsEntity();
                measureNetworkParamsEntity.setUuid(requestUuid);
                measureNetworkParamsEntity.setTenantKey(initKey);
                measureNetworkParamsEntity.setInstanceGameId(currentInstanceGameId);
                measureNetworkParamsEntity.setMeasureSpeedConfigEnum(taskMeasureSpeedConfig);
                measureNetworkParamsEntity.setNeedOptimalNode(needOptimalNode);
                measureNetworkParamsEntity.setNeedOptimalNodeAsList(needOptimalNodeAsList);
                // The start time is taken when the task runs, so queue time is excluded here,
                // unlike initPingUrls, which measures from its call.
                measureNetworkParamsEntity.setStartTime(System.currentTimeMillis());
                // Game-id tests are always marked APP_CALL, whatever the caller.
                measureNetworkParamsEntity.setSdkMethodCallType(SdkMethodCallType.APP_CALL);


                MeasureNetworkFactory.getInstance().getNodeByGameId(appContext,  measureNetworkParamsEntity,taskListener);
            }
        };
        if (taskRunning) {
            taskQueue.offer(nodeTask);
        } else {
            taskRunning = true;
            nodeTask.run();
        }

    }

    public final void sendDeviceStatusCmd( String cmd, String action , String params ){
        // Without a game core the command is dropped without a log. The IME methods use this with
        // the device-status command and the IME action.
        if(null!=gameCore){
            gameCore.sendAndroidCmd(cmd,action,params);
        }
    }

    public final void parseSpeedConfig(JSONObject jsonObject) {
        // Reads optional settings from the decrypted tenant config. optInt and optLong give 0 for
        // missing or non-numeric keys, and any value of 0 or below keeps the current setting.
        int logFreq = jsonObject.optInt("logFreq");
        if (logFreq > 0) {
            WLCGStartService.detailMaxCache = logFreq;
        }
        int velocityDiffer = jsonObject.optInt("velocityDiffer");
        if (velocityDiffer > 0) {
            WLCGStartService.telecomPingMax = velocityDiffer;
        }

        long nodeRefreshTime = jsonObject.optLong("nodeRefreshTime");
        if (nodeRefreshTime > 0) {
            // nodeRefreshTime is in minutes; for example, 5 gives 5 * 60 * 1000 = 300000 ms, the
            // default interval.
            this.nodeRefreshInterval = nodeRefreshTime * 60 * 1000;
        }
        long ispTimeOut = jsonObject.optLong("ispTimeOut");
        if (ispTimeOut > 0) {
            // ispTimeOut and getIspNum set the same operator retry delay and count that
            // applyStaticConfig sets from its telecom section.
            WLCGStartService.telecomRetryDelay = ispTimeOut;
        }
        int getIspNum = jsonObject.optInt("getIspNum");
        if (getIspNum > 0) {
            WLCGStartService.telecomRetryCount = getIspNum;
        }

        //解析测速相关的配置
        MeasureNetworkFactory.getInstance().parseMeasureNetworkConfig(jsonObject);

        // The statistics service receives the whole object, as MeasureNetworkFactory did above.
        StatisticsNetworkProtocol statisticsNetworkProtocol = WLCGProtocolService.getService(StatisticsNetworkProtocol.class);
        if(statisticsNetworkProtocol != null){
            statisticsNetworkProtocol.parsePaasConfigData(jsonObject);
        }
        int decodeFpsThreshold = jsonObject.optInt("decodeFps");
        int renderFpsThreshold = jsonObject.optInt("renderFps");
        int validTime = jsonObject.optInt("validTime");
        WLLog.d(logTag, "decodeFpsThreshold=" + decodeFpsThreshold + "," + "renderFpsThreshold=" + renderFpsThreshold
                + "," + "validTime=" + validTime);
        if (decodeFpsThreshold > 0) {
            CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD = decodeFpsThreshold;
        }
        if (renderFpsThreshold > 0) {
            CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD = renderFpsThreshold;
        }
        if (validTime > 0) {
            CheckPlayPerformanceConstants.PLAY_PERFORMANCE_VALID_TIME = validTime;
        }
    }

    public final void requestNodeList(boolean needOptimalNode,SdkMethodCallType sdkMethodCallType,ResultCallBackListener listener){
        // Entry point for a full node test. The network check comes first, then a count mark for
        // list requests, then verifyInitParams and a fresh requestUuid. Last comes either an
        // immediate initPingUrls or, while the tenant config is not ready, a NodePingStarter
        // posted 3000 ms later on the main thread.
        if(!NetworkFactory.getInstance().isNetworkConnected()) {
            if (null != listener) {
                listener.error(6114, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_for_network_error));
            }
            return;
        }

        // Only list requests (needOptimalNode false) are counted here; optimal-node requests are
        // not marked at this point.
        if(!needOptimalNode ){
            JSONObject jsonObject = WLCGConfigUtils.genJOSNObj(
                    requestUuid,
                    "getNodeList[listener]", MeasureSpeedConfigEnum.ALL.name(),
                    "",
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_call_get_node_count),
                    false
            );
            TestSpeedMarkProtocol testSpeedMarkProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
            if (null != testSpeedMarkProtocol) {
                testSpeedMarkProtocol.markTestSpeedCount(jsonObject);
            }

        }

        // The wrapper passes results to listener, which may be null, and for SDK_INNER_CALL also
        // updates WLCGPingUtils' node results.
        TestSpeedCallback testSpeedCallback = new TestSpeedCallback(listener,sdkMethodCallType);
        // On failed verification the listener hears nothing; the 6108 error goes only to
        // gameListener and ErrorReporter.
        if(!verifyInitParams()) {
            return;
        }
        //每次调用接口，先刷新 uuid
        this.requestUuid = UUID.randomUUID().toString();

        // Not ready means no non-loop fetch has been parsed yet, or the last non-loop fetch
        // failed.
        if(!tenantConfigReady) {
            if(!NetworkFactory.getInstance().isNetworkConnected()) {
                testSpeedCallback.error(6114, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_failed_no_nodes));
            } else {
                // 租户配置尚未就绪，延迟后再开始测速
                handler.postDelayed(new NodePingStarter(this, testSpeedCallback,needOptimalNode, sdkMethodCallType), 3000);
            }
        } else {
            initPingUrls(needOptimalNode, sdkMethodCallType, testSpeedCallback);
        }

    }



    public final void sendDataToGame( byte[] data, int state ){
        // Data goes to both targets: the running game core when there is one, and the registered
        // game-data channel service, which is called even with no game core.
        if(null!=gameCore){
            gameCore.sendDataToGame(data,state);
        }
        GameDataChannelProtocol gameDataChannelProtocol = WLCGProtocolService.getService(GameDataChannelProtocol.class);
        if(gameDataChannelProtocol != null){
            gameDataChannelProtocol.sendDataToGame(data, state);
        }
    }



    public final boolean verifyInitParams() {
        // Returns initVerified. While it is false, each call reports a 6108 start error to
        // gameListener, if set, and to ErrorReporter, so repeated calls report repeatedly.
        if (!initVerified) {
            JSONObject data = new JSONObject();
            try {
                data.put("initKey", initKey);
                data.put("initParams", initParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportStartGameError(6108,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_init_parameter_verify_failed,initKey,initParams),
                    gameListener
            );
        }

        return initVerified;
    }

    public final boolean isHardwareDecodeSupported() {
        // True only when forceOpengl is set or the device model contains a fixed text. Even then,
        // a hardware decoder for the MIME type from getAvcMimeType must exist, and the first one's
        // name must not contain a fixed vendor text. Example: forceOpengl false on a model without
        // that text returns false without querying any codec.
        boolean isSupportedH265Hardware = true;
        if (forceOpengl
                || (!TextUtils.isEmpty(Build.MODEL)
                && Build.MODEL.toLowerCase().contains("mitv"))) {
            isSupportedH265Hardware = true;
        } else {
            isSupportedH265Hardware = false;
        }
        if (isSupportedH265Hardware) {
            // 首个硬件 AVC 解码器不存在或为 amlogic 时视为不支持
            List<MediaCodecInfo> codecInfos = DecodeUtils.findDecoderMediaCodecInfo(WLCGMediacodecUtils.getAvcMimeType(), DecoderTypeEnum.HARDWARE);
            // Only the first decoder in the returned order is checked; an empty list counts as
            // unsupported.
            if (codecInfos.size() <= 0 || codecInfos.get(0).getName().toLowerCase().contains("amlogic")) {
                isSupportedH265Hardware = false;
            }
        }
        return isSupportedH265Hardware;
    }

}
