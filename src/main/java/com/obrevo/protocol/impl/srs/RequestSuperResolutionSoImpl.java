/*
 * Looks up an encrypted, per-tenant configuration for a super-resolution native library package
 * and decides whether an already unpacked copy can be reused. If not, it downloads the package,
 * checks its MD5, unzips it, and hands the resulting local info to the
 * RequestSuperResolutionProtocol service. Control runs from request to requestSRSoInfos, which
 * does an HTTP GET with retry. Either callback then leads to checkLoalSoInfo and
 * requestSuperResolutionModel, or to downloadPreCheckDir, downloadSRSoFiles, unZipSRSoFiles and
 * finally requestSuperResolutionModel. The steps share state through instance fields: tenant key,
 * URL, directories, unzip password and mLocalSuperResolutionSoInfo, which is loaded from an
 * encrypted file at request start and replaced after a successful unzip. Failures along these
 * paths are sent to the start service's event reporter through reportDot.
 */
package com.obrevo.protocol.impl.srs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obrevo.entities.LocalSuperResolutionSoInfo;
import com.obrevo.entities.RemoteSuperResolutionSoEntity;
import com.obrevo.file_downloader.AsyncTask;
import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.FileDownload;
import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.listener.FileDownloadListener;
import com.obrevo.listener.RequestSuperResolutionListener;
import com.obrevo.listener.RequestSuperResolutionSoListener;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;
import com.obrevo.solid.entity._enum.SRCpuEnum;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTryAgainUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;

import report.ErrorJsonFactory;

import java.io.File;
import java.io.IOException;
import java.io.FileFilter;

import okhttp3.Call;

import org.json.JSONObject;

import protocol.CpuModelProtocol;
import protocol.RequestSuperResolutionProtocol;
import protocol.RequestSuperResolutionSoProtocol;

import net.lingala.zip4j.ZipFile;

import net.lingala.zip4j.model.FileHeader;

public class RequestSuperResolutionSoImpl implements RequestSuperResolutionSoProtocol {
    /**
     * Separator for both the path list and the MD5 list: unZipSRSoFiles joins with it and
     * checkLoalSoInfo splits with it, so changing it breaks reading info files written earlier.
     */
    public static final String LOCAL_SOINFO_SPLIT = ",";
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("RequstSuperResolutionSo");
    public Context mContext;
    public String mTenantKey;


    /**
     * Kept so that a retry in requestSRSoInfos requests the identical URL, including the same ts
     * query value.
     */
    public String mMainUrl;
    /**
     * MD5 of tenant key plus CPU name, followed by ".html?ts=" and the request time; also quoted
     * in the final request-failure message.
     */
    public String mConfigSuffix;

    /**
     * Chosen in downloadPreCheckDir by SDK environment; in plugin mode it is an existing native
     * library directory, not a private folder.
     */
    public File mSRSoUnzipDir;
    /**
     * Versioned folder set by downloadPreCheckDir; downloadSRSoFiles reads its path, so the
     * pre-check must run first.
     */
    public File mSRSoDownloadDir;

    /**
     * When true, unZipSRSoFiles deletes the archive and its download folder after extraction; it
     * starts false.
     */
    public boolean delSRSoDownload = false;
    public String mGameId;
    /**
     * Set only in request, before any download can finish, so unZipSRSoFiles always has it when an
     * archive is encrypted.
     */
    public String unZipPwd;
    /**
     * When false, request skips the network lookup and passes whatever local info the field
     * already holds to the model request.
     */
    public boolean canRequestSrSo = true;
    /**
     * Both retry helpers are recreated on every full request, so retry counting restarts with each
     * call.
     */
    public WLCGTryAgainUtils mRequestTryAgain;
    public WLCGTryAgainUtils mDownloadTryAgain;
    /**
     * Both start times exist only to log elapsed milliseconds in the callbacks.
     */
    public long requestConfigStartTime;
    public long downloadStartTime;

    /**
     * Null until loaded from the info file or produced by unzip; this is the object handed to the
     * model protocol.
     */
    public LocalSuperResolutionSoInfo mLocalSuperResolutionSoInfo;

    /**
     * Entry point. It stores the arguments and, unless lookups are disabled, resets retries, loads
     * local info and builds the config URL. It then starts the asynchronous request whose
     * callbacks choose between the local copy and a fresh download.
     */
    @Override
    public void request(Context context, String tenantKey, String gameId) {

        WLLog.d(TAG, "start request " + canRequestSrSo);
        mTenantKey = tenantKey;
        mGameId = gameId;
        mContext = context;

        // The disabled path does not reload the info file, so a value left from an earlier call
        // (or null) is what gets used.
        if (!canRequestSrSo) {
            requestSuperResolutionModel();
            return;
        }


        mRequestTryAgain = new WLCGTryAgainUtils("RequestSRSo", 1);
        mDownloadTryAgain = new WLCGTryAgainUtils("DownloadSRSo", 1);
        // Zip password is the MD5 of a fixed string, computed here so unZipSRSoFiles can apply it
        // later.
        unZipPwd = WLCGSignUtils.md5EncodeContent("WLSRSo123");
        // The active super-resolution service is reset before the lookup starts, and asked again
        // once a library is settled.
        RequestSuperResolutionProtocol activeProtocol = WLCGProtocolService.getService(RequestSuperResolutionProtocol.class);
        if (activeProtocol != null) {
            activeProtocol.resetData();
        }

        // Loaded before the request so both callbacks can compare the remote version against it
        // and verify its files.
        initLocalSuperResolutionSoInfo();

        SRCpuEnum cpuEnum;
        // Without a CPU service the model falls back to "other", which makes the key use
        // Build.HARDWARE.
        CpuModelProtocol cpuModelProtocol = WLCGProtocolService.getService(CpuModelProtocol.class);
        if (cpuModelProtocol != null) {
            cpuEnum = cpuModelProtocol.getCpuModel();
        } else {
            cpuEnum = SRCpuEnum.other;
        }
        // Key text is tenant key plus CPU name, e.g. tenant "t1" with a recognised CPU gives "t1"
        // + cpuType, and an unrecognised one gives "t1" + Build.HARDWARE.
        StringBuffer buffer = new StringBuffer();
        buffer.append(mTenantKey);
        if (cpuEnum == SRCpuEnum.other) {
            buffer.append(Build.HARDWARE);
        } else {
            buffer.append(cpuEnum.cpuType);
        }
        WLLog.debug_d(TAG, "--->" + buffer.toString());

        // The ts value is the current time, so each request call produces a distinct URL while the
        // hashed part stays stable per tenant and CPU.
        mConfigSuffix = WLCGSignUtils.md5FromContent(buffer.toString()) + ".html?ts=" + System.currentTimeMillis();
        mMainUrl = String.format("https://srso-config.example/%s/%s", mTenantKey, mConfigSuffix);
        requestConfigStartTime = System.currentTimeMillis();
        requestSRSoInfos(mMainUrl, new RequestSuperResolutionSoListener() {
            @Override
            public void onFail(int code, String msg) {
                WLLog.d(TAG, "requestSRSoInfos fail:" + code + " " + msg + " " + (System.currentTimeMillis() - requestConfigStartTime));
                // The failure is reported first; the fallback below is an extra attempt to proceed
                // with what is already on disk.
                reportDot(code, msg);
                // The check runs through AsyncTask.run because checkLoalSoInfo reads and hashes
                // every listed file.
                AsyncTask.run(new Runnable() {
                    @Override
                    public void run() {
                        boolean checkLoalSoInfo = checkLoalSoInfo();
                        // Only a fully verified local copy leads on to the model request;
                        // otherwise nothing more happens after a failed lookup.
                        if (checkLoalSoInfo) {
                            reportDot(6437,
                                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_request_failed_use_local,
                                            mMainUrl, WLCGGsonUtils.toJSONString(mLocalSuperResolutionSoInfo)));

                            requestSuperResolutionModel();
                        }

                    }
                }, 101);

            }

            @Override
            public void onSuccess(RemoteSuperResolutionSoEntity entity) {
                WLLog.d(TAG, "requestSRSoInfos success " + (System.currentTimeMillis() - requestConfigStartTime));

                AsyncTask.run(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run check---->");
                        // Because of short-circuiting, the file check runs only when a local
                        // record exists and its version string equals the remote one; any mismatch
                        // falls through to a download.
                        if (mLocalSuperResolutionSoInfo != null && TextUtils.equals(mLocalSuperResolutionSoInfo.getVersion(),
                                entity.getRemoteSoVersion()) && checkLoalSoInfo()) {

                            reportDot(6437,
                                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_use_local_exist_so,
                                            WLCGGsonUtils.toJSONString(mLocalSuperResolutionSoInfo)));

                            requestSuperResolutionModel();
                        } else if (downloadPreCheckDir(entity.getRemoteSoVersion())) {
                            downloadStartTime = System.currentTimeMillis();
                            downloadSRSoFiles(entity);
                        }
                    }
                }, 101);
            }
        });
    }

    /**
     * Reads superScript/<tenant>/superSoInfo.txt, decrypts it with the tenant key and parses it. A
     * missing or empty file, or a decrypt or parse exception, leaves the field as it was instead
     * of clearing it.
     */
    private void initLocalSuperResolutionSoInfo() {
        File localSoInfoFile = new File(mContext.getFilesDir(), String.format("superScript/%s/superSoInfo.txt", mTenantKey));
        if (!localSoInfoFile.exists()) {
            WLLog.w(TAG, "localSoInfoFile donot exists");
            return;
        }
        String localSoInfoContent = WLCGFileUtils.readInfoFromFile(localSoInfoFile);
        if (TextUtils.isEmpty(localSoInfoContent)) {
            WLLog.w(TAG, "localSoInfoFile content is empty");
            return;
        }
        try {
            localSoInfoContent = WLCGSignUtils.decryptByAES(localSoInfoContent, mTenantKey,
                    EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.LOCAL_ENCRYPT_DECRYPT);
            mLocalSuperResolutionSoInfo = WLCGGsonUtils.parseObject(localSoInfoContent,
                    LocalSuperResolutionSoInfo.class);
            WLLog.debug_d(TAG, "localSRSoInfo-->" + localSoInfoContent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 要求：下载目录，必须在同一层
     *
     * @param remoteSoVersion so文件的版本
     * @return true->下载目录初始化成功，false->下载目录初始化失败
     */
    private boolean downloadPreCheckDir(String remoteSoVersion) {
        // Prepares the download and unzip folders. True means both exist; any false return has
        // already been reported, and the caller then skips the download.
        boolean successFlag = true;
        Exception dirE = null;
        // For version "2" this is superScript/<tenant>/srso/download/2, a sibling of every earlier
        // version's folder.
        mSRSoDownloadDir = new File(mContext.getFilesDir(), String.format("superScript/%s/srso/download/%s",
                mTenantKey, remoteSoVersion));
        // mkdirs reports failure by returning false, and a thrown exception is kept in dirE so the
        // report can include it.
        if (!mSRSoDownloadDir.exists()) {
            try {
                successFlag = mSRSoDownloadDir.mkdirs();
            } catch (Exception e) {
                dirE = e;
                e.printStackTrace();
                successFlag = false;
            }
        }
        if (!successFlag) {
            WLLog.e(TAG, mSRSoDownloadDir.getAbsolutePath() + "----mkdirs fail");
            reportDot(6430, ErrorJsonFactory.createWithException(-1011,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_create_download_dir_failed,
                            mSRSoDownloadDir.getAbsolutePath()), dirE).toString());
            return false;
        }

        // 删除本次升级版本之前的下载目录
        File lastDir = mSRSoDownloadDir.getParentFile();
        // The parent is the download folder. Every entry whose name differs from the current
        // version is removed: with entries "1" and "2" and version "2", "1" is deleted. Results
        // are only logged.
        if (lastDir != null) {
            File[] lastFiles = lastDir.listFiles();
            if (lastFiles != null) {
                for (File lastFile : lastFiles) {
                    if (!lastFile.getName().equals(mSRSoDownloadDir.getName())) {
                        boolean deleFlag = WLCGFileUtils.deleteDir(lastFile);
                        WLLog.d(TAG, "dele[" + lastFile.getName() + "]" + deleFlag);
                    }
                }
            }
        }

        // The extraction target depends on how the SDK runs; the plugin branch derives it from the
        // app's native library path.
        switch (WLCGStartService.getInstance().sdkEnv) {
            case IN_PLUGIN_MODE:
                String nativeLibraryDir = mContext.getApplicationInfo().nativeLibraryDir;
                // 插件模式下nativeLibraryDir为"插件so目录:系统so目录"
                String[] split = nativeLibraryDir.split(":");
                // Exactly two colon-separated entries are required. For "/p/lib:/sys/lib" the
                // first, "/p/lib", becomes the target; any other count aborts with a report.
                if (split != null && split.length == 2) {
                    mSRSoUnzipDir = new File(split[0]);
                } else {
                    WLLog.e(TAG, "解析nativeLibraryDir失败：" + nativeLibraryDir);
                    reportDot(6430,
                            ErrorJsonFactory.create(-1011,
                                    "parse nativeLibraryDir error：" + nativeLibraryDir, "").toString());
                    return false;
                }
                break;
            default:
                // Outside plugin mode, extraction goes to a fixed, unversioned folder per tenant,
                // shared by all versions.
                mSRSoUnzipDir = new File(mContext.getFilesDir(), String.format("superScript/%s/srso/unzip",
                        mTenantKey));
                break;
        }

        WLLog.d(TAG, "srso unzip---> " + mSRSoUnzipDir);


        //unzip  dir
        successFlag = mSRSoUnzipDir.exists();
        // A folder that already exists counts as success; mkdirs is attempted only when it is
        // missing.
        if (!mSRSoUnzipDir.exists()) {
            try {
                successFlag = mSRSoUnzipDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                dirE = e;
                successFlag = false;
            }
        }
        if (!successFlag) {
            WLLog.e(TAG, mSRSoUnzipDir.getAbsolutePath() + "----mkdirs fail");
            reportDot(6430, ErrorJsonFactory.createWithException(-1011,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_create_unzip_dir_failed,
                            mSRSoUnzipDir.getAbsolutePath()), dirE).toString());
            return false;
        }
        return true;
    }

    /**
     * Fetches the config. The body is decrypted with the tenant key, parsed and validated; a
     * failure at any stage reaches onFail with 6430 and a stage code (-1401, -1400, -1500). HTTP
     * failures are retried and finally end as 6434.
     */
    private void requestSRSoInfos(String mUrl, RequestSuperResolutionSoListener requestListener) {


        WLLog.debug_d(TAG, "doRequest->" + mUrl);
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().get(mUrl, new ResponseSuccessFulCallback() {
            @Override
            public void onCallbackSuccess(Call call, String cipherText) {
                WLLog.debug_d(TAG, "请求超分so配置=" + cipherText);
                String jsonText = null;
                Exception e = null;
                try {
                    jsonText = WLCGSignUtils.decryptByAES(cipherText, mTenantKey, EncryptModeEnum.METHODKEY_AESKEY_MD5,
                            Base64ModeEnum.DECRYPT_DATA_FROM_PAAS);
                } catch (Exception e2) {
                    e = e2;
                    e2.printStackTrace();
                }
                WLLog.debug_d(TAG, "解密超分so配置=" + jsonText);
                // Covers both a decrypt exception, whose cause travels in e, and a decrypt that
                // yields empty text.
                if (TextUtils.isEmpty(jsonText)) {
                    JSONObject codeJson = ErrorJsonFactory.createWithException(
                            -1401,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_request_result_decrypt_failed,
                                    cipherText), e);
                    requestListener.onFail(6430, codeJson.toString());
                    return;
                }
                RemoteSuperResolutionSoEntity remoteJsonEntity = null;
                try {
                    remoteJsonEntity = WLCGGsonUtils.parseObject(jsonText, RemoteSuperResolutionSoEntity.class);
                } catch (Exception e2) {
                    e = e2;
                    e2.printStackTrace();
                }
                if (remoteJsonEntity == null) {
                    JSONObject codeJson = ErrorJsonFactory.createWithException(
                            -1400,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_request_result_json_parse_failed,
                                    jsonText), e);
                    requestListener.onFail(6430, codeJson.toString());
                    return;
                }
                // The entity's own checkSelf decides validity; a parsed but invalid config is
                // rejected before any download.
                if (!remoteJsonEntity.checkSelf()) {
                    JSONObject codeJson = ErrorJsonFactory.create(
                            -1500,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_request_result_verify_failed,
                                    jsonText), "");
                    requestListener.onFail(6430, codeJson.toString());
                    return;
                }
                requestListener.onSuccess(remoteJsonEntity);
            }

            @Override
            public void onFail(int code, String msg) {
                // A retry calls this method again with mMainUrl rather than the mUrl argument; the
                // only caller passes mMainUrl, so the two match.
                if (mRequestTryAgain.canTryAgain()) {
                    mRequestTryAgain.doTryAgain();
                    requestSRSoInfos(mMainUrl, requestListener);
                } else {
                    JSONObject codeJson = ErrorJsonFactory.create(
                            code,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_request_failed, mConfigSuffix),
                            msg);
                    requestListener.onFail(6434, codeJson.toString());
                }
            }
        });
    }


    /**
     * Downloads the archive into mSRSoDownloadDir under a task key built from the remote path, so
     * the same path reuses the same key. Callbacks are not posted to the main thread, and each
     * outcome either retries, reports, or continues to unzip.
     */
    private void downloadSRSoFiles(final RemoteSuperResolutionSoEntity remoteSuperResolutionSoEntity) {

        String taskKey = "download_superscript_so" + remoteSuperResolutionSoEntity.getRemoteSoPath();
        FileDownload.getInstance()
                .request(taskKey, remoteSuperResolutionSoEntity.getRemoteSoPath())
                .folder(mSRSoDownloadDir.getAbsolutePath())
                .postOnMainThread(false)
                .register(new FileDownloadListener(taskKey) {
                    @Override
                    public void onError(Progress progress) {
                        super.onError(progress);
                        Log.d(TAG, "download error " + (System.currentTimeMillis() - downloadStartTime));
                        // A retry restarts the whole download with the same entity: immediately
                        // when the network is up, otherwise after the fixed delay constant.
                        if (mDownloadTryAgain.canTryAgain()) {
                            mDownloadTryAgain.doTryAgain();
                            Runnable downloadRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    downloadSRSoFiles(remoteSuperResolutionSoEntity);
                                }
                            };
                            if (NetworkFactory.getInstance().isNetworkConnected()) {
                                WLLog.i(TAG, "will retry download," + "current retry download count = " + mDownloadTryAgain
                                        .getCurrentTryCount());
                                downloadRunnable.run();
                            } else {
                                WLLog.i(TAG, "network is not connected,will retry download after " + WLCGSDKConstants.Time.DOWNLOAD_SUPER_SCRIPT_RETRY_DELAY_TIME + "ms,current retry download count = " + mDownloadTryAgain
                                        .getCurrentTryCount());
                                WLCGConfigUtils.postDelay(downloadRunnable, WLCGSDKConstants.Time.DOWNLOAD_SUPER_SCRIPT_RETRY_DELAY_TIME);
                            }
                        } else {
                            // Once retries are used up, the download's own exception is reported
                            // under 6431 and the flow ends without a model request.
                            JSONObject codeJson = ErrorJsonFactory.createWithException(
                                    107,
                                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_download_failed,
                                            WLCGGsonUtils.toJSONString(remoteSuperResolutionSoEntity)),
                                    progress.exception);
                            reportDot(6431, codeJson.toString());
                        }
                    }

                    @Override
                    public void onFinish(final File file, Progress progress) {
                        super.onFinish(file, progress);
                        WLLog.d(TAG, "download success " + (System.currentTimeMillis() - downloadStartTime));

                        // The archive is accepted only if its MD5 equals the value in the remote
                        // config.
                        String fileMD5 = WLCGFileUtils.getFileMD5ToString(file);
                        String infoMD5 = remoteSuperResolutionSoEntity.getRemoteSoMd5();
                        if (!TextUtils.equals(fileMD5, infoMD5)) {
                            // The mismatched archive is deleted inside this log expression when
                            // the file is non-null, so editing the message also changes whether
                            // the file is removed.
                            WLLog.e(TAG, "onFinish check md5 fail："
                                    + "fileMD5=" + fileMD5 + "," + "infoMD5=" + infoMD5 + " ["
                                    + (file == null ? "file is null " : (file.getAbsolutePath() + "]del=" + file.delete())));

                            JSONObject codeJson = ErrorJsonFactory.create(
                                    -1403,
                                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_md5_verify_failed,
                                            fileMD5, WLCGGsonUtils.toJSONString(remoteSuperResolutionSoEntity)),
                                    "");
                            // A checksum mismatch is reported without a retry.
                            reportDot(6431, codeJson.toString());
                        } else {

                            // Unzipping runs through AsyncTask.run. Success reports 6437 and
                            // requests the model with the new local info; any exception is
                            // reported as -1402 under 6431 and no model request follows.
                            AsyncTask.run(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        unZipSRSoFiles(file, remoteSuperResolutionSoEntity);
                                        reportDot(6437,
                                                WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_download_success_use_this,
                                                        WLCGGsonUtils.toJSONString(remoteSuperResolutionSoEntity)));
                                        requestSuperResolutionModel();
                                    } catch (Exception e) {
                                        WLLog.e(TAG, "解压失败：", e);
                                        JSONObject codeJson = ErrorJsonFactory.createWithException(-1402,
                                                WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_unzip_failed,
                                                        WLCGGsonUtils.toJSONString(remoteSuperResolutionSoEntity)), e);
                                        reportDot(6431, codeJson.toString());
                                    }
                                }
                            }, 101);

                        }
                    }
                })
                .save()
                .start();
    }

    /**
     * Passes the current local info, which may be null, to the super-resolution service. The
     * service's failure code and message are reported unchanged, and nothing happens if no service
     * is registered.
     */
    private void requestSuperResolutionModel() {
        WLLog.d(TAG, "requestSuperResolutionModel--->");
        RequestSuperResolutionProtocol activeProtocol = WLCGProtocolService.getService(RequestSuperResolutionProtocol.class);
        if (activeProtocol != null) {
            activeProtocol.request(mContext, mTenantKey, mGameId, mLocalSuperResolutionSoInfo, new RequestSuperResolutionListener() {
                @Override
                public void onFail(int code, String msg) {
                    WLLog.e(TAG, "requestSuperResolution,code:" + code + ",msg:" + msg);
                    reportDot(code, msg);
                }

                @Override
                public void onSuccess(String message) {
                    WLLog.d(TAG, "requestSuperResolution success:" + message);
                }
            });
        }
    }

    /**
     * Sole reporting channel; every event code and message in this class passes through here.
     */
    private void reportDot(int index, String codeMsg) {
        WLCGStartService.getInstance().reportEvent(index, codeMsg);
    }

    /**
     * True only if the record exists, has as many paths as MD5s, and every listed file exists with
     * a matching MD5. Any other false outcome except a missing record is reported under 6999.
     */
    private boolean checkLoalSoInfo() {
        boolean isCheckAllLocalSoInfo = false;
        JSONObject errorCodeJson = null;
        if (mLocalSuperResolutionSoInfo != null) {
            String[] soArrays = mLocalSuperResolutionSoInfo.getSoFileList().split(LOCAL_SOINFO_SPLIT);
            String[] soMD5Arrays = mLocalSuperResolutionSoInfo.getSoFileMD5List().split(LOCAL_SOINFO_SPLIT);
            // Lists are matched by index, so a count mismatch fails at once: "a.so,b.so" against
            // "m1" gives 2 against 1.
            if (soArrays.length == soMD5Arrays.length) {
                isCheckAllLocalSoInfo = true;
                // The first missing or mismatched file stops the loop; later files are not
                // checked.
                for (int i = 0, len = soArrays.length; i < len; i++) {
                    File soFile = new File(soArrays[i]);
                    String fileMD5 = WLCGFileUtils.getFileMD5ToString(soFile);
                    if (!soFile.exists()) {
                        errorCodeJson = ErrorJsonFactory.create(-1501,
                                "sr so[" + soFile.getAbsolutePath() + "]not exist", "");
                        WLLog.e(TAG, "so[" + soFile.getAbsolutePath() + "]不存在");
                        isCheckAllLocalSoInfo = false;
                        break;
                    }
                    if (!TextUtils.equals(fileMD5, soMD5Arrays[i])) {
                        WLLog.e(TAG, "so[" + soFile.getAbsolutePath() + "]校验不通过");
                        errorCodeJson = ErrorJsonFactory.create(-1501,
                                "sr so[" + soFile.getAbsolutePath() + "]verify failed,fileMD5="
                                        + fileMD5 + "-" + soMD5Arrays[i], "");
                        isCheckAllLocalSoInfo = false;
                        break;
                    }
                }

            } else {
                WLLog.e(TAG, "soArrays-soMD5Arrays不匹配");
                errorCodeJson = ErrorJsonFactory.create(-1501,
                        "soArrays-soMD5Arrays not compare:"
                                + WLCGGsonUtils.toJSONString(mLocalSuperResolutionSoInfo), "");
            }
        } else {
            WLLog.e(TAG, "本地没有超分so信息");
            return false;
        }
        // errorCodeJson is set on each false outcome inside the non-null branch, so those outcomes
        // are reported here exactly once.
        if (!isCheckAllLocalSoInfo && errorCodeJson != null) {
            reportDot(6999, errorCodeJson.toString());
        }
        WLLog.d(TAG, "checkLoalSoInfo: " + isCheckAllLocalSoInfo);
        return isCheckAllLocalSoInfo;
    }

    /**
     * 解压so文件并保存本地so信息
     *
     * @param originZipArchive 下载的so压缩包
     * @param remoteEntity     远端so信息
     */
    private void unZipSRSoFiles(File originZipArchive, RemoteSuperResolutionSoEntity remoteEntity) throws IOException {

        // Empties the unzip folder's top level before extracting, so the recorded .so list
        // reflects only this archive. Deletion results are only logged.
        File[] lastSoFiles = mSRSoUnzipDir.listFiles();
        if (lastSoFiles != null) {
            for (File file : lastSoFiles) {
                WLLog.d(TAG, "unZip del exists file[" + file.getName() + "]" + file.delete());
            }
        }
        // The password is applied only when zip4j says the archive is encrypted; plain archives
        // extract without it.
        ZipFile archiveFile = new ZipFile(originZipArchive);
        if (archiveFile.isEncrypted()) {
            WLLog.debug_d(TAG, "该压缩包是加密的需要使用密码解压");
            archiveFile.setPassword(unZipPwd.toCharArray());
        }
        // File headers are only logged for debugging.
        for (FileHeader entry : archiveFile.getFileHeaders()) {
            WLLog.debug_d(TAG, "fileHeader:" + entry.getFileName());
        }
        archiveFile.extractAll(mSRSoUnzipDir.getAbsolutePath());

        // The library named by loadSoName must sit directly in the unzip folder; otherwise an
        // IllegalStateException reaches the caller's catch and is reported as an unzip failure.
        final String loadSoName = remoteEntity.getLoadSoName();
        File loadSoFile = new File(mSRSoUnzipDir, loadSoName);
        if (!loadSoFile.exists()) {
            throw new IllegalStateException(WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_missing_load_so));
        }
        // Only top-level ".so" files are recorded; files in subfolders are not part of the local
        // info.
        File[] files = mSRSoUnzipDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".so");
            }
        });

        // listFiles returns null when the folder cannot be listed; an empty match list passes and
        // produces empty lists.
        if (files == null) {
            throw new IllegalStateException(WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_missing_so));
        }


        // Paths and MD5s are joined in the same order so index i pairs them: a.so and b.so give
        // "/d/a.so,/d/b.so" and "m1,m2".
        StringBuffer soPathString = new StringBuffer();
        StringBuffer soMd5String = new StringBuffer();
        final int length = files.length;
        for (int i = 0; i < length; i++) {
            File soFile = files[i];
            soPathString.append(soFile.getAbsolutePath());
            soMd5String.append(WLCGFileUtils.getFileMD5ToString(soFile));
            if (i < length - 1) {
                soPathString.append(LOCAL_SOINFO_SPLIT);
                soMd5String.append(LOCAL_SOINFO_SPLIT);
            }
        }
        LocalSuperResolutionSoInfo localInfo = new LocalSuperResolutionSoInfo();
        localInfo.setVersion(remoteEntity.getRemoteSoVersion());
        localInfo.setLoadSoName(remoteEntity.getLoadSoName());
        localInfo.setSoParendDir(mSRSoUnzipDir.getAbsolutePath());
        localInfo.setSoFileList(soPathString.toString());
        localInfo.setSoFileMD5List(soMd5String.toString());
        // The field is updated before the file write, so the following model request uses the new
        // info even if saving fails.
        mLocalSuperResolutionSoInfo = localInfo;
        try {
            // The same path, tenant key and encryption modes as initLocalSuperResolutionSoInfo, so
            // the next request can read this record back.
            File localSoInfoFile = new File(mContext.getFilesDir(), String.format("superScript/%s/superSoInfo.txt", mTenantKey));
            if (localSoInfoFile.exists()) {
                localSoInfoFile.delete();
            }
            WLCGFileUtils.writeInfo2File(localSoInfoFile,
                    WLCGSignUtils.encryptByAES(WLCGGsonUtils.toJSONString(localInfo), mTenantKey,
                            EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.LOCAL_ENCRYPT_DECRYPT));
        } catch (Exception e) {
            WLLog.e(TAG, "gen localSRSoInfo file has exception: ", e);
        }
        // The download folder is deleted after its archive; it is removed only if nothing else
        // remains in it.
        if (delSRSoDownload) {
            try {
                originZipArchive.delete();
                mSRSoDownloadDir.delete();
            } catch (Exception e) {
                WLLog.e(TAG, "删除SRSo file has exception: ", e);
            }
        }
    }

    /**
     * Affects only later request calls; a request already running is not changed.
     */
    @Override
    public void canRequestSrSo(boolean canRequestSrSo) {
        this.canRequestSrSo = canRequestSrSo;
    }

    /**
     * Returns the latest loaded or unzipped record, or null if neither has happened yet.
     */
    public LocalSuperResolutionSoInfo getLocalSuperResolutionSoInfo() {
        return mLocalSuperResolutionSoInfo;
    }
}
