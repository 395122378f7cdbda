package com.xiaomi.tinygame;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.c0_2;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.network.rx.RxFastNet;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.loader.TinkerRuntimeException;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.tencent.tinker.lib.util.TinkerLog;
import com.xiaomi.tinygame.base.utils.CommExtensionsKt;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
import com.xiaomi.tinygame.cta.utils.CtaUtils;
import com.xiaomi.tinygame.hotfix.ExceptionUtils;
import com.xiaomi.tinygame.hotfix.HotfixManager;
import com.xiaomi.tinygame.hotfix.InstallFailureReporter;
import com.xiaomi.tinygame.hotfix.TinkerLogPrinter;
import com.xiaomi.tinygame.hotfix.tinker.TinkerLoadReporter;
import com.xiaomi.tinygame.hotfix.tinker.TinkerPatchReporter;
import com.xiaomi.tinygame.hotfix.tinker.TinkerResultService;
import com.xiaomi.tinygame.hotfix.tinker.TinkerSecurityChecker;
import com.xiaomi.tinygame.login.viewmodel.LoginViewModel;
import com.xiaomi.tinygame.netapi.ApiService;
import com.xiaomi.tinygame.tracker.Tracker;

import autospeed.AutoSpeedManager;
import app.crash.AppState;
import app.crash.CrashHandler;
import drariro.callback.LoginStatusListener;
import app.log.TinyGameLog;
import drariro.client.DrariRoClient;
import patch.LoadResult;
import patch.PatchConfig;
import reporting.ReporterHolder;
import app.service.ServiceHolder;
import session.LoginSession;

import dalvik.system.DexFile;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import me.weishu.reflection.BootstrapClass;

import miuix.autodensity.AutoDensityConfig;

/**
 * Tinker application delegate. onBaseContextAttached installs the crash handler and the hot-patch
 * runtime and parses the patch load result. onCreate starts the init tasks. After the network
 * task, it drives DrariRo silent login with a bounded number of retries.
 */
@SuppressWarnings("unused")
public class AppLike extends DefaultApplicationLike {

    private static final String TAG = "AppLike";
    /**
     * Captured when the delegate is constructed, so it is earlier than both onBaseContextAttached
     * and onCreate. It is handed to AutoSpeedManager only in the main process.
     */
    private final long appStartTime = SystemClock.elapsedRealtime();
    /**
     * Counts login requests since the last reset. Only requestDrariRoLogin raises it. Kick, token
     * expiry, exhausted retries and any unlisted status reset it to 0.
     */
    private int mRequestLoginTimes = 0;
    /**
     * Once 5 requests have been made without a reset, the next failure status logs out instead of
     * asking again.
     */
    private static final int MAX_RETRY_LOGIN_TIMES = 5;
    private LoginViewModel mLoginViewModel;

    /**
     * Created on first use and reused by every later login request.
     */
    @NonNull
    private LoginViewModel getLoginViewModel() {
        if (mLoginViewModel == null) {
            mLoginViewModel = new LoginViewModel();
        }
        return mLoginViewModel;
    }

    /**
     * Runs from DrariRo's auto-login callback and does nothing without a cached account. If the
     * session rejects the cached credentials (updateLoginInfo returns false), it falls back to a
     * full relogin.
     */
    private static void performSilentLogin(DrariRoClient client) {
        UserAccount userAccount = AccountCacheManager.INSTANCE.getUserAccount();
        if (userAccount != null) {
            LoginSession session = client.internal.session;
            if (!session.updateLoginInfo(userAccount.getUuid() + "", userAccount.getServiceToken(),
                    userAccount.getSecurityKey(), false)) {
                session.relogin();
            }
        }
    }

    /**
     * Only the network task triggers DrariRo login. Other task names are only logged.
     */
    private void onTaskFinished(String name) {
        TinyGameLog.debug(TAG, "onTaskFinished:" + name + ",thread:" + Thread.currentThread());
        if ("TASK_NETWORK".equals(name)) {
            drariRoSilenceLogin();
        }
    }

    /**
     * Clearing the listener list first leaves exactly one listener from this class, so a repeated
     * call does not double each reaction to a status change. Any listener added there earlier is
     * dropped as well.
     */
    private void drariRoSilenceLogin() {
        DrariRoClient drariroClient = RxFastNet.drariroClient();
        if (drariroClient != null) {
            drariroClient.setOnAutoLoginListener(() -> performSilentLogin(drariroClient));
            drariroClient.internal.loginStatusListeners.clear();
            drariroClient.addOnLoginStatusChangedListener(new LoginStatusListener() {
                @Override
                public void onLoginStatusChanged(@NonNull LoginStatus loginStatus) {
                    TinyGameLog.info(TAG, "loginStatus changed:" + loginStatus);
                    switch (loginStatus) {
                        case KICKED_BY_SERVER:
                            ToastUtils.e(getApplication().getString(R.string.account_kicked));
                            CommExtensionsKt.logout();

                            mRequestLoginTimes = 0;
                            break;

                        case SERVICE_TOKEN_EXPIRED:
                        case B2_TOKEN_EXPIRED:
                            ToastUtils.e(getApplication().getString(R.string.account_expire));

                            CommExtensionsKt.logout();
                            mRequestLoginTimes = 0;
                            break;
                        case SERVER_DISCONNECT:
                        case BIZ_TIMEOUT:
                        case DATA_ERROR:
                        case UNKNOWN:
                        // Transient failures are retried only after the CTA has been accepted.
                        // Without it nothing happens and the counter stays as it is.
                        case REQ_FAILED: {
                            if (CtaUtils.INSTANCE.getCtaAgree()) {
                                // With the initial request counted, the counter reaches 5 after
                                // the initial request plus four retries. The next failure then
                                // logs out.
                                if (mRequestLoginTimes < MAX_RETRY_LOGIN_TIMES) {
                                    requestDrariRoLogin();
                                } else {
                                    ToastUtils.e(getApplication().getString(R.string.account_expire));
                                    CommExtensionsKt.logout();
                                    mRequestLoginTimes = 0;
                                }
                            }
                        }
                        break;
                        // Any other status, such as a successful login, resets the counter, so a
                        // later run of failures again gets the full retry budget.
                        default:
                            mRequestLoginTimes = 0;
                            break;
                    }
                }
            });
            ApiService.INSTANCE.observeDrariRoServerStatusListener(drariroClient);
        }
        // This runs even when no DrariRo client exists yet. The only gate is CTA agreement.
        if (CtaUtils.INSTANCE.getCtaAgree()) {
            requestDrariRoLogin();
        }
    }

    /**
     * Returns without counting when no account is cached. The counter is raised after linkLogin is
     * sent, so the first request from drariRoSilenceLogin counts toward the limit too.
     */
    private void requestDrariRoLogin() {
        UserAccount userAccount = AccountCacheManager.INSTANCE.getUserAccount();
        if (userAccount == null) return;
        getLoginViewModel().judgeHasLogout(userAccount);
        Tracker.silenceLogin(userAccount.getUuid() + "");
        ApiService.INSTANCE.linkLogin(userAccount.getUuid() + "", userAccount.getServiceToken(), userAccount.getSecurityKey(), false);
        mRequestLoginTimes++;
    }


    @SuppressWarnings("unused")
    public AppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // super runs first, then MultiDex before any class from a secondary dex is touched. The
        // crash handler comes before the Tinker setup so that failures during patch loading reach
        // it.
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        Application baseApp = getApplication();
        AppState.applicationLike = this;
        AppState.application = baseApp;
        // Installed only once per process. A later attach keeps the existing handler.
        if (AppState.crashHandler == null) {
            CrashHandler crashHandler = new CrashHandler();
            AppState.crashHandler = crashHandler;
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        Application application = getApplication();
        HotfixManager.applicationLike = this;
        HotfixManager.application = application;
        TinkerSecurityChecker.setCheckSignature(true);
        if (application != null) {
            ReporterHolder.get(application).enabled = true;
        }

        TinkerLog.setTinkerLogImp(new TinkerLogPrinter());
        // HotfixManager.enabled stops a second install in the same process. It is set further down
        // even when Tinker is disabled or the load failed.
        if (application != null && !HotfixManager.enabled) {
            TinkerLoadReporter loadReporter = new TinkerLoadReporter(application);
            TinkerPatchReporter patchReporter = new TinkerPatchReporter(application);
            ServiceHolder patchListener = new ServiceHolder(application);
            com.xiaomi.mipush.sdk.c_2 patchProcessor = new com.xiaomi.mipush.sdk.c_2();
            // A fresh builder has tinkerFlags -1 and null reporters and listener. Each check below
            // throws if a field is already set, so the builder must be new.
            PatchConfig.TinkerBuilder tinkerBuilder = new PatchConfig.TinkerBuilder(getApplication());
            int tinkerFlags = getTinkerFlags();
            if (tinkerBuilder.tinkerFlags != -1) {
                throw new TinkerRuntimeException("tinkerFlag is already set.");
            }
            tinkerBuilder.tinkerFlags = tinkerFlags;
            if (tinkerBuilder.loadReporter != null) {
                throw new TinkerRuntimeException("loadReporter is already set.");
            }
            tinkerBuilder.loadReporter = loadReporter;
            if (tinkerBuilder.listener != null) {
                throw new TinkerRuntimeException("listener is already set.");
            }
            tinkerBuilder.listener = patchListener;
            if (tinkerBuilder.patchReporter != null) {
                throw new TinkerRuntimeException("patchReporter is already set.");
            }
            tinkerBuilder.patchReporter = patchReporter;
            Boolean loadVerifyFlag = getTinkerLoadVerifyFlag();
            // A null verify flag is an error, not a default.
            if (loadVerifyFlag == null) {
                throw new TinkerRuntimeException("tinkerLoadVerifyFlag must not be null.");
            }
            if (tinkerBuilder.loadVerifyFlag != null) {
                throw new TinkerRuntimeException("tinkerLoadVerifyFlag is already set.");
            }
            tinkerBuilder.loadVerifyFlag = loadVerifyFlag;
            PatchConfig patchConfig = tinkerBuilder.build();
            // Only one PatchConfig instance is allowed per process. A second install throws.
            if (PatchConfig.instance != null) {
                throw new TinkerRuntimeException("Tinker instance is already set.");
            }
            PatchConfig.instance = patchConfig;
            Intent resultIntent = getTinkerResultIntent();
            PatchConfig.installed = true;
            TinkerPatchService.a_5 = patchProcessor;
            TinkerPatchService.b = TinkerResultService.class;
            try {
                // Loads the result service class early. If it is missing, the error is only logged
                // and setup continues.
                Class.forName(TinkerResultService.class.getName());
            } catch (ClassNotFoundException e) {
                TinkerLog.printErrStackTrace("Tinker.TinkerPatchService", e, "patch processor class not found.");
            }
            TinkerLog.i("Tinker.Tinker", "try to install tinker, isEnable: %b, version: %s", patchConfig.isEnabled(), "1.9.14.26");
            if (!patchConfig.isEnabled()) {
                TinkerLog.e("Tinker.Tinker", "tinker is disabled");
            } else {
                // The result intent is required only when Tinker is enabled. In the disabled path
                // it is never read.
                if (resultIntent == null) {
                    throw new TinkerRuntimeException("intentResult must not be null.");
                }
                LoadResult result = new LoadResult();
                patchConfig.loadResult = result;
                Context tinkerContext = patchConfig.context;
                PatchConfig parseConfig = PatchConfig.getPatchConfig(tinkerContext);
                result.loadCode = ShareIntentUtil.getIntentReturnCode(resultIntent);
                result.patchCostTime = ShareIntentUtil.getIntentPatchCostTime(resultIntent);
                result.systemOta = ShareIntentUtil.getBooleanExtra(resultIntent, "intent_patch_system_ota", false);
                result.oatDir = ShareIntentUtil.getStringExtra(resultIntent, "intent_patch_oat_dir");
                // Interpret mode is marked by the oat directory string "interpet", exactly as
                // written here.
                result.useInterpretMode = "interpet".equals(result.oatDir);
                boolean mainProcess = parseConfig.mainProcess;
                TinkerLog.i("Tinker.TinkerLoadResult", "parseTinkerResult loadCode:%d, process name:%s, main process:%b, systemOTA:%b, fingerPrint:%s, oatDir:%s, useInterpretMode:%b", result.loadCode, ShareTinkerInternals.getProcessName(tinkerContext), mainProcess, result.systemOta, Build.FINGERPRINT, result.oatDir, result.useInterpretMode);
                String oldVersion = ShareIntentUtil.getStringExtra(resultIntent, "intent_patch_old_version");
                String newVersion = ShareIntentUtil.getStringExtra(resultIntent, "intent_patch_new_version");
                File patchDirectory = parseConfig.patchDirectory;
                File oldVerInfoFile = parseConfig.patchInfoFile;
                // Versions are recorded only when both are present. The main process treats the
                // new version as current, while other processes keep the old one until they
                // restart.
                if (!(oldVersion == null || newVersion == null)) {
                    if (mainProcess) {
                        result.currentVersion = newVersion;
                    } else {
                        result.currentVersion = oldVersion;
                    }
                    TinkerLog.i("Tinker.TinkerLoadResult", "parseTinkerResult oldVersion:%s, newVersion:%s, current:%s", oldVersion, newVersion, result.currentVersion);
                    String currentVersion = SharePatchFileUtil.getPatchVersionDirectory(result.currentVersion);
                    // Patch paths are derived only for a non-empty version directory name.
                    // Otherwise they stay null, and the null branches below throw. For example,
                    // version directory v gives patchDir/v/dex, patchDir/v/lib and
                    // patchDir/v/res/resources.apk.
                    if (!ShareTinkerInternals.isNullOrNil(currentVersion)) {
                        result.patchDirectory = new File(patchDirectory.getAbsolutePath() + "/" + currentVersion);
                        result.patchVersionFile = new File(result.patchDirectory.getAbsolutePath(), SharePatchFileUtil.getPatchVersionFile(result.currentVersion));
                        result.dexDirectory = new File(result.patchDirectory, "dex");
                        result.libDirectory = new File(result.patchDirectory, "lib");
                        result.resDirectory = new File(result.patchDirectory, "res");
                        result.resourceApk = new File(result.resDirectory, "resources.apk");
                    }
                    new SharePatchInfo(oldVersion, newVersion, ShareIntentUtil.getBooleanExtra(resultIntent, "intent_is_protected_app", false), ShareIntentUtil.getBooleanExtra(resultIntent, "intent_use_custom_patch", false), "", Build.FINGERPRINT, result.oatDir, false);
                    result.versionChanged = !oldVersion.equals(newVersion);
                }
                Throwable exception = ShareIntentUtil.getIntentPatchException(resultIntent);
                if (exception != null) {
                    TinkerLog.i("Tinker.TinkerLoadResult", "Tinker load have exception loadCode:%d", result.loadCode);
                    // Mapping: -25 gives -4, -23 gives -3, -14 gives -2, and every other code,
                    // including -20, gives -1.
                    int loadCode = result.loadCode;
                    // map the load code to the error type reported with the exception
                    int jumpToPatchProcessWithError = loadCode != -25 ? loadCode != -23 ? loadCode != -20 && loadCode == -14 ? -2 : -1 : -3 : -4;
                    parseConfig.loadCallback.onLoadException(exception, jumpToPatchProcessWithError);
                } else {
                    int resultLoadCode = result.loadCode;
                    // -10000 is the value used when the intent carries no return code. It is
                    // treated as fatal.
                    if (resultLoadCode == -10000) {
                        TinkerLog.e("Tinker.TinkerLoadResult", "can't get the right intent return code");
                        throw new TinkerRuntimeException("can't get the right intent return code");
                    } else if (resultLoadCode == -24) {
                        File resourceApk = result.resourceApk;
                        if (resourceApk != null) {
                            TinkerLog.e("Tinker.TinkerLoadResult", "patch resource file md5 is mismatch: %s", resourceApk.getAbsolutePath());
                            parseConfig.loadCallback.onLoadFileMd5Mismatch(result.resourceApk, 6);
                        } else {
                            TinkerLog.e("Tinker.TinkerLoadResult", "resource file md5 mismatch, but patch resource file not found!");
                            throw new TinkerRuntimeException("resource file md5 mismatch, but patch resource file not found!");
                        }
                    } else if (resultLoadCode == -22) {
                        if (result.patchDirectory != null) {
                            // resourceApk is set in the same block as patchDirectory, so checking
                            // patchDirectory is enough here.
                            TinkerLog.e("Tinker.TinkerLoadResult", "patch resource file not found:%s", result.resourceApk.getAbsolutePath());
                            parseConfig.loadCallback.onLoadFileNotFound(result.resourceApk, 6, false);
                        } else {
                            TinkerLog.e("Tinker.TinkerLoadResult", "patch resource file not found, warning why the path is null!!!!");
                            throw new TinkerRuntimeException("patch resource file not found, warning why the path is null!!!!");
                        }
                    } else if (resultLoadCode != -21) {
                        // File-type numbers passed to the callbacks: 1 is the version file or
                        // directory, 3 is dex, 4 is optimized dex, 5 is lib and 6 is resource. The
                        // boolean is true when a directory, not a single file, is missing.
                        switch (resultLoadCode) {
                            case -19:
                                TinkerLog.i("Tinker.TinkerLoadResult", "rewrite patch info file corrupted");
                                parseConfig.loadCallback.onLoadPatchInfoCorrupted(oldVersion, newVersion, oldVerInfoFile);
                                break;
                            case -18: {
                                // The missing path comes from the intent extra. The derived
                                // libDirectory is not used for this code.
                                String missingLibPath = ShareIntentUtil.getStringExtra(resultIntent, "intent_patch_missing_lib_path");
                                if (missingLibPath != null) {
                                    TinkerLog.e("Tinker.TinkerLoadResult", "patch lib file not found:%s", missingLibPath);
                                    parseConfig.loadCallback.onLoadFileNotFound(new File(missingLibPath), 5, false);
                                    break;
                                } else {
                                    TinkerLog.e("Tinker.TinkerLoadResult", "patch lib file not found, but path is null!!!!");
                                    throw new TinkerRuntimeException("patch lib file not found, but path is null!!!!");
                                }
                            }
                            case -17:
                                if (result.patchDirectory != null) {
                                    TinkerLog.e("Tinker.TinkerLoadResult", "patch lib file directory not found:%s", result.libDirectory.getAbsolutePath());
                                    parseConfig.loadCallback.onLoadFileNotFound(result.libDirectory, 5, true);
                                    break;
                                } else {
                                    TinkerLog.e("Tinker.TinkerLoadResult", "patch lib file directory not found, warning why the path is null!!!!");
                                    throw new TinkerRuntimeException("patch lib file directory not found, warning why the path is null!!!!");
                                }
                            case -16: {
                                // Interpret type 2 for -16 and 1 for -15. A successful load in
                                // interpret mode reports 0.
                                parseConfig.loadCallback.onLoadInterpret(2, ShareIntentUtil.getIntentInterpretException(resultIntent));
                                break;
                            }
                            case -15: {
                                parseConfig.loadCallback.onLoadInterpret(1, ShareIntentUtil.getIntentInterpretException(resultIntent));
                                break;
                            }
                            default:
                                // Dex-side and general codes from -13 up to 0. Any unknown code is
                                // ignored without a callback.
                                switch (resultLoadCode) {
                                    case -13: {
                                        // -13 and -11/-10 read their paths from different extras,
                                        // and -11 and -10 share the same missing-dex extra.
                                        String mismatchPath = ShareIntentUtil.getStringExtra(resultIntent, "intent_patch_mismatch_dex_path");
                                        if (mismatchPath != null) {
                                            TinkerLog.e("Tinker.TinkerLoadResult", "patch dex file md5 is mismatch: %s", mismatchPath);
                                            parseConfig.loadCallback.onLoadFileMd5Mismatch(new File(mismatchPath), 3);
                                            break;
                                        } else {
                                            TinkerLog.e("Tinker.TinkerLoadResult", "patch dex file md5 is mismatch, but path is null!!!!");
                                            throw new TinkerRuntimeException("patch dex file md5 is mismatch, but path is null!!!!");
                                        }
                                    }
                                    case -12: {
                                        // A null class loader is only logged. No callback fires.
                                        TinkerLog.e("Tinker.TinkerLoadResult", "patch dex load fail, classloader is null");
                                        break;
                                    }
                                    case -11: {
                                        String missingOptPath = ShareIntentUtil.getStringExtra(resultIntent, "intent_patch_missing_dex_path");
                                        if (missingOptPath != null) {
                                            TinkerLog.e("Tinker.TinkerLoadResult", "patch dex opt file not found:%s", missingOptPath);
                                            parseConfig.loadCallback.onLoadFileNotFound(new File(missingOptPath), 4, false);
                                            break;
                                        } else {
                                            TinkerLog.e("Tinker.TinkerLoadResult", "patch dex opt file not found, but path is null!!!!");
                                            throw new TinkerRuntimeException("patch dex opt file not found, but path is null!!!!");
                                        }
                                    }
                                    case -10: {
                                        String dexMissingPath = ShareIntentUtil.getStringExtra(resultIntent, "intent_patch_missing_dex_path");
                                        if (dexMissingPath != null) {
                                            TinkerLog.e("Tinker.TinkerLoadResult", "patch dex file not found:%s", dexMissingPath);
                                            parseConfig.loadCallback.onLoadFileNotFound(new File(dexMissingPath), 3, false);
                                            break;
                                        } else {
                                            TinkerLog.e("Tinker.TinkerLoadResult", "patch dex file not found, but path is null!!!!");
                                            throw new TinkerRuntimeException("patch dex file not found, but path is null!!!!");
                                        }
                                    }
                                    case -9:
                                        if (result.dexDirectory != null) {
                                            TinkerLog.e("Tinker.TinkerLoadResult", "patch dex file directory not found:%s", result.dexDirectory.getAbsolutePath());
                                            parseConfig.loadCallback.onLoadFileNotFound(result.dexDirectory, 3, true);
                                            break;
                                        } else {
                                            TinkerLog.e("Tinker.TinkerLoadResult", "patch dex file directory not found, warning why the path is null!!!!");
                                            throw new TinkerRuntimeException("patch dex file directory not found, warning why the path is null!!!!");
                                        }
                                    case -8:
                                        TinkerLog.i("Tinker.TinkerLoadResult", "patch package check fail");
                                        if (result.patchVersionFile != null) {
                                            // If the check error extra is absent, -10000 is
                                            // reported.
                                            int errorCode = resultIntent.getIntExtra("intent_patch_package_patch_check", -10000);
                                            parseConfig.loadCallback.onLoadPackageCheckFail(result.patchVersionFile, errorCode);
                                            break;
                                        } else {
                                            throw new TinkerRuntimeException("error patch package check fail , but file is null");
                                        }
                                    case -7:
                                        TinkerLog.e("Tinker.TinkerLoadResult", "patch version file not found, current version:%s", result.currentVersion);
                                        if (result.patchVersionFile != null) {
                                            parseConfig.loadCallback.onLoadFileNotFound(result.patchVersionFile, 1, false);
                                            break;
                                        } else {
                                            throw new TinkerRuntimeException("error load patch version file not exist, but file is null");
                                        }
                                    case -6:
                                        TinkerLog.e("Tinker.TinkerLoadResult", "patch version directory not found, current version:%s", result.currentVersion);
                                        parseConfig.loadCallback.onLoadFileNotFound(result.patchDirectory, 1, true);
                                        break;
                                    case -5:
                                        // A blank patch info is expected in a child process before
                                        // the main process has restarted, so it is only logged.
                                        TinkerLog.e("Tinker.TinkerLoadResult", "path info blank, wait main process to restart");
                                        break;
                                    case -4:
                                        TinkerLog.e("Tinker.TinkerLoadResult", "path info corrupted");
                                        parseConfig.loadCallback.onLoadPatchInfoCorrupted(oldVersion, newVersion, oldVerInfoFile);
                                        break;
                                    case -3:
                                    case -2:
                                        // No patch file is a normal state and raises no callback.
                                        TinkerLog.w("Tinker.TinkerLoadResult", "can't find patch file, is ok, just return");
                                        break;
                                    case -1:
                                        TinkerLog.w("Tinker.TinkerLoadResult", "tinker is disable, just return");
                                        break;
                                    case 0:
                                        TinkerLog.i("Tinker.TinkerLoadResult", "oh yeah, tinker load all success");
                                        // Only code 0 marks the load as successful. The path
                                        // extras are read, but their values are not kept.
                                        parseConfig.loadSuccess = true;
                                        ShareIntentUtil.getIntentPatchDexPaths(resultIntent);
                                        ShareIntentUtil.getIntentPatchLibsPaths(resultIntent);
                                        ShareIntentUtil.getIntentPackageConfig(resultIntent);
                                        if (result.useInterpretMode) {
                                            parseConfig.loadCallback.onLoadInterpret(0, null);
                                        }
                                        // The version-change callback fires only in the main
                                        // process and only when the old and new versions differ.
                                        if (mainProcess && result.versionChanged) {
                                            parseConfig.loadCallback.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectory, result.patchDirectory.getName());
                                            break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                        }
                    } else if (result.patchDirectory != null) {
                        TinkerLog.e("Tinker.TinkerLoadResult", "patch resource file directory not found:%s", result.resDirectory.getAbsolutePath());
                        parseConfig.loadCallback.onLoadFileNotFound(result.resDirectory, 6, true);
                    } else {
                        TinkerLog.e("Tinker.TinkerLoadResult", "patch resource file directory not found, warning why the path is null!!!!");
                        throw new TinkerRuntimeException("patch resource file directory not found, warning why the path is null!!!!");
                    }
                }
                // Called for every code that reached this point without throwing, including
                // failures, so the reporter sees each load result.
                patchConfig.loadCallback.onLoadResult(patchConfig.patchDirectory, patchConfig.loadResult.loadCode, patchConfig.loadResult.patchCostTime);
                if (!patchConfig.loadSuccess) {
                    TinkerLog.w("Tinker.Tinker", "tinker load fail!");
                }
            }
            // Set after the whole install attempt, whether the patch loaded or not.
            HotfixManager.enabled = true;
        }

        // Installed outside the Tinker block, so it is set on every attach.
        ExceptionUtils.listener = new InstallFailureReporter();

        // Applies only on API 28 and later, where hidden API restrictions exist. The bundled
        // BootstrapClass.exemptAll() is tried first, and the fallback below runs only when it
        // returns false.
        if (Build.VERSION.SDK_INT >= 28) {
            if (!BootstrapClass.exemptAll()) {
                // Embedded dex image, decoded here only to be written out and loaded. The class
                // loaded from it below is me.weishu.reflection.BootstrapClass.
                byte[] bytes = Base64.decode("ZGV4CjAzNQCl4EprGS2pXI/v3OwlBrlfRnX5rmkKVdN0CwAAcAAAAHhWNBIAAAAAAAAAAMgKAABEAAAAcAAAABMAAACAAQAACwAAAMwBAAAMAAAAUAIAAA8AAACwAgAAAwAAACgDAADsBwAAiAMAABYGAAAYBgAAHQYAACcGAAAvBgAAPwYAAEsGAABbBgAAcAYAAIIGAACJBgAAkQYAAJQGAACYBgAAnAYAAKIGAAClBgAAqgYAAMUGAADrBgAABwcAABsHAAAuBwAARAcAAFgHAABsBwAAgAcAAJcHAACzBwAA2wcAAAIIAAAlCAAAMQgAAEIIAABLCAAAUAgAAFMIAABhCAAAbwgAAHMIAAB2CAAAeggAAI4IAACjCAAAuAgAAMEIAADaCAAA3QgAAOUIAADwCAAA+QgAAAoJAAAeCQAAMQkAAD0JAABFCQAAUgkAAGwJAAB0CQAAfQkAAJgJAAChCQAArQkAAMUJAADXCQAA3QkAAOUJAADzCQAACwAAABEAAAASAAAAEwAAABQAAAAVAAAAFwAAABgAAAAZAAAAGgAAABsAAAAcAAAAHQAAAB4AAAAjAAAAJwAAACkAAAAqAAAAKwAAAAwAAAAAAAAA3AUAAA0AAAAAAAAA5AUAAA4AAAAAAAAA7AUAAA8AAAACAAAAAAAAABAAAAAGAAAA+AUAABAAAAAKAAAAAAYAACMAAAAOAAAAAAAAACYAAAAOAAAACAYAACcAAAAPAAAAAAAAACgAAAAPAAAACAYAACgAAAAPAAAAEAYAAAIAAAA/AAAAAwAAACEAAAALAAcABAAAAAsABwAFAAAACwAPAAkAAAALAAcACgAAAAsAAAAkAAAACwAHACUAAAAMAAcAIgAAAAwABgA9AAAADAAKAD4AAAANAAcAIgAAAAEAAwAzAAAABAACAC4AAAAFAAUANAAAAAYABgADAAAACAAHADcAAAAKAAQANgAAAAsABgADAAAADAAGAAIAAAAMAAYAAwAAAAwACQAvAAAADAAKAC8AAAAMAAgAMAAAAA0ABgADAAAADQABAEEAAAANAAAAQgAAAAsAAAARAAAABgAAAAAAAAAIAAAAAAAAAHgKAABmCgAADAAAABEAAAAGAAAAAAAAAAcAAAAAAAAAjgoAAHIKAAANAAAAAQAAAAYAAAAAAAAAIAAAAAAAAACxCgAAdQoAAAEAAQABAAAAAwoAAAQAAABwEAMAAAAOAAoAAAADAAEACAoAAHsAAABgBQEAEwYcADRlbQAcBQUAGgYxABIXI3cQABIIHAkHAE0JBwhuMAIAZQcMARwFBQAaBjQAEicjdxAAEggcCQcATQkHCBIYHAkQAE0JBwhuMAIAZQcMAhIFEhYjZhEAEgcaCC0ATQgGB24wBQBRBgwEHwQFABIlI1URABIGGgc1AE0HBQYSFhIHTQcFBm4wBQBCBQwDHwMKABIlI1URABIGGgc+AE0HBQYSFhIXI3cQABIIHAkSAE0JBwhNBwUGbjAFAEIFDAUfBQoAaQUKABIFEgYjZhEAbjAFAFMGDAVpBQkADgANABoFBgAaBjsAcTABAGUAKPcAAAYAAABrAAEAAQEJcgEAAQABAAAANwoAAAQAAABwEAMAAAAOAAMAAQABAAAAPAoAAAsAAAASECMAEgASAU0CAAFxEAoAAAAKAA8AAAAIAAEAAwABAEIKAAAdAAAAEhESAmIDCQA4AwYAYgMKADkDBAABIQ8BYgMKAGIECQASFSNVEQASBk0HBQZuMAUAQwUo8g0AASEo7wAADAAAAA0AAQABAQkaAwAAAAEAAABSCgAADQAAABIQIwASABIBGgIPAE0CAAFxEAoAAAAKAA8AAAABAAEAAQAAAFcKAAAEAAAAcBADAAAADgAEAAEAAQAAAFwKAAAeAAAAEgBgAQEAEwIcADUhAwAPAHEACwAAAAoBOQH7/xoAMgBxEAQAAABuEAAAAwAMAFIAAABxEA4AAAAKACjqAQAAAAAAAAABAAAAAQAAAAMAAAAHAAcACQAAAAIAAAAGABEAAgAAAAcAEAABAAAABwAAAAEAAAASAAAAAzEuMAAIPGNsaW5pdD4ABjxpbml0PgAOQVBQTElDQVRJT05fSUQACkJVSUxEX1RZUEUADkJvb3RzdHJhcENsYXNzABNCb290c3RyYXBDbGFzcy5qYXZhABBCdWlsZENvbmZpZy5qYXZhAAVERUJVRwAGRkxBVk9SAAFJAAJJSQACSUwABElMTEwAAUwAA0xMTAAZTGFuZHJvaWQvY29udGVudC9Db250ZXh0OwAkTGFuZHJvaWQvY29udGVudC9wbS9BcHBsaWNhdGlvbkluZm87ABpMYW5kcm9pZC9vcy9CdWlsZCRWRVJTSU9OOwASTGFuZHJvaWQvdXRpbC9Mb2c7ABFMamF2YS9sYW5nL0NsYXNzOwAUTGphdmEvbGFuZy9DbGFzczwqPjsAEkxqYXZhL2xhbmcvT2JqZWN0OwASTGphdmEvbGFuZy9TdHJpbmc7ABJMamF2YS9sYW5nL1N5c3RlbTsAFUxqYXZhL2xhbmcvVGhyb3dhYmxlOwAaTGphdmEvbGFuZy9yZWZsZWN0L01ldGhvZDsAJkxtZS93ZWlzaHUvZnJlZXJlZmxlY3Rpb24vQnVpbGRDb25maWc7ACVMbWUvd2Vpc2h1L3JlZmxlY3Rpb24vQm9vdHN0cmFwQ2xhc3M7ACFMbWUvd2Vpc2h1L3JlZmxlY3Rpb24vUmVmbGVjdGlvbjsAClJlZmxlY3Rpb24AD1JlZmxlY3Rpb24uamF2YQAHU0RLX0lOVAADVEFHAAFWAAxWRVJTSU9OX0NPREUADFZFUlNJT05fTkFNRQACVkwAAVoAAlpMABJbTGphdmEvbGFuZy9DbGFzczsAE1tMamF2YS9sYW5nL09iamVjdDsAE1tMamF2YS9sYW5nL1N0cmluZzsAB2NvbnRleHQAF2RhbHZpay5zeXN0ZW0uVk1SdW50aW1lAAFlAAZleGVtcHQACWV4ZW1wdEFsbAAHZm9yTmFtZQAPZnJlZS1yZWZsZWN0aW9uABJnZXRBcHBsaWNhdGlvbkluZm8AEWdldERlY2xhcmVkTWV0aG9kAApnZXRSdW50aW1lAAZpbnZva2UAC2xvYWRMaWJyYXJ5ABhtZS53ZWlzaHUuZnJlZXJlZmxlY3Rpb24ABm1ldGhvZAAHbWV0aG9kcwAZcmVmbGVjdCBib290c3RyYXAgZmFpbGVkOgAHcmVsZWFzZQAKc1ZtUnVudGltZQAWc2V0SGlkZGVuQXBpRXhlbXB0aW9ucwAQdGFyZ2V0U2RrVmVyc2lvbgAEdGhpcwAGdW5zZWFsAAx1bnNlYWxOYXRpdmUADnZtUnVudGltZUNsYXNzAAYABw4AFgAHDmr/AwEyCwEVEAMCNQvwBAREBhcBEg8DAzYLARsPqQUCBQMFBBkeAwAvCgAOAAcOACwBOgcOADYBOwcsnRriAQEDAC8KHgBIAAcOAA0ABw4AEwEtBx1yGWtaAAYXOBc8HxcABAEXAQEXBgEXHwYAAQACGQEZARkBGQEZARkGgYAEiAcDAAUACBoBCgEKB4iABKAHAYGABLQJAQnMCQGJAfQJAQnMCgEAAwALGgyBgAT4CgEJkAsBigIAAAAADgAAAAAAAAABAAAAAAAAAAEAAABEAAAAcAAAAAIAAAATAAAAgAEAAAMAAAALAAAAzAEAAAQAAAAMAAAAUAIAAAUAAAAPAAAAsAIAAAYAAAADAAAAKAMAAAEgAAAIAAAAiAMAAAEQAAAHAAAA3AUAAAIgAABEAAAAFgYAAAMgAAAIAAAAAwoAAAUgAAADAAAAZgoAAAAgAAADAAAAeAoAAAAQAAABAAAAyAoAAA==", Base64.NO_WRAP);
                // Prefers the app's code cache directory and falls back to java.io.tmpdir only
                // when no context is given and that path exists. With neither available, the
                // fallback is skipped silently.
                Context context = base;
                File dir = null;
                if (context != null) {
                    dir = context.getCodeCacheDir();
                } else {
                    String path = System.getProperty("java.io.tmpdir");
                    if (!TextUtils.isEmpty(path)) {
                        File pathFile = new File(path);
                        if (pathFile.exists()) {
                            dir = pathFile;
                        }
                    }
                }

                // retry exemptAll() through a DexFile written to disk, then remove the file
                if (dir != null) {
                    // The timestamp name keeps a leftover file from an earlier run from being
                    // picked up.
                    File file = new File(dir, System.currentTimeMillis() + ".dex");
                    try {
                        // Closes the stream on a write failure and attaches any close error as
                        // suppressed, as try-with-resources would.
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            fos.write(bytes);
                        } catch (Throwable e) {
                            try {
                                fos.close();
                            } catch (Throwable th) {
                                e.addSuppressed(th);
                            }
                            throw e;
                        }
                        fos.close();
                        try {
                            // The file is made read-only before loading because Android 14 and
                            // later refuse to load writable dex files. A failure to set it is
                            // ignored here, and any resulting load error is caught below.
                            file.setReadOnly();
                        } catch (Throwable ignore) {
                        }
                        DexFile dexFile = new DexFile(file);
                        Class bootstrapClass = dexFile.loadClass("me.weishu.reflection.BootstrapClass", null);
                        Method method = bootstrapClass.getDeclaredMethod("exemptAll");
                        ((Boolean) method.invoke(null)).booleanValue();
                    } catch (Throwable throwable) {
                        // Any failure in the fallback is only printed. Startup continues without
                        // the exemption.
                        throwable.printStackTrace();
                    } finally {
                        // Runs in every outcome, so the dex file never outlives this call.
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application _app = getApplication();
        // Utility and network setup come before AppInitTask, because the network-task callback
        // reads RxFastNet's DrariRo client.
        c0_2.b(_app);
        RxFastNet.init(_app);
        initAutoDensity(_app);

        // onTaskFinished receives each finished task's name. Only the network task leads on to
        // login.
        AppInitTask.init(this, _app, this::onTaskFinished);

        // The start time is recorded only in the main process. Other processes leave
        // AutoSpeedManager's value untouched.
        if (CommExtensionsKt.isMainProcess()) {
            AutoSpeedManager.Holder.INSTANCE.appStartTime = appStartTime;
        }

        // Without a handler, RxJava sends undeliverable errors to the thread's uncaught handler,
        // which is the CrashHandler installed above. Here they are only logged.
        RxJavaPlugins.setErrorHandler(e -> {
            TinyGameLog.errorWithThrowable(TAG, "some observable missing error handler:", e);
        });
    }

    private void initAutoDensity(Application application) {
        AutoDensityConfig.init(application, false);
    }
}
