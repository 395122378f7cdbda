/*
 * Routes SDK setup, per-game settings and game exit onto the shared WLCGStartService singleton,
 * which holds all the state these methods read and write. initSdk sets up the context, network and
 * storage hooks. It checks the init key against the decrypted params and, if they match, starts
 * the tenant config fetch. The setters keep values on the service and forward them to the game
 * adapter only while one is set. exitGame reports and clears per-game state and drops the adapter,
 * so later setter calls stop forwarding. storage is assigned in initSdk, and setAVLagThreshold
 * checks it for null before saving.
 */
package app.callbacks;

import android.app.Application;
import api.IGameAdapter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrevo.bussiness.config.StaticConfigManager;
import com.obrevo.entities.GetTenantConfigTypeEnum;
import com.obrevo.entities.MihoyoGameEnum;
import com.obrevo.entities.WLCGSDKGameParam;
import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.game.utils.ProtoBufUtils;
import com.obrevo.game.utils.ProtoBufUtilsV2;
import com.obrevo.measurenetwork.MeasureNetworkFactory;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;
import com.obrevo.solid.entity._enum.SDKEnvEnum;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGStringUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.obrevo.utils.prototol.IGameLife;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.SdkPlatformEnum;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;

import java.util.ArrayList;
import java.util.Map;

import report.ErrorJsonFactory;
import app.control.GameAdapter;
import protocol.AppActivityStateProtocol;
import protocol.CpuModelProtocol;
import protocol.GameParamProtocol;
import protocol.RequestSuperResolutionProtocol;
import protocol.UltraImeProtocol;

public final class GameConfigManager2 {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("WLCGGameConfig");

    /**
     * Created lazily by getInstance; the class has no fields of its own beyond this, so any number
     * of callers share the same service state.
     */
    public static GameConfigManager2 instance;

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two racing first calls from creating two objects.
     */
    public static GameConfigManager2 getInstance() {
        if (instance == null) {
            synchronized (GameConfigManager2.class) {
                if (instance == null) {
                    instance = new GameConfigManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Teardown order matters: the exit is reported and listeners are notified while gameCore and
     * currentGame are still set, and the fields are cleared only afterwards.
     */
    public void exitGame(boolean isOrientationChange) {
        WLCGStartService instance = WLCGStartService.getInstance();
        // The crash catcher is told about the exit only when the hotfix type is NoHotfix; every
        // other type skips it.
        switch (ErrorJsonFactory.getHotfixType()) {
            case NoHotfix:
                CrashCatchFactory.getInstance().callGameExit(isOrientationChange);
                break;
            default:
                break;
        }
        // Keep-alive records gathered during the game are sent once as event 6323 with a
        // "keepAliveForGame:" prefix and then cleared, so the next game starts with an empty list
        // and nothing is reported twice.
        ArrayList keepAliveRecords = instance.keepAliveRecords;
        if (keepAliveRecords != null && keepAliveRecords.size() > 0) {
            instance.reportEvent(6323, new StringBuilder("keepAliveForGame:")
                    .append(WLCGGsonUtils.toJSONString(instance.keepAliveRecords)).toString());
            instance.keepAliveRecords.clear();
        }
        // IGameLife is optional; when no implementation is registered, this step is skipped.
        IGameLife gameLife = WLCGProtocolService.getService(IGameLife.class);
        if (gameLife != null) {
            gameLife.onGameExit(isOrientationChange);
        }
        // Once gameCore is null, setAVLagThreshold and setAutoReconnect only store their values
        // and no longer forward them to an adapter.
        IGameAdapter gameCore = instance.gameCore;
        if (gameCore != null) {
            gameCore.exitGame(isOrientationChange);
            instance.gameCore = null;
        }
        // gameStatus goes to -1 and the listener and game are dropped, so no callbacks from this
        // game reach the old listener.
        instance.gameStatus = -1;
        instance.gameListener = null;
        instance.currentGame = null;
        // Both protobuf helpers keep a static failure listener, so each is cleared to stop it
        // outliving the game.
        ProtoBufUtils.getInstance().setProtobufSerializeFailListener(null);
        ProtoBufUtilsV2.getInstance().setProtobufSerializeFailListener(null);
    }

    /**
     * Always reports event 6403. It saves the pair as "video_audio" (200 and 100 give "200_100")
     * under wlcg_AVLagThreshold when storage exists, and applies it live only if a game adapter is
     * set.
     */
    public void setAVLagThreshold(int minVideoLagTime, int minAudioLagTime) {
        WLCGStartService instance = WLCGStartService.getInstance();
        instance.reportEvent(6403, "setAVLagThreshold:videoTime=" + minVideoLagTime + ",audioTime=" + minAudioLagTime);
        StorageProtol storage = instance.storage;
        if (storage != null) {
            storage.save("wlcg_AVLagThreshold", minVideoLagTime + "_" + minAudioLagTime);
        }
        IGameAdapter gameCore = instance.gameCore;
        if (gameCore != null) {
            gameCore.setAVLagThreshold(minVideoLagTime, minAudioLagTime);
        }
    }

    /**
     * Any exception from the cases below is caught and printed, not thrown. A non-numeric
     * setCloudImeHeightRatio argument makes Float.parseFloat throw, and a null methodEnum makes
     * the switch throw; in both cases nothing else happens.
     */
    public void handleGenericMethod(GenericMethodEnum methodEnum, String methodArgs) {
        try {
            switch (methodEnum) {
                case setGPSData: {
                    WLCGStartService instance = WLCGStartService.getInstance();
                    // The GPS payload goes to the cloud device unparsed, as a device-status call
                    // command with the GPS action.
                    instance.sendDeviceStatusCmd(CMDEnum.DeviceStatus.callCmd, CloudDeviceStatusActionEnum.GPS.action, methodArgs);
                    break;
                }
                case closeCloudIme:
                    // Closing uses the same setter as setCloudImeHeightRatio, with -1.0 as the
                    // close value.
                    WLCGStartService.getInstance().setCloudImeHeightRatio(-1.0F);
                    break;
                case sdkListenIme: {
                    UltraImeProtocol imeProtocol = WLCGProtocolService.getService(UltraImeProtocol.class);
                    if (imeProtocol != null) {
                        // Boolean.parseBoolean gives true only for "true" (any case); null or any
                        // other text turns listening off.
                        imeProtocol.sdkListenIme(Boolean.parseBoolean(methodArgs));
                    }
                    break;
                }
                case setCloudImeHeightRatio:
                    WLCGStartService.getInstance().setCloudImeHeightRatio(Float.parseFloat(methodArgs));
                    break;
                case sendActionId2CloudIme:
                    WLCGStartService.getInstance().sendActionIdToCloudIme(Integer.parseInt(methodArgs));
                    break;
                case initSR:
                    WLCGStartService.getInstance().initSuperResolution(methodArgs);
                    break;
                case openSR: {
                    WLCGStartService instance = WLCGStartService.getInstance();
                    // Same parsing rule as above: only "true" requests opening, so "1" or null
                    // request closing.
                    boolean open = Boolean.parseBoolean(methodArgs);
                    RequestSuperResolutionProtocol srProtocol =
                            WLCGProtocolService.getService(RequestSuperResolutionProtocol.class);
                    if (srProtocol != null) {
                        // The callback keeps the open flag so its error report can say whether
                        // opening or closing failed; with no RequestSuperResolutionProtocol
                        // registered, the request is silently skipped.
                        srProtocol.doSuperResolutionResize(open, new SuperResolutionCallback(instance, open));
                    }
                    break;
                }
                default:
                    // Every enum value not handled above is passed unchanged to the service's own
                    // handler.
                    WLCGStartService.getInstance().handleGenericMethod(methodEnum, methodArgs);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called again: it resets flags, pending handler work and the network callback before
     * setting them up anew.
     */
    public void initSdk(String eldaNexUrl, Application application, String initKey, String params) {
        WLLog.i("SDK_VERSION", "---------- WELINKSDK --------5.2.4-20240528_20.20.04 -----------");
        WLCGStartService instance = WLCGStartService.getInstance();
        // The application context is published first, because the factories and protocols below
        // are initialised with it.
        WLCGStartService.appContext = application;
        WLCGResUtils.INSTANCE.setContext(application);
        CpuModelProtocol cpuModelProtocol = WLCGProtocolService.getService(CpuModelProtocol.class);
        if (cpuModelProtocol != null) {
            cpuModelProtocol.initCpuModel(application);
        }
        GameParamProtocol gameParamProtocol = WLCGProtocolService.getService(GameParamProtocol.class);
        // Without a registered GameParamProtocol, only an error is logged; nothing below runs, and
        // flags such as initVerified keep their previous values.
        if (gameParamProtocol == null) {
            WLLog.e(WLCGStartService.logTag, "init: 没有注册StartGameParamProtocol！！！");
        } else {
            String nativeLibraryDir = application.getApplicationInfo().nativeLibraryDir;
            String tag = WLCGStartService.logTag;
            WLLog.d(tag, "nativeLibraryDir: " + nativeLibraryDir);
            // 插件化加载时 so 目录路径中包含 ":"
            if (nativeLibraryDir.contains(":")) {
                WLLog.d(tag, "当前处于插件模式");
                instance.sdkEnv = SDKEnvEnum.IN_PLUGIN_MODE;
            } else {
                WLLog.d(tag, "当前处于正常模式");
                instance.sdkEnv = SDKEnvEnum.NORMAL_MODE;
            }
            // Verification and config readiness are reset so the service is unverified until the
            // key check below passes.
            instance.initKey = initKey;
            instance.initParams = params;
            instance.initErrorMsg = "";
            instance.tenantConfigReady = false;
            instance.initVerified = false;
            Handler handler = instance.handler;
            String decrypted = null;
            // Passing null removes every pending runnable and message on the service handler, such
            // as work queued by an earlier init.
            handler.removeCallbacksAndMessages(null);
            MeasureNetworkFactory.getInstance().setReportDotCallback(new MeasureDotCallback(instance));
            FileTransferUtils.init(application);
            NetworkFactory.getInstance().init(application);
            // The previous network callback is unregistered first, so repeated init calls leave
            // only one registered.
            if (instance.networkChangeCallback != null) {
                NetworkFactory.getInstance().removeNetworkChangeCallback(instance.networkChangeCallback);
            }
            instance.networkChangeCallback = new NetworkChangeHandler();
            NetworkFactory.getInstance().addNetworkChangeCallback(instance.networkChangeCallback);
            gameParamProtocol.init(application);
            AppActivityStateProtocol activityStateProtocol = WLCGProtocolService.getService(AppActivityStateProtocol.class);
            if (activityStateProtocol != null) {
                activityStateProtocol.register(application);
            }
            // Settings storage is opened here; the tenant check, PINGRESULT removal and later
            // saves all rely on it.
            instance.storage = WLStorageFactory.getInstance().getStorageProtocol(application, "wlcg_sdk_setting");
            WLCGSDKGameParam sdkGameParam = gameParamProtocol.getSDKGameParam();
            // 租户 key 变化时清空本地缓存数据
            if (sdkGameParam != null && WLCGStringUtils.isNotEmpty(initKey)
                    && WLCGStringUtils.isNotEmpty(sdkGameParam.getTenantKey())
                    && !initKey.equals(sdkGameParam.getTenantKey())) {
                WLLog.debug_w(tag,
                        new StringBuilder("执行清空数据操作 1111 。。。。。。 user.id --- ")
                                .append(sdkGameParam.getUserId()).append("  tenantKey --- ")
                                .append(sdkGameParam.getTenantKey()).toString());
                // Stored data is wiped only when both keys are non-empty and differ, e.g. a cached
                // tenant key "A" with initKey "B"; an empty key on either side keeps the data.
                instance.storage.clearAll();
                gameParamProtocol.clearAll();
                WLLog.debug_w(tag,
                        "执行清空数据操作 222。。。。。。 user.id --- "
                                + sdkGameParam.getUserId() + "  tenantKey --- " + sdkGameParam.getTenantKey());
            }
            // The cached speed-test result is dropped on every init, so PingResultCallback's cache
            // fallback cannot return a node saved before this init.
            instance.storage.remove("PINGRESULT");
            try {
                // A decryption failure is only printed; decrypted then stays null and is passed to
                // the map conversion as is.
                decrypted = WLCGSignUtils.decryptByAES(params, initKey, EncryptModeEnum.METHODKEY_AESKEY,
                        Base64ModeEnum.DECRYPT_DATA_FROM_PAAS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> configMap = WLCGConfigUtils.getDataToMap(decrypted);
            String key = configMap.get("key");
            // The init is accepted only if the decrypted "key" entry contains initKey; otherwise
            // initVerified stays false and no host URL or secrets are set.
            if (WLCGStringUtils.isNotEmpty(key) && key.contains(initKey)) {
                instance.initVerified = true;
                instance.mSdkHostUrl = eldaNexUrl;
                // An explicit host URL argument wins; the "url" from the decrypted config is used
                // only when the argument is null or empty.
                if (TextUtils.isEmpty(eldaNexUrl)) {
                    instance.mSdkHostUrl = configMap.get("url");
                }
                // An empty host URL is only logged; init still continues with it.
                if (TextUtils.isEmpty(instance.mSdkHostUrl)) {
                    WLLog.e(WLCGStartService.logTag, "init-->hostUrl is empty");
                }
                gameParamProtocol.setInitParams(instance.mSdkHostUrl, initKey, configMap.get("secret"),
                        configMap.get("secretKey"));
                // For the CLOUD_GENSHIN platform, super-resolution is set up right away, using the
                // game id that the game enum derives from initKey.
                if (SdkPlatformEnum.create("ARM") == SdkPlatformEnum.CLOUD_GENSHIN) {
                    MihoyoGameEnum mihoyoGame = MihoyoGameEnum.create(initKey);
                    WLLog.d(WLCGStartService.logTag,
                            new StringBuilder("云原神sdk，自动执行超分支持---->")
                                    .append(mihoyoGame.getDesc()).toString());
                    instance.initSuperResolution(mihoyoGame.getGameId());
                }
                // The fetch is tagged as init so it can be told apart from fetches started by
                // NetworkChangeTask, which tags them networkChange.
                instance.tenantConfigType = GetTenantConfigTypeEnum.init;
                WLLog.d("测速", "init 执行 getTenantConfig");
                instance.fetchTenantConfig();
                // The idle task runs once the calling thread's message queue has nothing left to
                // do, so that thread must have a Looper.
                Looper.myQueue().addIdleHandler(instance.new IdleInitTask());
            } else {
                // On a key mismatch, initVerified stays false, so NetworkChangeTask will not fetch
                // tenant config later either.
                WLLog.e(WLCGStartService.logTag, "初始化失败-----》》key 不一致");
            }
            // The static config fetch does not depend on key verification; it is skipped only when
            // the hotfix type is not NoHotfix.
            switch (ErrorJsonFactory.getHotfixType()) {
                case NoHotfix:
                    StaticConfigManager.getInstance().getStaticConfig(application, initKey, new StaticConfigCallback(instance));
                    break;
                default:
                    break;
            }
            // HDR information is collected off the calling thread through the async task runner.
            WLCGAsyncTask.run(new HdrInfoTask(instance, application), 101);
        }
    }

    /**
     * The three values are always kept on adapterParam. They are reported (event 6413) and pushed
     * to the adapter only while a game adapter is set; otherwise they stay on adapterParam.
     */
    public void setAutoReconnect(boolean openAutoReConnect, int autoReconnectMaxCount, int autoReconnectTimeout) {
        WLCGStartService instance = WLCGStartService.getInstance();
        instance.adapterParam.setOpenAutoReConnect(openAutoReConnect);
        instance.adapterParam.setAutoReconnectMaxCount(autoReconnectMaxCount);
        instance.adapterParam.setAutoReconnectTimeout(autoReconnectTimeout);
        if (instance.gameCore != null) {
            instance.reportEvent(6413, WLCGGsonUtils.toJSONString(instance.adapterParam));
            instance.gameCore.setAdapterParam(instance.adapterParam);
        }
    }
}
