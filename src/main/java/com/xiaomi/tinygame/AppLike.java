/*
 * Runs the application lifecycle for a Tinker hot-patch build and keeps the client's DrariRo
 * session logged in. Before onCreate, onBaseContextAttached publishes this delegate and the
 * Application through AppState and HotfixManager statics and sets up crash handling and Tinker. On
 * Android P and newer it then retries BootstrapClass.exemptAll() from a dex written to disk if the
 * first call fails. onCreate sets up utilities and networking, then starts AppInitTask with
 * onTaskFinished as its callback. Login state is shared across callbacks through
 * mRequestLoginTimes, which the status listener compares against MAX_RETRY_LOGIN_TIMES to decide
 * between another request and a logout.
 */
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
import com.blankj.utilcode.util.Utils;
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
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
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
import app.jalnedex.JalneDexClient;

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
     * Taken when Tinker constructs the delegate, before onBaseContextAttached and onCreate run,
     * and handed to AutoSpeedManager in onCreate in the main process only.
     */
    private final long appStartTime = SystemClock.elapsedRealtime();
    /**
     * Counts login requests since the last reset. Only requestDrariRoLogin raises it. Kick, token
     * expiry, exhausted retries and any unlisted status reset it to 0.
     */
    private int mRequestLoginTimes = 0;
    /**
     * With a limit of 5 and a cached account, the first request makes the count 1; failures seen
     * at counts 1 to 4 each send another request, and the failure seen at count 5 logs out and
     * resets, so five requests go out in total.
     */
    private static final int MAX_RETRY_LOGIN_TIMES = 5;
    private LoginViewModel mLoginViewModel;

    @NonNull
    private LoginViewModel getLoginViewModel() {
        // Created on first use and reused for every later requestDrariRoLogin call.
        if (mLoginViewModel == null) {
            mLoginViewModel = new LoginViewModel();
        }
        return mLoginViewModel;
    }

    /**
     * Runs from DrariRo's auto-login callback and does nothing without a cached account. If the
     * session takes the cached credentials as new (updateLoginInfo returns false), it logs in again
     * on the connected link.
     */
    private static void performSilentLogin(DrariRoClient client) {
        UserAccount userAccount = AccountCacheManager.INSTANCE.getUserAccount();
        if (userAccount != null) {
            // The session object is read from the client's proxy on each callback rather than
            // stored.
            JalneDexClient session = client.proxy.jalneDex;
            // The uuid is turned into a string by concatenation; the final false is passed through
            // unchanged, as linkLogin also receives it.
            if (!session.updateLoginInfo(userAccount.getUuid() + "", userAccount.getServiceToken(),
                    userAccount.getSecurityKey(), false)) {
                session.fastLoginIfConnected();
            }
        }
    }

    /**
     * Only the network task triggers DrariRo login. Other task names are only logged.
     */
    private void onTaskFinished(String name) {
        TinyGameLog.debug(TAG, "onTaskFinished:" + name + ",thread:" + Thread.currentThread());
        // Calling equals on the literal keeps a null task name from throwing.
        if ("TASK_NETWORK".equals(name)) {
            drariRoSilenceLogin();
        }
    }

    private void drariRoSilenceLogin() {
        // The listener setup below needs a client; when this returns null only the CTA-gated
        // request at the end can run.
        DrariRoClient drariroClient = RxFastNet.drariroClient();
        if (drariroClient != null) {
            // The lambda keeps this client, so auto-login uses the same instance the listeners
            // were attached to.
            drariroClient.setOnAutoLoginListener(() -> performSilentLogin(drariroClient));
            // Clearing first drops any listener already on the proxy, including one added by an
            // earlier call here, so each status change reaches this listener only once.
            drariroClient.proxy.loginStatusListeners.clear();
            drariroClient.addOnLoginStatusChangedListener(new LoginStatusListener() {
                @Override
                public void onLoginStatusChanged(@NonNull LoginStatus loginStatus) {
                    TinyGameLog.info(TAG, "loginStatus changed:" + loginStatus);
                    switch (loginStatus) {
                        case KICKED_BY_SERVER:
                            // Logout comes after the toast text is read from the Application, so
                            // the message does not depend on session state.
                            ToastUtils.showShort(getApplication().getString(R.string.account_kicked));
                            CommExtensionsKt.logout();

                            // Reset after logout so a later login starts with a full set of
                            // retries.
                            mRequestLoginTimes = 0;
                            break;

                        case SERVICE_TOKEN_EXPIRED:
                        case B2_TOKEN_EXPIRED:
                            ToastUtils.showShort(getApplication().getString(R.string.account_expire));

                            CommExtensionsKt.logout();
                            mRequestLoginTimes = 0;
                            break;
                        case SERVER_DISCONNECT:
                        case BIZ_TIMEOUT:
                        case DATA_ERROR:
                        case UNKNOWN:
                        case REQ_FAILED: {
                            // Without CTA agreement a failure neither retries nor logs out, and
                            // the counter keeps its value.
                            if (CtaUtils.INSTANCE.getCtaAgree()) {
                                // The check reads the counter before requestDrariRoLogin raises
                                // it; see MAX_RETRY_LOGIN_TIMES for the traced count.
                                if (mRequestLoginTimes < MAX_RETRY_LOGIN_TIMES) {
                                    requestDrariRoLogin();
                                } else {
                                    // Reaching the limit is handled like token expiry: same toast,
                                    // logout and reset.
                                    ToastUtils.showShort(getApplication().getString(R.string.account_expire));
                                    CommExtensionsKt.logout();
                                    mRequestLoginTimes = 0;
                                }
                            }
                        }
                        break;
                        default:
                            mRequestLoginTimes = 0;
                            break;
                    }
                }
            });
            // Registered after the login listeners, only when a client exists.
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
        // Without an account nothing is sent, so repeated failures keep calling here without ever
        // reaching the retry limit.
        if (userAccount == null) return;
        getLoginViewModel().judgeHasLogout(userAccount);
        // The tracker event is recorded before the request is sent, so it is logged even if
        // linkLogin fails.
        Tracker.silenceLogin(userAccount.getUuid() + "");
        ApiService.INSTANCE.linkLogin(userAccount.getUuid() + "", userAccount.getServiceToken(), userAccount.getSecurityKey(), false);
        mRequestLoginTimes++;
    }


    @SuppressWarnings("unused")
    public AppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        // All arguments pass straight to DefaultApplicationLike, which keeps the Tinker flags and
        // result intent used by the install below.
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Installed right after super so that classes in secondary dex files can be found by the
        // setup that follows.
        MultiDex.install(base);
        Application baseApp = getApplication();
        AppState.applicationLike = this;
        AppState.application = baseApp;
        // The null check keeps one CrashHandler per process; a later attach does not replace the
        // handler already set as default.
        if (AppState.crashHandler == null) {
            CrashHandler crashHandler = new CrashHandler();
            AppState.crashHandler = crashHandler;
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        Application application = getApplication();
        HotfixManager.applicationLike = this;
        HotfixManager.application = application;
        // Patches are to be signature-checked by TinkerSecurityChecker.
        TinkerSecurityChecker.setCheckSignature(true);
        if (application != null) {
            // Only set when an Application exists; the install below has the same condition.
            UpgradePatchRetry.getInstance(application).setRetryEnable(true);
        }

        // The log printer is set before installing, so Tinker's install output goes through
        // TinkerLogPrinter.
        TinkerLog.setTinkerLogImp(new TinkerLogPrinter());
        // HotfixManager.enabled is set only after a successful install, so a second attach in the
        // same process skips installing again.
        if (application != null && !HotfixManager.enabled) {
            TinkerLoadReporter loadReporter = new TinkerLoadReporter(application);
            TinkerPatchReporter patchReporter = new TinkerPatchReporter(application);
            DefaultPatchListener patchListener = new DefaultPatchListener(application);
            UpgradePatch patchProcessor = new UpgradePatch();
            // Tinker's install with this app's flags, verify flag and result intent: its builder
            // refuses a value set twice or a null verify flag, a second instance throws, and the
            // load result is parsed and handed to the load reporter.
            TinkerInstaller.install(this, loadReporter, patchReporter, patchListener, TinkerResultService.class, patchProcessor);
            HotfixManager.enabled = true;
        }

        // Set whether or not Tinker was installed in this call.
        ExceptionUtils.listener = new InstallFailureReporter();

        // Only on API 28 and newer; below that, nothing after this runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!BootstrapClass.exemptAll()) {
                // Decoded only when the direct exemptAll() call reports false; the bytes stay in
                // memory until written to the file below.
                byte[] bytes = Base64.decode("ZGV4CjAzNQCl4EprGS2pXI/v3OwlBrlfRnX5rmkKVdN0CwAAcAAAAHhWNBIAAAAAAAAAAMgKAABEAAAAcAAAABMAAACAAQAACwAAAMwBAAAMAAAAUAIAAA8AAACwAgAAAwAAACgDAADsBwAAiAMAABYGAAAYBgAAHQYAACcGAAAvBgAAPwYAAEsGAABbBgAAcAYAAIIGAACJBgAAkQYAAJQGAACYBgAAnAYAAKIGAAClBgAAqgYAAMUGAADrBgAABwcAABsHAAAuBwAARAcAAFgHAABsBwAAgAcAAJcHAACzBwAA2wcAAAIIAAAlCAAAMQgAAEIIAABLCAAAUAgAAFMIAABhCAAAbwgAAHMIAAB2CAAAeggAAI4IAACjCAAAuAgAAMEIAADaCAAA3QgAAOUIAADwCAAA+QgAAAoJAAAeCQAAMQkAAD0JAABFCQAAUgkAAGwJAAB0CQAAfQkAAJgJAAChCQAArQkAAMUJAADXCQAA3QkAAOUJAADzCQAACwAAABEAAAASAAAAEwAAABQAAAAVAAAAFwAAABgAAAAZAAAAGgAAABsAAAAcAAAAHQAAAB4AAAAjAAAAJwAAACkAAAAqAAAAKwAAAAwAAAAAAAAA3AUAAA0AAAAAAAAA5AUAAA4AAAAAAAAA7AUAAA8AAAACAAAAAAAAABAAAAAGAAAA+AUAABAAAAAKAAAAAAYAACMAAAAOAAAAAAAAACYAAAAOAAAACAYAACcAAAAPAAAAAAAAACgAAAAPAAAACAYAACgAAAAPAAAAEAYAAAIAAAA/AAAAAwAAACEAAAALAAcABAAAAAsABwAFAAAACwAPAAkAAAALAAcACgAAAAsAAAAkAAAACwAHACUAAAAMAAcAIgAAAAwABgA9AAAADAAKAD4AAAANAAcAIgAAAAEAAwAzAAAABAACAC4AAAAFAAUANAAAAAYABgADAAAACAAHADcAAAAKAAQANgAAAAsABgADAAAADAAGAAIAAAAMAAYAAwAAAAwACQAvAAAADAAKAC8AAAAMAAgAMAAAAA0ABgADAAAADQABAEEAAAANAAAAQgAAAAsAAAARAAAABgAAAAAAAAAIAAAAAAAAAHgKAABmCgAADAAAABEAAAAGAAAAAAAAAAcAAAAAAAAAjgoAAHIKAAANAAAAAQAAAAYAAAAAAAAAIAAAAAAAAACxCgAAdQoAAAEAAQABAAAAAwoAAAQAAABwEAMAAAAOAAoAAAADAAEACAoAAHsAAABgBQEAEwYcADRlbQAcBQUAGgYxABIXI3cQABIIHAkHAE0JBwhuMAIAZQcMARwFBQAaBjQAEicjdxAAEggcCQcATQkHCBIYHAkQAE0JBwhuMAIAZQcMAhIFEhYjZhEAEgcaCC0ATQgGB24wBQBRBgwEHwQFABIlI1URABIGGgc1AE0HBQYSFhIHTQcFBm4wBQBCBQwDHwMKABIlI1URABIGGgc+AE0HBQYSFhIXI3cQABIIHAkSAE0JBwhNBwUGbjAFAEIFDAUfBQoAaQUKABIFEgYjZhEAbjAFAFMGDAVpBQkADgANABoFBgAaBjsAcTABAGUAKPcAAAYAAABrAAEAAQEJcgEAAQABAAAANwoAAAQAAABwEAMAAAAOAAMAAQABAAAAPAoAAAsAAAASECMAEgASAU0CAAFxEAoAAAAKAA8AAAAIAAEAAwABAEIKAAAdAAAAEhESAmIDCQA4AwYAYgMKADkDBAABIQ8BYgMKAGIECQASFSNVEQASBk0HBQZuMAUAQwUo8g0AASEo7wAADAAAAA0AAQABAQkaAwAAAAEAAABSCgAADQAAABIQIwASABIBGgIPAE0CAAFxEAoAAAAKAA8AAAABAAEAAQAAAFcKAAAEAAAAcBADAAAADgAEAAEAAQAAAFwKAAAeAAAAEgBgAQEAEwIcADUhAwAPAHEACwAAAAoBOQH7/xoAMgBxEAQAAABuEAAAAwAMAFIAAABxEA4AAAAKACjqAQAAAAAAAAABAAAAAQAAAAMAAAAHAAcACQAAAAIAAAAGABEAAgAAAAcAEAABAAAABwAAAAEAAAASAAAAAzEuMAAIPGNsaW5pdD4ABjxpbml0PgAOQVBQTElDQVRJT05fSUQACkJVSUxEX1RZUEUADkJvb3RzdHJhcENsYXNzABNCb290c3RyYXBDbGFzcy5qYXZhABBCdWlsZENvbmZpZy5qYXZhAAVERUJVRwAGRkxBVk9SAAFJAAJJSQACSUwABElMTEwAAUwAA0xMTAAZTGFuZHJvaWQvY29udGVudC9Db250ZXh0OwAkTGFuZHJvaWQvY29udGVudC9wbS9BcHBsaWNhdGlvbkluZm87ABpMYW5kcm9pZC9vcy9CdWlsZCRWRVJTSU9OOwASTGFuZHJvaWQvdXRpbC9Mb2c7ABFMamF2YS9sYW5nL0NsYXNzOwAUTGphdmEvbGFuZy9DbGFzczwqPjsAEkxqYXZhL2xhbmcvT2JqZWN0OwASTGphdmEvbGFuZy9TdHJpbmc7ABJMamF2YS9sYW5nL1N5c3RlbTsAFUxqYXZhL2xhbmcvVGhyb3dhYmxlOwAaTGphdmEvbGFuZy9yZWZsZWN0L01ldGhvZDsAJkxtZS93ZWlzaHUvZnJlZXJlZmxlY3Rpb24vQnVpbGRDb25maWc7ACVMbWUvd2Vpc2h1L3JlZmxlY3Rpb24vQm9vdHN0cmFwQ2xhc3M7ACFMbWUvd2Vpc2h1L3JlZmxlY3Rpb24vUmVmbGVjdGlvbjsAClJlZmxlY3Rpb24AD1JlZmxlY3Rpb24uamF2YQAHU0RLX0lOVAADVEFHAAFWAAxWRVJTSU9OX0NPREUADFZFUlNJT05fTkFNRQACVkwAAVoAAlpMABJbTGphdmEvbGFuZy9DbGFzczsAE1tMamF2YS9sYW5nL09iamVjdDsAE1tMamF2YS9sYW5nL1N0cmluZzsAB2NvbnRleHQAF2RhbHZpay5zeXN0ZW0uVk1SdW50aW1lAAFlAAZleGVtcHQACWV4ZW1wdEFsbAAHZm9yTmFtZQAPZnJlZS1yZWZsZWN0aW9uABJnZXRBcHBsaWNhdGlvbkluZm8AEWdldERlY2xhcmVkTWV0aG9kAApnZXRSdW50aW1lAAZpbnZva2UAC2xvYWRMaWJyYXJ5ABhtZS53ZWlzaHUuZnJlZXJlZmxlY3Rpb24ABm1ldGhvZAAHbWV0aG9kcwAZcmVmbGVjdCBib290c3RyYXAgZmFpbGVkOgAHcmVsZWFzZQAKc1ZtUnVudGltZQAWc2V0SGlkZGVuQXBpRXhlbXB0aW9ucwAQdGFyZ2V0U2RrVmVyc2lvbgAEdGhpcwAGdW5zZWFsAAx1bnNlYWxOYXRpdmUADnZtUnVudGltZUNsYXNzAAYABw4AFgAHDmr/AwEyCwEVEAMCNQvwBAREBhcBEg8DAzYLARsPqQUCBQMFBBkeAwAvCgAOAAcOACwBOgcOADYBOwcsnRriAQEDAC8KHgBIAAcOAA0ABw4AEwEtBx1yGWtaAAYXOBc8HxcABAEXAQEXBgEXHwYAAQACGQEZARkBGQEZARkGgYAEiAcDAAUACBoBCgEKB4iABKAHAYGABLQJAQnMCQGJAfQJAQnMCgEAAwALGgyBgAT4CgEJkAsBigIAAAAADgAAAAAAAAABAAAAAAAAAAEAAABEAAAAcAAAAAIAAAATAAAAgAEAAAMAAAALAAAAzAEAAAQAAAAMAAAAUAIAAAUAAAAPAAAAsAIAAAYAAAADAAAAKAMAAAEgAAAIAAAAiAMAAAEQAAAHAAAA3AUAAAIgAABEAAAAFgYAAAMgAAAIAAAAAwoAAAUgAAADAAAAZgoAAAAgAAADAAAAeAoAAAAQAAABAAAAyAoAAA==", Base64.NO_WRAP);
                Context context = base;
                File dir = null;
                // The code cache directory of the base context is preferred; the JVM temp
                // directory is used only when there is no context and its path exists, and
                // otherwise no file is written.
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
                    // The millisecond timestamp gives the file a new name for each attempt.
                    File file = new File(dir, System.currentTimeMillis() + ".dex");
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // If the write throws, the stream is still closed, any close error is
                        // attached as suppressed, and the original error is rethrown to the outer
                        // catch.
                        try {
                            fos.write(bytes);
                        } catch (Throwable e) {
                            try {
                                fos.close();
                            } catch (Throwable t) {
                                e.addSuppressed(t);
                            }
                            throw e;
                        }
                        fos.close();
                        try {
                            // A failure to mark the file read-only is ignored and loading goes
                            // ahead.
                            file.setReadOnly();
                        } catch (Throwable ignore) {
                        }
                        // The class is loaded from the dex with a null loader, so it does not
                        // resolve through the app's class loader.
                        DexFile dexFile = new DexFile(file);
                        Class bootstrapClass = dexFile.loadClass("me.weishu.reflection.BootstrapClass", null);
                        // exemptAll is static and takes no arguments, hence invoke with a null
                        // receiver; its Boolean result is unboxed and discarded.
                        Method method = bootstrapClass.getDeclaredMethod("exemptAll");
                        ((Boolean) method.invoke(null)).booleanValue();
                    } catch (Throwable throwable) {
                        // Any failure from writing, loading or invoking is only printed and
                        // startup continues.
                        throwable.printStackTrace();
                    } finally {
                        // The file is removed whether loading succeeded or not, so no dex is left
                        // in the directory.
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
        // The superclass onCreate runs first, before any app setup below.
        super.onCreate();
        Application _app = getApplication();
        // Utility and network setup come before AppInitTask, because the network-task callback
        // reads RxFastNet's DrariRo client.
        Utils.init(_app);
        RxFastNet.init(_app);
        initAutoDensity(_app);

        // onTaskFinished is passed as the callback, so the network task's completion is what
        // starts DrariRo login.
        AppInitTask.init(this, _app, this::onTaskFinished);

        // The start time is stored only in the main process; other processes leave
        // AutoSpeedManager untouched.
        if (CommExtensionsKt.isMainProcess()) {
            AutoSpeedManager.SingletonHolder.instance.appStartTime = appStartTime;
        }

        // Errors that RxJava cannot deliver to any onError handler are logged here; without a
        // handler RxJava passes them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(e -> {
            TinyGameLog.errorWithThrowable(TAG, "some observable missing error handler:", e);
        });
    }

    private void initAutoDensity(Application application) {
        AutoDensityConfig.init(application, false);
    }
}
