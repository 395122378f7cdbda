/*
 * Drives Tinker hotfixes: checkUpdate asks the server for patch info, keeps newer versions only,
 * downloads the file or reuses a cached copy, and checks its MD5 before handing the path to
 * applyPatch. applyPatch checks the signature, the Tinker ID and the patchVersion property before
 * passing the file to TinkerInstaller. Results go back through a bound ReportService. sendReport
 * queues Messages in pendingReports until the connection arrives; ReportHandler then calls
 * reportResult, which posts to the server and unbinds. The static state is shared by all of these
 * steps. application must be set and enabled must be true for checkUpdate and applyPatch to do
 * anything, and uuid must be filled by a check response before reportResult sends anything.
 */
package com.xiaomi.tinygame.hotfix;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.mi.network.data.DataType;
import com.mi.network.exception.NetResponseException;
import com.mi.network.rx.RxFastNet;
import com.mi.network.rx.http.RxPostHttpRequest;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareSecurityCheck;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.tencent.tinker.lib.util.TinkerLog;
import com.xiaomi.tinygame.base.utils.DeviceInfo2;
import com.xiaomi.tinygame.cta.utils.CtaUtils;
import com.xiaomi.tinygame.environment.EnvironmentManager;
import com.xiaomi.tinygame.hotfix.tinker.TinkerSecurityChecker;
import com.xiaomi.tinygame.netapi.Api;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * hotfix管理器
 */
public final class HotfixManager {

    /**
     * Needed for patch checks, Tinker calls and binding; while it is null, applyPatch does nothing
     * and sendReport only queues.
     */
    public static Application application = null;
    public static ApplicationLike applicationLike = null;

    /**
     * Gate for checkUpdate; while it is false, no check request is made.
     */
    public static boolean enabled = false;

    /**
     * UUID from the most recent check response; it is written on an io thread and read when
     * reporting, hence volatile.
     */
    public static volatile String uuid = "";

    /**
     * Set when the report service connects; it is used only while reportServiceBound is also true.
     */
    public static Messenger reportMessenger = null;
    public static boolean reportServiceBound = false;
    /**
     * Set as soon as bindService is called, before any connection exists, so stopReportService can
     * still unbind a pending bind.
     */
    private static volatile boolean reportBindRequested = false;

    /**
     * The running check chain; a new checkUpdate disposes it first, so at most one check is active
     * at a time.
     */
    public static Disposable requestDisposable = null;

    /**
     * Sends every queued report once the binder arrives, in the order they were added, skipping
     * null entries, and then empties the queue.
     */
    private static final class ReportServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            reportMessenger = new Messenger(iBinder);
            reportServiceBound = true;

            TinkerLog.d("HotfixManager", "report service binder connected.");

            for (Message msg : pendingReports) {
                if (msg == null) {
                    continue;
                }
                sendReportMessage(msg);
            }
            pendingReports.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared; reportMessenger keeps its old value, but sendReport checks
            // both, so later reports are queued and a new bind is requested.
            reportServiceBound = false;
            TinkerLog.d("HotfixManager", "report service binder disconnect.");
        }
    }

    /**
     * Copy-on-write list: the flush loop iterates over a snapshot, so calls to sendReport on other
     * threads can add entries without a ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList<Message> pendingReports
            = new CopyOnWriteArrayList<Message>();
    public static final ReportServiceConnection reportConnection = new ReportServiceConnection();

    /**
     * 停止上报服务 上报完成之后停止
     */
    public static void stopReportService() {
        // Unbinds only when a bind was requested or is connected, because unbindService throws
        // IllegalArgumentException for a connection that was never bound.
        if (application != null) {
            if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                TinkerLog.d("HotfixManager", "stop report service ,pid:" + Process.myPid());
            }
            if (reportBindRequested || reportServiceBound) {
                reportBindRequested = false;
                application.unbindService(reportConnection);
                reportServiceBound = false;
            }
        }
    }

    /**
     * Each bind returns a new Messenger backed by a ReportHandler on the main looper, so reports
     * are handled on the main thread of the process hosting the service.
     */
    public static class ReportService extends Service {
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            Messenger messenger = new Messenger(new ReportHandler(Looper.getMainLooper()));
            return messenger.getBinder();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    /**
     * Requires a non-null reportMessenger; if a RemoteException occurs, it is logged and the
     * message is lost.
     */
    public static void sendReportMessage(Message msg) {
        try {
            reportMessenger.send(msg);
        } catch (RemoteException e) {
            TinkerLog.d("HotfixManager", "send report message failed." + e);
        }
    }

    /**
     * 应用补丁
     */
    public static void applyPatch(String path) {
        // Nothing happens unless an Application is set and the file exists; every check failure
        // leaves needApply false and skips installation.
        Application app = application;
        boolean pathExists = FileUtils.isFileExists(path);
        if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
            TinkerLog.d("HotfixManager", "try apply patch, patch file exists:" + pathExists);
        }
        if (app != null && pathExists) {
            long baseApkVersion = -1;
            // The base version is the last "_"-separated part of the manifest Tinker ID, e.g.
            // "abc_107001" gives 107001; an empty ID or a non-numeric tail leaves it at -1.
            String baseApkTinkerId = ShareTinkerInternals.getManifestTinkerID(app);
            if (!TextUtils.isEmpty(baseApkTinkerId)) {
                String[] info = baseApkTinkerId.split("_");
                if (info.length > 0) {
                    try {
                        baseApkVersion = Long.parseLong(info[info.length - 1]);
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
            if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                TinkerLog.d(
                        "HotfixManager",
                        "try apply patch,current baseApkPatchVersion:"
                                + baseApkVersion
                                + ","
                                + "installedPatchVersion:"
                                + 1719386933941L
                );
            }

            boolean needApply = false;

            if (application != null) {
                try {
                    ShareSecurityCheck check = TinkerSecurityChecker.create(application);
                    File patchFile = FileUtils.getFileByPath(path);
                    TinkerLog.d("HotfixManager", "hasNewPatch file isLegalFile:"
                            + SharePatchFileUtil.isLegalFile(patchFile));
                    // Tinker returns 0 only when both the signature and the Tinker ID match the
                    // running APK; any other code rejects the patch.
                    int returnCode = ShareTinkerInternals.checkSignatureAndTinkerID(
                            application,
                            patchFile,
                            check
                    );
                    {
                        if (returnCode != 0) {
                            needApply = false;
                            TinkerLog.w("HotfixManager",
                                    "hasNewPatch check patch failed,code:" + returnCode);
                        } else {
                            // The patch's package properties must contain a non-empty
                            // patchVersion, and the patch is applied only if isNewerPatch accepts
                            // it.
                            Map<String, String> headers = check.getPackagePropertiesIfPresent();
                            if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                                TinkerLog.d("HotfixManager", "hasNewPatch properties map:" + headers);
                            }
                            if (headers == null) {
                                needApply = false;
                            } else {
                                String patchVersion = headers
                                        .get("patchVersion");
                                if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                                    TinkerLog.d("HotfixManager", "hasNewPatch read patch version value:" + patchVersion);
                                }
                                if (TextUtils.isEmpty(patchVersion)) {
                                    needApply = false;
                                } else {
                                    needApply = isNewerPatch(patchVersion);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any error while checking, including unreadable files, counts as not
                    // applying.
                    needApply = false;
                    TinkerLog.d("HotfixManager", "hasNewPath check error:" + e);
                }
            } else {
                needApply = false;
            }

            if (needApply) {
                // When the constant 1719386933941 exceeds the parsed base version, the installed
                // patch is cleaned before installing; with the default base version of -1 this
                // always happens.
                if (1719386933941L > baseApkVersion) {
                    TinkerLog.d("HotfixManager", "has new patch,but has installed patch,will clean patch.");
                    Tinker.with(app).cleanPatch();
                }
                TinkerLog.d("HotfixManager", "has new patch,start apply patch...");
                // Hands the verified path to Tinker, which installs it asynchronously.
                TinkerInstaller.onReceiveUpgradePatch(app, path);
            }
        }
    }

    /**
     * 检查更新 第一步获取信息 第二步下载文件进行校验 第三步应用文件和上报结果
     */
    public static void checkUpdate() {

        if (!enabled) {
            return;
        }
        // Cancels a check that is still running so two download chains cannot race on the same
        // patch file.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        RxPostHttpRequest.Builder requestBuilder = RxFastNet.http()
                .post(Api.getRequestUrlByBackup("/tinygameapi/hotfix/checkUpdate"));
        final HashMap<String, Object> params = new HashMap<String, Object>();

        // Any exception while building the params is caught below and ignored, so the request
        // still goes out with the params added up to that point.
        try {
            if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                TinkerLog.d(
                        "HotfixManager",
                        "current version code:107001,patch version:1719386933941"
                );
            }

            // The version code and current patch version are fixed values, so the server compares
            // them against these constants rather than against installed state.
            params.put("apkVersion", 107001);
            params.put("hotfixVersion", 1719386933941L);
            // 当前活动网络为 WiFi 时上报 1，否则上报 0
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager != null
                    ? connectivityManager.getActiveNetworkInfo() : null;
            // Reports 1 only when the active network exists and is Wi-Fi; no connectivity manager
            // or no active network gives 0.
            boolean wifiConnected = activeNetworkInfo != null
                    && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            params.put("networkType", wifiConnected ? 1 : 0);
            params.put("oaid", DeviceInfo2.getOaid());
            params.put("apiLevel", Build.VERSION.SDK_INT);
            params.put("model", Build.MODEL);
            params.put("manu", Build.MANUFACTURER);
            params.put("miuiVersion", DeviceInfo2.getMiuiVersionCode());
            params.put("channel", EnvironmentManager.INSTANCE.getChannel());

            params.put("bizID", 1);

            if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                TinkerLog.d("HotfixManager", "hotfix params:" + params);
            }
        } catch (Exception e) {

        }

        // The chain runs in this order: parse the response, gate on version, download and verify,
        // then apply. Every step runs on io threads, and any exception thrown ends the chain in
        // the error consumer.
        requestDisposable = requestBuilder
                .addParams(params)
                .setMediaType("application/json; charset=utf-8")
                .just(new DataType<String>() {
                })
                .map(new Function<String, HotfixInfo>() {

                    @Override
                    public HotfixInfo apply(String content) throws Throwable {
                        // A missing errCode defaults to -1 and counts as an error. Every exception
                        // in this block, including the -1020 for missing data and the server's own
                        // error code, is rethrown as -1021 carrying the original message.
                        try {
                            if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                                TinkerLog.d("HotfixManager", "request hotfix api success:" + content);
                            }
                            JSONObject resp = new JSONObject(content);
                            int errCode = resp.optInt("errCode", -1);
                            String errMsg = resp.optString("errMsg", "");
                            if (errCode != 0) {
                                throw new NetResponseException(errCode, errMsg);
                            }
                            JSONObject data = resp.optJSONObject("data");
                            if (data == null) {
                                throw new NetResponseException(-1020, "data is null");
                            }
                            return new HotfixInfo(data);
                        } catch (Exception e) {
                            throw new NetResponseException(-1021, e.getMessage());
                        }
                    }
                })
                .map(new Function<HotfixInfo, HotfixInfo>() {
                    @Override
                    public HotfixInfo apply(HotfixInfo info) throws Throwable {
                        // uuid is recorded before the version check, so a response saying the
                        // installed patch is already newest still enables reports for that uuid.
                        String infoUuid = info.uuid;
                        uuid = infoUuid == null ? "" : infoUuid;
                        if (!isNewerPatch(info.getHotfixVersion())) {
                            // Code 0 marks "already up to date"; the chain ends in the error
                            // consumer, which only logs.
                            throw new NetResponseException(0, "installed patch is newest.");
                        }
                        return info;
                    }
                })
                .map(new Function<HotfixInfo, String>() {
                    @Override
                    public String apply(HotfixInfo info) throws Throwable {
                        // Patches live in filesDir/hotfix/ as patch_<version>; for example,
                        // version "42" gives .../hotfix/patch_42.
                        String SD_PATCH_FILE_PATH = Utils.getApp().getFilesDir().getAbsolutePath() + "/" + "hotfix/";
                        File fa = FileUtils.getFileByPath(SD_PATCH_FILE_PATH);
                        FileUtils.createOrExistsDir(fa);

                        File file = null;
                        try {
                            TinkerLog.d("HotfixManager", "start download patch:" + info.getHotfixVersion());

                            String fileName = "patch_" + info.getHotfixVersion();
                            String filePath = SD_PATCH_FILE_PATH + fileName;

                            if (FileUtils.isFileExists(filePath)) {
                                TinkerLog.d("HotfixManager", "patch file already exists.");

                                String md5 = FileUtils.getFileMD5ToString(StringUtils.isSpace(filePath) ? null : new File(filePath));

                                // A cached file is reused only if its MD5 matches the server's
                                // value, ignoring case; otherwise it is deleted below and
                                // downloaded again.
                                if (info.getFileMd5().equalsIgnoreCase(md5)) {
                                    TinkerLog.d("HotfixManager", "patch file already downloaded and md5 matched.");
                                    return filePath;
                                }

                            }

                            FileUtils.delete(new File(SD_PATCH_FILE_PATH, fileName));

                            FileDataCallback DataCallback  = new FileDataCallback();
                            String hotfixUrl = info.hotfixUrl;
                            // execute blocks this io thread until the download finishes and
                            // returns the file, or throws.
                            file = RxFastNet.http().download(
                                    hotfixUrl == null ? "" : hotfixUrl).setFileName(fileName).setDirectory(
                                    SD_PATCH_FILE_PATH).execute(DataCallback);
                        } catch (Exception e) {
                            String msg = e.toString();
                            // Download failures are reported to the server only when CTA consent
                            // is given; in either case file stays null and the -1002 below ends
                            // the chain.
                            if (!CtaUtils.INSTANCE.getCtaAgree()) {
                                TinkerLog.d("HotfixManager", "report hotfix download failed,but cta not agree.");
                            } else {
                                TinkerLog.d("HotfixManager", "report hotfix download failed, msg:" + msg);
                                reportResult(
                                        false,
                                        -1,
                                        true,
                                        msg
                                );
                            }
                        }
                        if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                            TinkerLog.d("HotfixManager", "download patch file success:" + file);
                        } else {
                            TinkerLog.d("HotfixManager", "download patch file success.");
                        }

                        // A null file means the download failed or returned nothing; the chain
                        // stops before any MD5 work.
                        if (file == null) {
                            throw new NetResponseException(-1002, "download error,file is null.");
                        }

                        String md5 = FileUtils.getFileMD5ToString(file);

                        if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                            TinkerLog.d(
                                    "HotfixManager",
                                    "download file success:server md5:"
                                            + info.getFileMd5()
                                            + ",file md5:"
                                            + md5
                            );
                        }

                        // A freshly downloaded file must also match the server MD5, ignoring case,
                        // so a corrupt or partial file is never applied.
                        if (!info.getFileMd5().equalsIgnoreCase(md5)) {
                            throw new NetResponseException(-1002, "download error,md5 not match.");
                        }

                        return file.getAbsolutePath();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        // Errors from applyPatch are logged here and not passed on, so they do not
                        // reach the error consumer.
                        try {
                            TinkerLog.d("HotfixManager", "download patch success,will apply patch.");
                            applyPatch(s);
                        } catch (Throwable throwable) {
                            TinkerLog.e("HotfixManager", "apply patch error:" + throwable);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Every earlier failure, including the "newest" signal with code 0, ends
                        // here and is only logged, with no retry.
                        TinkerLog.d("HotfixManager", "check hotfix patch upgrade error:" + throwable);
                    }
                });
    }

    /**
     * 上报消息到服务
     */
    public static void sendReport(Message msg) {
        // While there is no live connection, the message is queued and bindService is called again
        // on every call. Queued messages are sent by onServiceConnected; if application is null,
        // they stay queued.
        if (reportMessenger == null || !reportServiceBound) {
            pendingReports.add(msg);
            if (application != null) {
                if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                    TinkerLog.d("HotfixManager", "start report service, pid:" + Process.myPid());
                }
                Intent intent = new Intent(application, ReportService.class);
                reportBindRequested = true;
                application.bindService(intent, reportConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            sendReportMessage(msg);
        }
    }

    /**
     * Only a value that parses as a long and is strictly greater than 1719386933941 counts as
     * newer; e.g. "1719386933942" gives true, while an equal value or "abc" gives false.
     */
    public static boolean isNewerPatch(String patchVersion) {
        try {
            long tempPatchVersion = Long.parseLong(patchVersion);
            TinkerLog.d(
                    "HotfixManager", "hasNewPatchVersion check success,current patch version:1719386933941"
            + ",new patch version:" + tempPatchVersion);
            if (tempPatchVersion > 1719386933941L) {
                return true;
            }
        } catch (Exception e) {
            TinkerLog.d("HotfixManager", "hasNewPatchVersion check failed:" + e);
        }
        return false;
    }

    public static void reportResult(boolean success, long costTime, boolean isDownloadFail, String reason) {
        // With no uuid from a check response, nothing is sent and stopReportService is not called,
        // so the report binding stays open.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        RxPostHttpRequest.Builder requestBuilder = RxFastNet.http()
                .post(Api.getRequestUrlByBackup("/tinygameapi/hotfix/report"))
                .addParams("uuid", uuid);
        // updateResult is 1 for success together with the cost time; failures send 2, with
        // failedStage 1 for download and 2 for install.
        if (success) {
            requestBuilder.addParams("updateResult", 1)
                    .addParams("updateCost", costTime);
        } else {
            requestBuilder.addParams("updateResult", 2)
                    .addParams("failedStage", isDownloadFail ? 1 : 2)
                    .addParams("failedReason", reason);
        }

        // Whether the post succeeds or fails, the report service is unbound afterwards, so each
        // bind serves until the next result post.
        requestBuilder.setMediaType("application/json; charset=utf-8")
                .just(new DataType<String>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String resp) throws Throwable {
                        if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                            TinkerLog.d("HotfixManager", "report hotfix result success:" + resp);
                        }
                        stopReportService();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                            TinkerLog.e("HotfixManager", "report hotfix result error:" + throwable.getMessage());
                        }
                        stopReportService();
                    }
                });
    }
}
