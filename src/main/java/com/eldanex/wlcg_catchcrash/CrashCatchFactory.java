/*
 * Sets up crash and ANR capture for the app through one process-wide instance. init stores the
 * context and asks the registered config service for options. The config callback runs startInit,
 * which prepares a log directory, wires one shared callback into the Java, native and ANR
 * handlers, and runs a setup step that CrashConfig guards so it happens once. It then fetches a
 * unique id, and once the id arrives it starts the init-to-Paas and upload services. The setters
 * fill the shared SdkDataEntity, which is serialized into each crash file when a crash is
 * recorded, so values set after init still reach later reports.
 */
package com.eldanex.wlcg_catchcrash;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obrevo.storage.protocol.UniqueIdImpl;
import com.obrevo.storage.protocol.UniqueIdProtocol;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.listener.GetUniqueIdListener;
import com.eldanex.wlcg_catchcrash.entity.SdkDataEntity;
import com.eldanex.wlcg_catchcrash.listener.CrashSdkConfigCallback;
import com.eldanex.wlcg_catchcrash.protocol.CrashSdkConfigProtocol;
import com.eldanex.wlcg_catchcrash.protocol.CrashSdkInit2PaasProtocol;
import com.eldanex.wlcg_catchcrash.protocol.CrashUploadProtocol;
import com.eldanex.wlcg_catchcrash.protocol.DelSameTombstoneFileProtocol;
import com.eldanex.wlcg_catchcrash.protocol.impl.CrashSdkConfigImpl;
import com.eldanex.wlcg_catchcrash.protocol.impl.CrashSdkInit2PaasImpl;
import com.eldanex.wlcg_catchcrash.protocol.impl.CrashUploadImpl;
import com.eldanex.wlcg_catchcrash.protocol.impl.DelSameTombstoneFileImpl;

import crashcore.ActivityLifecycleTracker;
import crashcore.ActivityMonitor;
import app.anr.AnrMonitor;
import app.anr.CrashCallback;
import app.anr.CrashConfig;
import crashcore.JavaCrashHandler;
import crashcore.LogFileManager;
import crashcore.ProcessUtils;
import crashcore.TombstoneUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.UUID;

import crashtype.SignalType;

import wlcrash.NativeHandler;

/**
 * Holds state that the crash callback and outside callers share; the setters change the entity's
 * fields, and the crash callback reads the whole entity each time it writes a file.
 */
public class CrashCatchFactory {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("CrashCatchFactory");
    /**
     * Created in startInit only when still null, so a caller that assigns it first supplies its
     * own id source.
     */
    public UniqueIdProtocol mUniqueIdProtocol;
    public Context mContext;
    /**
     * Written asynchronously by the unique-id callback and null until then; getAppUniqueId turns
     * that null into an empty string.
     */
    public String appUniqueId;
    /**
     * Set before the config request answers, so any later init call is ignored even if the config
     * callback never fires.
     */
    public boolean initialized = false;
    /**
     * One entity lives as long as the singleton, and values from the setters stay in it until
     * overwritten.
     */
    public SdkDataEntity mSdkDataEntity = new SdkDataEntity();
    public boolean debugMode = false;
    public boolean forceOpen = false;
    public boolean cacheCrashFile = false;
    public boolean uploadCrashFile = true;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final CrashCatchFactory INSTANCE = new CrashCatchFactory();
    }

    private CrashCatchFactory() {
    }

    public static CrashCatchFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static {
        // Runs once when the class loads, before any instance exists, so the getService lookups in
        // init, startInit and the crash callback find these four implementations.
        WLCGProtocolService.registerService(CrashSdkConfigProtocol.class, new CrashSdkConfigImpl());
        WLCGProtocolService.registerService(CrashSdkInit2PaasProtocol.class, new CrashSdkInit2PaasImpl());
        WLCGProtocolService.registerService(CrashUploadProtocol.class, new CrashUploadImpl());
        WLCGProtocolService.registerService(DelSameTombstoneFileProtocol.class, new DelSameTombstoneFileImpl());
    }

    /**
     * A null context returns before initialized is set, so a later call with a valid context can
     * still proceed.
     */
    public void init(Context context) {
        if (initialized) {
            WLLog.d(TAG, "already init!!!");
            return;
        }
        WLLog.d(TAG, "start init,version=wlCrash 20240410-1.1.2");
        if (context == null) {
            WLLog.e(TAG, "init: context is null!!!");
            return;
        }
        initialized = true;
        mContext = context;
        // Further setup happens only inside the config callback; if the service is missing,
        // initialized stays true and init cannot be retried.
        CrashSdkConfigProtocol crashSdkConfigProtocol = WLCGProtocolService.getService(CrashSdkConfigProtocol.class);
        if (crashSdkConfigProtocol != null) {
            crashSdkConfigProtocol.getConfig(mContext, new CrashSdkConfigCallback() {
                @Override
                public void callback(CrashConfig.ConfigOptions options) {
                    startInit(options);
                }
            });
        } else {
            WLLog.e(TAG, "crashSdkConfigProtocol is null!!!");
        }
        WLLog.d(TAG, "end init");
    }

    /**
     * Needs mContext, which only init assigns, so it must run after a successful init.
     */
    private void startInit(CrashConfig.ConfigOptions options) {
        if (mContext == null) {
            WLLog.d(TAG, "startInit:  mContext is null!!");
            return;
        }
        // This folder under the app's internal files directory becomes options.logDir below; a
        // failed mkdirs is only logged.
        File fileDir = new File(mContext.getFilesDir(), "wlCrash");
        if (!fileDir.exists()) {
            try {
                fileDir.mkdirs();
            } catch (Exception e) {
                WLLog.e(TAG, "init: 创建日志保存文件夹失败！！！");
                e.printStackTrace();
            }
        }

        // One callback serves Java crashes, native crashes and ANRs. logPath is the crash file
        // path. Exceptions are caught so that adding report data can never throw back into the
        // crash handler.
        CrashCallback crashCallback = new CrashCallback() {
            @Override
            public void onCrash(String logPath, String msg) {
                WLLog.d(TAG, "has crash/anr ");
                // The tombstone service gets the crash path before report data is appended to that
                // file.
                DelSameTombstoneFileProtocol delSameTombstoneFileProtocol = WLCGProtocolService.getService(DelSameTombstoneFileProtocol.class);
                if (delSameTombstoneFileProtocol != null) {
                    delSameTombstoneFileProtocol.calculate(mContext,logPath);
                }
                try {
                    // The base version is fixed at 141, while getVersionCode and getVersionName
                    // here return "-1" and an empty string.
                    mSdkDataEntity.setCrashSdkBaseVerCode(String.valueOf(141));
                    mSdkDataEntity.setCrashSdkVerCode(getVersionCode());
                    mSdkDataEntity.setCrashSdkVerName(getVersionName());
                    // A fresh trace id is drawn on every crash, so each file carries its own id
                    // even though the entity is shared.
                    mSdkDataEntity.setUploadTraceId(UUID.randomUUID().toString());
                    // Serializes the whole entity as JSON, including every setter value, into a
                    // section named extra_append; the result is only logged.
                    boolean isSuccess = TombstoneUtils.appendSectionContent(logPath, "extra_append", WLCGGsonUtils.toJSONString(getSdkDataEntity()));
                    WLLog.d(TAG, "appendSectionContent to crash file success=" + isSuccess);

                } catch (Exception e) {
                    WLLog.d(TAG, "-------追加参数到crash/anr文件中失败-------");
                    e.printStackTrace();
                }
            }
        };
        // A random value makes appVersion non-empty, so the versionName lookup in the setup block
        // is skipped.
        options.appVersion = UUID.randomUUID().toString();
        options.javaCrashCallback = crashCallback;
        options.nativeCrashCallback = crashCallback;
        options.anrCallback = crashCallback;
        // This signal type selects the AnrMonitor branch in the switch below.
        options.signalType = SignalType.signal_receive_java_catch_anr;
        // Passed on to AnrMonitor.dumpTimeout, in milliseconds, when the monitor is started.
        options.anrDumpDelaySeconds = 7L;
        options.logDir = fileDir.getPath();
        Context appContext = mContext.getApplicationContext();
        int initResult;
        // one-time setup of the java, native and ANR crash handlers
        synchronized (CrashConfig.class) {
            // CrashConfig.initialized is a static flag that is read and set under the class lock,
            // so only the first caller in the process runs the setup; later callers leave
            // initResult at 0.
            boolean alreadyInitialized = CrashConfig.initialized;
            initResult = 0;
            if (!alreadyInitialized) {
                CrashConfig.initialized = true;
                // -1 is later logged as CONTEXT_IS_NULL, and the handlers stay unset.
                if (appContext == null) {
                    initResult = -1;
                } else {
                    // Prefers the application context and falls back to the given one when that
                    // returns null.
                    Context innerAppContext = appContext.getApplicationContext();
                    Context context;
                    if (innerAppContext != null) {
                        context = innerAppContext;
                    } else {
                        context = appContext;
                    }
                    String packageName = context.getPackageName();
                    CrashConfig.appId = packageName;
                    // TextUtils.isEmpty treats both null and "" as empty, so appId always gets a
                    // non-empty value.
                    if (TextUtils.isEmpty(packageName)) {
                        CrashConfig.appId = "unknown";
                    }
                    boolean appVersionEmpty = TextUtils.isEmpty(options.appVersion);
                    String processName = null;
                    if (appVersionEmpty) {
                        String versionName;
                        try {
                            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        } catch (Exception e) {
                            versionName = null;
                        }
                        options.appVersion = TextUtils.isEmpty(versionName) ? "unknown" : versionName;
                    }
                    CrashConfig.appVersion = options.appVersion;
                    CrashConfig.nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
                    // A fallback for an empty logDir; here it already holds the wlCrash folder
                    // path.
                    if (TextUtils.isEmpty(options.logDir)) {
                        options.logDir = context.getFilesDir() + "/tombstones";
                    }
                    CrashConfig.logDir = options.logDir;
                    int myPid = android.os.Process.myPid();
                    // The process name is looked up only when the Java or ANR handler needs it,
                    // otherwise it stays null.
                    if (options.enableJavaCrashHandler || options.enableAnrHandler) {
                        processName = ProcessUtils.getProcessName(myPid);
                        // ANR handling only runs in the main process
                        if (options.enableAnrHandler && (TextUtils.isEmpty(processName) || !processName.equals(packageName))) {
                            options.enableAnrHandler = false;
                        }
                    }
                    String currentProcessName = processName;
                    LogFileManager logFileManager = LogFileManager.INSTANCE;
                    // Prepares the log directory with options.logCountMax before any handler can
                    // write to it.
                    logFileManager.initialize(options.logDir, options.logCountMax);
                    // The activity tracker needs an Application and at least one handler; the
                    // activity list is reset before the lifecycle callbacks are registered.
                    if ((options.enableJavaCrashHandler || options.enableNativeCrashHandler || options.enableAnrHandler)
                            && context instanceof Application) {
                        ActivityMonitor activityMonitor = ActivityMonitor.INSTANCE;
                        Application application = (Application) context;
                        activityMonitor.activities = new LinkedList<>();
                        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                    }
                    if (options.enableJavaCrashHandler) {
                        // The Java handler gets the same callback as the native and ANR paths,
                        // along with pid, process name, app id, version and log folder.
                        JavaCrashHandler.INSTANCE.initialize(myPid, currentProcessName, CrashConfig.appId,
                                options.appVersion, options.logDir, options.javaCrashCallback);
                    }
                    boolean anrEnabled = options.enableAnrHandler;
                    // The native handler runs when either native or ANR capture is on, and its
                    // return value becomes initResult.
                    if (options.enableNativeCrashHandler || anrEnabled) {
                        switch (options.signalType) {
                            case signal_receive_java_catch_anr:
                                {
                                    // Copies the ANR threshold, poll count and minimum interval
                                    // from options into the monitor before start, since start
                                    // should see them already set.
                                    AnrMonitor anrMonitor = new AnrMonitor(context);
                                    int anrTimeoutSeconds = options.anrTimeoutSeconds;
                                    Log.d("wlcrash", "setAnrTimeoutSeconds: " + anrTimeoutSeconds);
                                    anrMonitor.anrThresholdSeconds = anrTimeoutSeconds;
                                    int pollCount = options.anrPollCount;
                                    Log.d("wlcrash", "setPollCount: " + pollCount);
                                    anrMonitor.maxDumpPolls = pollCount;
                                    long minAnrIntervalTime = options.minAnrIntervalTime;
                                    Log.d("wlcrash", "setMinAnrIntervalTime: " + minAnrIntervalTime);
                                    anrMonitor.minAnrInterval = minAnrIntervalTime;
                                    // Converts the delay from seconds to milliseconds.
                                    anrMonitor.dumpTimeout = options.anrDumpDelaySeconds * 1000;
                                    anrMonitor.start();
                                    Log.d("wlcrash", "initialize:will set anrCheckProcessState to false....");
                                    // Cleared after the monitor starts, so NativeHandler receives
                                    // false as its process-state flag.
                                    options.anrCheckProcessState = false;
                                    break;
                                }
                            default:
                                break;
                        }
                        // The arguments are positional and many are literal constants, so changing
                        // their order or count must match NativeHandler's parameter list exactly.
                        initResult = NativeHandler.getInstance()
                                .initialize(context, null, CrashConfig.appId, options.appVersion, options.logDir,
                                options.enableNativeCrashHandler, true, 50, 50, 200, true, true, true,
                                true, true, 0, null, options.nativeCrashCallback, options.enableAnrHandler, true,
                                options.signalType, options.anrCheckProcessState, options.anrLogcatSystemLines,
                                options.anrLogcatEventsLines, options.anrLogcatMainLines, options.anrDumpFds,
                                options.anrDumpNetworkInfo, options.anrCallback,
                                null);
                    }
                    // Runs after every handler is set up, and also when none was enabled.
                    logFileManager.finishInit();
                }
            }
        }
        // Maps result codes to log lines: 0 means success, while -1, -2 and -3 each log a distinct
        // failure; other values log nothing.
        if (initResult != -3) {
            if (initResult != -2) {
                if (initResult != -1) {
                    if (initResult == 0) {
                        WLLog.d(TAG, "init crashSdk OK");
                    }
                } else {
                    WLLog.e(TAG, "init crashSdk failed: CONTEXT_IS_NULL");
                }
            } else {
                WLLog.e(TAG, "init crashSdk failed: LOAD_LIBRARY_FAILED");
            }
        } else {
            WLLog.e(TAG, "init crashSdk failed: INIT_LIBRARY_FAILED");
        }
        // Id fetching and uploading start whatever initResult was, including failure.
        if (mUniqueIdProtocol == null) {
            mUniqueIdProtocol = new UniqueIdImpl();
        }
        mUniqueIdProtocol.get(mContext, new GetUniqueIdListener() {
            @Override
            public void getSuccess(String appUniqueId) {
                WLLog.d(TAG, "getUniqueId success------ ");
                // Later getAppUniqueId calls return this value; the Paas init and upload services
                // start only after it is stored.
                CrashCatchFactory.this.appUniqueId = appUniqueId;
                CrashSdkInit2PaasProtocol crashSdkInit2PaasProtocol = WLCGProtocolService.getService(CrashSdkInit2PaasProtocol.class);
                if (crashSdkInit2PaasProtocol != null) {
                    crashSdkInit2PaasProtocol.init(mContext);
                }
                CrashUploadProtocol crashUploadProtocol = WLCGProtocolService.getService(CrashUploadProtocol.class);
                if (crashUploadProtocol != null) {
                    crashUploadProtocol.upload(mContext);
                }
            }
        });
    }

    /**
     * Returns the live entity rather than a copy, so changes made through it show up in later
     * crash files.
     */
    public SdkDataEntity getSdkDataEntity() {
        return mSdkDataEntity;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Each of the setters below logs the value and writes it into the shared entity for the next
     * crash report.
     */
    public void setGameSdkBaseVerCode(String gameSdkBaseVerCode) {
        WLLog.d(TAG, "setGameSdkBaseVerCode: " + gameSdkBaseVerCode);
        mSdkDataEntity.setGameSdkBaseVerCode(gameSdkBaseVerCode);
    }

    public void setTenantId(String tenantId) {
        WLLog.d(TAG, "setTenantId:" + tenantId);
        mSdkDataEntity.setTenantId(tenantId);
    }

    public void setGameSdkVerCode(String gameSdkVerCode) {
        WLLog.d(TAG, "setGameSdkVerCode: " + gameSdkVerCode);
        mSdkDataEntity.setGameSdkVerCode(gameSdkVerCode);
    }

    public void setGameSdkVerName(String gameSdkVerName) {
        WLLog.d(TAG, "setGameSdkVerName: " + gameSdkVerName);
        mSdkDataEntity.setGameSdkVerName(gameSdkVerName);
    }

    public void setContainerSdkVerCode(String containVerCode) {
        WLLog.d(TAG, "setContainerSdkVerCode: "+containVerCode );
        mSdkDataEntity.setContainVerCode(containVerCode);
    }

    public void setContainerSdkVerName(String containVerName) {
        WLLog.d(TAG, "setContainerSdkVerName: "+containVerName );
        mSdkDataEntity.setContainVerName(containVerName);
    }

    /**
     * Unlike the other setters, this stores the value in a static CrashUtils field rather than in
     * the entity.
     */
    public void setReportUrlDomain(String reportUrlDoMain) {
        WLLog.d(TAG, "setReportUrlDomain: "+reportUrlDoMain );
        CrashUtils.report_url_domain = reportUrlDoMain;
    }

    public void setUserId(String userId) {
        WLLog.d(TAG, "setUserId: " + userId);
        mSdkDataEntity.setUserId(userId);
    }

    public void setRecordId(String recordId) {
        WLLog.d(TAG, "setRecordId: " + recordId);
        mSdkDataEntity.setRecordId(recordId);
    }

    /**
     * Formats the epoch value with fullTimeFormat; if formatting throws, the error is printed and
     * the entity keeps its previous value.
     */
    public void setStartGameTime(long reciprocalTime) {
        WLLog.d(TAG, "setStartGameTime: " + reciprocalTime);
        try {
            mSdkDataEntity.setStartGameTime(CrashUtils.Format.fullTimeFormat.format(reciprocalTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same formatting and error handling as setStartGameTime.
     */
    public void setFirstGameScreenTime(long screenTime) {
        WLLog.d(TAG, "setFirstGameScreenTime: " + screenTime);
        try {
            mSdkDataEntity.setFirstGameScreenTime(CrashUtils.Format.fullTimeFormat.format(screenTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only logs; the node start and end calls record nothing else.
     */
    public void callGetNodeStart() {
        WLLog.d(TAG, "callGetNodeStart");
    }

    public void callGetNodeEnd() {
        WLLog.d(TAG, "callGetNodeEnd");
    }

    /**
     * The game lifecycle hooks below have empty bodies and do nothing when called.
     */
    public void callGameStart(GameSchemeEnum shcheme) {
    }

    public void callGameExit(boolean isKill) {
    }

    public void callGamePause() {
    }

    public void callGameResume() {
    }

    /**
     * Returns the same version string that init logs.
     */
    public String getWLCrashVersion() {
        return "wlCrash 20240410-1.1.2";
    }



    /**
     * Gives an empty string until the unique-id callback has run.
     */
    public String getAppUniqueId() {
        return appUniqueId == null ? "" : appUniqueId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isForceOpen() {
        return forceOpen;
    }

    /**
     * Only stores the flag, logging an error-level warning when it is turned on.
     */
    public void setForceOpen(boolean forceOpen) {
        if (forceOpen) {
            WLLog.e(TAG,"----------开启了强制异常捕获，此功能仅供自测使用----------");
        }
        this.forceOpen = forceOpen;
    }

    /**
     * Uploading is on by default, set by the field initializer.
     */
    public boolean isUploadCrashFile() {
        return uploadCrashFile;
    }
    /**
     * 是否上传异常文件，默认上传
     */
    public void setUploadCrashFile(boolean uploadCrashFile) {
        this.uploadCrashFile = uploadCrashFile;
    }

    public boolean isCacheCrashFile() {
        return cacheCrashFile;
    }
    /**
     * 是否缓存异常文件到本地，默认不保存
     */
    public void setCacheCrashFile(boolean cacheCrashFile) {
        // Logs a warning when caching is turned on, then stores the flag.
        if (cacheCrashFile) {
            WLLog.d(TAG,"-----------上传crash/anr文件时本地会缓存一份,此功能仅供测试同学使用-----------发布时不应该出现此日志-----------");
        }
        this.cacheCrashFile = cacheCrashFile;
    }

    /**
     * Returns "-1", which the crash callback writes into crashSdkVerCode.
     */
    public String getVersionCode() {
        return String.valueOf(-1);
    }

    public String getVersionName() {
        return "";
    }
}
