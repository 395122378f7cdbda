/*
 * Fetches a per-device super-resolution config, downloads and checks the model packages it lists,
 * and later decides whether a running game should start super-resolution with one of them.
 * request() derives the device key, the config URLs and the unzip password, then calls
 * requestConfig(). A successful reply is decrypted and filtered by genSuperResolutionInfo(), and
 * every listed package is downloaded in parallel. A CyclicBarrier waits for all downloads to end,
 * then checkSuperResolutionDownloadModels() verifies MD5s and unzips the good ones into
 * mSuperReslutionDownInfoList. When the game reports its parameters, parsePassSdkMsg() or
 * updateSelectSuperResolution() picks a model from that list and checkAndInitSR() either starts
 * the init protocol or tells the listener super-resolution is disabled.
 */
package com.obrevo.protocol.impl.srs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obrevo.entities.LocalSuperResolutionSoInfo;
import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.entities.SuperResolutionInfo;
import com.obrevo.entities.SuperResolutionResultEnum;
import com.obrevo.entities.SuperResolutionSpecEnum;
import com.obrevo.entities.SuperResolutionStep;
import com.obrevo.entities.WLCGSDKGameParam;
import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.FileDownload;
import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.listener.FileDownloadListener;
import com.obrevo.listener.OpenSuperResolutionListener;
import com.obrevo.listener.RequestSuperResolutionListener;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EnableSrEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTryAgainUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.entity.SdkPlatformEnum;
import com.eldanex.bridge.listener.WLCGListener;

import net.lingala.zip4j.ZipFile;

import net.lingala.zip4j.model.FileHeader;

import report.ErrorJsonFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import net.lingala.zip4j.exception.ZipException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import api.IGameAdapter;

import protocol.AppActivityStateProtocol;
import protocol.InitSuperResolutionProtocol;
import protocol.RequestSuperResolutionProtocol;

public class RequestSuperResolutionImpl implements RequestSuperResolutionProtocol {

    /**
     * Log tag shared by every message in this class.
     */
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("RequestSuperResolution");
    /**
     * Prefixed to the download URL to form the task tag, which names both the download task and
     * its listener.
     */
    public static final String TASK_TAG_PREFIX = "download_superscript_";

    /**
     * Receives the raw config reply in requestConfig before it is decrypted; set by request().
     */
    public RequestSuperResolutionListener mSuperResolutionListener;
    public Context mContext;
    public String mTenantKey;
    public String mGameId;
    /**
     * Progress marker moved forward at each stage (request, decrypt, parse, download, check) and
     * logged by the public methods, so a log shows how far the pipeline got.
     */
    public SuperResolutionStep mSuperResolutionStep = SuperResolutionStep.pre;
    //paas原始数据返回是否支持超分
    public boolean mHasSre = false;
    /**
     * Stays null until parsePassSdkMsg runs; doSuperResolutionResize treats null as "called before
     * the game started".
     */
    public Integer mSupportSre = null;
    /**
     * Spec parsed from the game parameters, matched against each downloaded model's spec in
     * parsePassSdkMsg.
     */
    public SuperResolutionSpecEnum mSuperResolutionSpecEnum = SuperResolutionSpecEnum.NULL;
    //选中的超分模型
    public SuperReslutionDownInfo mSelectSuperReslutionDownInfo;

    //客户端系统版本+分档值
    public String mLocalKey;
    //端侧超分so信息
    public LocalSuperResolutionSoInfo mLocalSuperResolutionSoInfo;

    /**
     * Directory that packages are extracted into; set by checkDir and read when the barrier action
     * unzips.
     */
    public File mSuperResolutionUnzipDir;

    /**
     * MD5 of the device fingerprint plus ".html"; the last path segment of both config URLs.
     */
    public String mConfigSuffix;
    public String mMainUrl;
    public String mBackUpUrl;
    /**
     * Format string with one %s that takes a model's package address to build its download URL.
     */
    public String mCdnDownUrl;

    /**
     * Replaced in request() by an MD5 of a fixed literal; it is used only when a zip reports
     * itself as encrypted.
     */
    public String unZipPwd = "";
    /**
     * Built per config reply with one party for each model; every download must end in exactly one
     * await() before the check runs.
     */
    public CyclicBarrier mDownCyclicBarrier;
    public File mSuperResolutionDownloadDir;
    /**
     * Written from download callbacks, which are not posted to the main thread, so the map is
     * synchronized; a null value marks a model whose download gave up.
     */
    public Map<SuperResolutionInfo, File> mDownloadResultList = Collections.synchronizedMap(new HashMap<>());
    /**
     * Only models that passed MD5 and unzip; superResolutionEnable and the model selection read
     * this list.
     */
    public List<SuperReslutionDownInfo> mSuperReslutionDownInfoList = new ArrayList<>();

    /**
     * Retry counter for the config request; a single retry moves from the main URL to the backup
     * URL.
     */
    public WLCGTryAgainUtils mRequestTryAgain;

    /**
     * Start times used only to log how long the config request and the downloads took.
     */
    public long requestConfigStartTime;
    public long downloadStartTime;


    /**
     * Performs a GET for the encrypted config and, on success, starts the whole download phase; on
     * failure it either retries once on the backup URL or reports the failure.
     */
    private void requestConfig(String url) {
        WLLog.debug_d(TAG, "doRequest:" + url);
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().get(url, new ResponseSuccessFulCallback() {
            @Override
            public void onCallbackSuccess(Call call, String response) {
                WLLog.d(TAG, "requestSRModelInfos success "+(System.currentTimeMillis() - requestConfigStartTime));
                // The listener gets the raw encrypted reply before any parsing, so it is called
                // even when the config later turns out to be unusable.
                mSuperResolutionListener.onSuccess(response);

                List<SuperResolutionInfo> superResolutionInfos = genSuperResolutionInfo(response);
                // A null or empty list means decrypt, parse or version filtering already reported
                // the reason; nothing is downloaded.
                if (superResolutionInfos == null || superResolutionInfos.isEmpty()) {
                    return;
                }
                if (!checkDir()) {
                    return;
                }

                // The barrier needs one await per model. With three models, the third download to
                // finish (or give up) runs this action on its own thread, so the MD5 check and
                // unzip happen once, after all results are in the map.
                mDownCyclicBarrier = new CyclicBarrier(superResolutionInfos.size(), new Runnable() {
                    @Override
                    public void run() {
                        WLLog.d(TAG, "CyclicBarrier-------end" + (System.currentTimeMillis() - downloadStartTime));
                        // Step is set before and after the check so a log taken during unzip shows
                        // check_download.
                        mSuperResolutionStep = SuperResolutionStep.check_download;
                        checkSuperResolutionDownloadModels();
                        mSuperResolutionStep = SuperResolutionStep.end;
                    }
                });

                // The barrier must exist before any download starts, because a fast callback calls
                // await on it.
                mSuperResolutionStep = SuperResolutionStep.download;
                downloadStartTime = System.currentTimeMillis();
                for (SuperResolutionInfo info : superResolutionInfos) {
                    // Each model gets its own retry counter, so a failure of one package does not
                    // use up another package's retry.
                    WLCGTryAgainUtils tryAgainUtils = new WLCGTryAgainUtils(info.getSuperResolutionName(), 1);
                    downloadSuperResolutionFile(info, tryAgainUtils);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // The first failure sends the same request to the backup URL; the second ends in a
                // report with the config name in the message.
                if (mRequestTryAgain.canTryAgain()) {
                    mRequestTryAgain.doTryAgain();
                    mSuperResolutionStep = SuperResolutionStep.request_backup;
                    requestConfig(mBackUpUrl);
                } else {
                    WLLog.d(TAG, "requestSRModelInfos fail "+(System.currentTimeMillis() - requestConfigStartTime));
                    mSuperResolutionStep = SuperResolutionStep.request_fail;
                    JSONObject jsonObject = ErrorJsonFactory.buildErrorJson(errCode, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_request_failed, mConfigSuffix), errMsg);
                    WLCGStartService.getInstance().reportEvent(6434, jsonObject.toString());
                }
            }
        });
    }

    /**
     * Creates the download and unzip directories under the app's files dir, nested by tenant,
     * trimmed game id and local key; for example tenant "t1", game "567" and key "30200000" give
     * superScript/t1/567/30200000/download and .../unzip. Returns false and reports event 6430 if
     * either cannot be made.
     */
    private boolean checkDir() {
        mSuperResolutionStep = SuperResolutionStep.check_dir;
        //创建下载目录
        Exception ex = null;
        boolean makeResult;
        String downloadPath = String.format("superScript/%s/%s/%s/download", mTenantKey, mGameId, mLocalKey);
        File file = new File(mContext.getFilesDir(), downloadPath);
        // An existing directory counts as success; mkdirs is tried only when it is absent.
        makeResult = file.exists();
        // The field is set before the check so the error message below can print the path even on
        // failure.
        mSuperResolutionDownloadDir = file;
        if (!file.exists()) {
            try {
                makeResult = file.mkdirs();
            } catch (Exception e) {
                ex = e;
                e.printStackTrace();
            }
        }

        if (!makeResult) {
            WLLog.e(TAG, mSuperResolutionDownloadDir.getAbsolutePath() + "----mkdirs fail");
            JSONObject jsonObject = ErrorJsonFactory.buildExceptionJson(-1011, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_create_download_dir_failed, mSuperResolutionDownloadDir.getAbsolutePath()), ex);
            WLCGStartService.getInstance().reportEvent(6430, jsonObject.toString());
            return false;
        }

        //创建解压目录
        String unzipPath = String.format("superScript/%s/%s/%s/unzip", mTenantKey, mGameId, mLocalKey);
        File fileUnZip = new File(mContext.getFilesDir(), unzipPath);
        // The same exists-then-mkdirs rule as above, reusing makeResult and ex for the unzip
        // directory.
        makeResult = fileUnZip.exists();
        mSuperResolutionUnzipDir = fileUnZip;
        if (!fileUnZip.exists()) {
            try {
                makeResult = fileUnZip.mkdirs();
            } catch (Exception e) {
                ex = e;
                e.printStackTrace();
            }
        }

        if (!makeResult) {
            WLLog.e(TAG, mSuperResolutionUnzipDir.getAbsolutePath() + "----mkdirs fail");
            JSONObject jsonObject = ErrorJsonFactory.buildExceptionJson(-1011, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_create_unzip_dir_failed, mSuperResolutionUnzipDir.getAbsolutePath()), ex);
            WLCGStartService.getInstance().reportEvent(6430, jsonObject.toString());
            return false;
        }
        return true;
    }

    /**
     * Runs as the barrier action once every model has a result. Each entry ends one of three ways:
     * null file reports a download failure, an MD5 mismatch deletes the file and reports, and a
     * matching MD5 is unzipped and added to the usable list.
     */
    private void checkSuperResolutionDownloadModels() {
        for (Map.Entry<SuperResolutionInfo, File> entry : mDownloadResultList.entrySet()) {
            SuperResolutionInfo key = entry.getKey();
            File value = entry.getValue();
            if (value != null) {
                String fileMD5 = WLCGFileUtils.getFileMD5ToString(value);
                if (!TextUtils.equals(fileMD5, key.getPackageMd5())) {
                    // The delete happens inside the log string, so a bad package is removed
                    // whether or not logging is enabled.
                    WLLog.e(TAG, "onFinish check md5 fail：fileMD5=" + fileMD5 + ",infoMD5=" + key.getPackageMd5() + " [" + value.getAbsolutePath() + "]del=" + value.delete());
                    JSONObject jsonObject = ErrorJsonFactory.buildErrorJson(-1403, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_model_md5_verify_failed,fileMD5,WLCGGsonUtils.toJSONString(key)), "");
                    WLCGStartService.getInstance().reportEvent(6431, jsonObject.toString());
                } else {
                    try {
                        // An unzip error skips only this model; the loop goes on with the rest.
                        File unZipSuperResolutionFile = unZipSuperResolutionFile(value, mSuperResolutionUnzipDir, unZipPwd);
                        mSuperReslutionDownInfoList.add(new SuperReslutionDownInfo(key, unZipSuperResolutionFile));
                    } catch (Exception e) {
                        e.printStackTrace();
                        JSONObject jsonObject = ErrorJsonFactory.buildExceptionJson(-1402, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_unzip_model_failed, WLCGGsonUtils.toJSONString(key)), e);
                        WLCGStartService.getInstance().reportEvent(6431, jsonObject.toString());
                    }
                }
            } else {
                JSONObject jsonObject = ErrorJsonFactory.buildErrorJson(107, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_download_model_failed,WLCGGsonUtils.toJSONString(key)), "");
                WLCGStartService.getInstance().reportEvent(6431, jsonObject.toString());
            }
        }
    }

    /**
     * Starts one package download whose callbacks record the result in mDownloadResultList and
     * then wait on the shared barrier; a failure first uses the model's retry before giving up.
     */
    private void downloadSuperResolutionFile(SuperResolutionInfo superResolutionInfo, WLCGTryAgainUtils tryAgain) {
        WLLog.d(TAG, "start downloadSuperResolutionFile " + tryAgain.getCurrentTryCount());
        // The package address fills the %s in mCdnDownUrl, so it is appended after the host and a
        // slash.
        String url = String.format(mCdnDownUrl, superResolutionInfo.getPackageAddress());
        // The same URL always yields the same tag, which the retry reuses for its new request.
        String tag = TASK_TAG_PREFIX + url;
        FileDownloadListener fileDownloadListener = new FileDownloadListener(tag) {
            @Override
            public void onError(final Progress progress) {
                super.onError(progress);
                if (tryAgain.canTryAgain()) { //重试一次
                    tryAgain.doTryAgain();
                    Runnable runnable = () -> {
                        downloadSuperResolutionFile(superResolutionInfo, tryAgain);
                    };
                    // With a network the retry starts at once; without one it is delayed so that
                    // it does not fail straight away.
                    if (NetworkFactory.getInstance().isNetworkConnected()) {
                        WLLog.i(TAG, "will retry download,current retry download count = " + tryAgain.getCurrentTryCount());
                        runnable.run();
                    } else {
                        WLLog.i(TAG, "network is not connected,will retry download after "+WLCGSDKConstants.Time.DOWNLOAD_SUPER_SCRIPT_RETRY_DELAY_TIME+"ms,current retry download count = " + tryAgain.getCurrentTryCount());
                        WLCGConfigUtils.postDelay(runnable, WLCGSDKConstants.Time.DOWNLOAD_SUPER_SCRIPT_RETRY_DELAY_TIME);
                    }
                } else {
                    WLLog.w(TAG, "stop!already retry download count = " + tryAgain.getCurrentTryCount());
                    // A null value marks the model as failed for the check step, and the await
                    // still counts this model's party so the barrier can trip.
                    mDownloadResultList.put(superResolutionInfo, null);
                    try {
                        mDownCyclicBarrier.await();
                    } catch (BrokenBarrierException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish(final File file, final Progress progress) {
                super.onFinish(file, progress);
                // The map entry must be written before await, because the last await runs the
                // check that reads the map.
                mDownloadResultList.put(superResolutionInfo, file);
                try {
                    mDownCyclicBarrier.await();
                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Downloads into the download directory, with callbacks kept off the main thread so the
        // blocking await does not stall the UI.
        FileDownload.getInstance().request(tag, url)
                .folder(mSuperResolutionDownloadDir.getAbsolutePath())
                .postOnMainThread(false)
                .register(fileDownloadListener)
                .save()
                .start();
    }

    /**
     * Decrypts the config with the tenant key, takes the "superInfo" object's entry for mLocalKey
     * as a JSON array of models, and drops any model whose package version differs from the local
     * library version. Each failure reports a reason and returns null.
     */
    private List<SuperResolutionInfo> genSuperResolutionInfo(String superResolutionEncryptConfig) {
        mSuperResolutionStep = SuperResolutionStep.decrypt;
        Exception ex = null;
        String resultDec = null;
        try {
            resultDec = WLCGSignUtils.decryptByAES(superResolutionEncryptConfig, mTenantKey, EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.DECRYPT_DATA_FROM_PAAS);
        } catch (Exception e) {
            ex = e;
            e.printStackTrace();
        }
        WLLog.debug_d(TAG, "解密超分配置=" + resultDec);
        // A decrypt exception and an empty result are treated alike; both give error -1401.
        if (TextUtils.isEmpty(resultDec)) {
            //二级超分配置解密失败
            JSONObject jsonObject = ErrorJsonFactory.buildExceptionJson(-1401, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_request_result_decrypt_failed, superResolutionEncryptConfig), ex);
            WLCGStartService.getInstance().reportEvent(6430, jsonObject.toString());
            return null;
        }

        mSuperResolutionStep = SuperResolutionStep.parse_json;
        List<SuperResolutionInfo> list = null;
        try {
            JSONObject result = new JSONObject(resultDec);
            JSONObject superInfoJson = result.optJSONObject("superInfo");
            // If "superInfo" is missing, this throws inside the try and ends in the same
            // not-supported report below as an absent key.
            String value = superInfoJson.optString(mLocalKey);
            if (!TextUtils.isEmpty(value)) {
                list = WLCGGsonUtils.parseArray(value, SuperResolutionInfo.class);
            } else {
                WLLog.d(TAG, mLocalKey + " SuperInfo is null!!!");
            }
        } catch (Exception e) {
            ex = e;
            e.printStackTrace();
        }

        if (list == null || list.isEmpty()) {
            //超分配置找不到-不支持超分
            JSONObject jsonObject = ErrorJsonFactory.buildExceptionJson(-1400,WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_not_support_because_sr_config_not_contains,resultDec,mLocalKey), ex);
            WLCGStartService.getInstance().reportEvent(6430, jsonObject.toString());
            return null;
        }
        // Filtering only happens when local library info was passed to request(); with none, every
        // listed model is kept.
        if (mLocalSuperResolutionSoInfo != null) {
            String localSoVersion = mLocalSuperResolutionSoInfo.getVersion();
            Iterator<SuperResolutionInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                SuperResolutionInfo next = iterator.next();
                // For example, a local version "2.1" keeps only entries whose package version is
                // exactly "2.1"; each one removed is reported on its own.
                if (!TextUtils.equals(localSoVersion, next.getPackageVer())) {
                    iterator.remove();
                    WLLog.d(TAG, "超分模型[" + next.getPackageVer() + "]跟超分so[" + localSoVersion + "]版本不匹配 ");
                    //从接口拿到的超分配置和端侧so的版本不匹配。
                    JSONObject jsonObject = ErrorJsonFactory.buildExceptionJson(-1400, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_model_not_compare_srso, WLCGGsonUtils.toJSONString(next), WLCGGsonUtils.toJSONString(mLocalSuperResolutionSoInfo)), ex);
                    WLCGStartService.getInstance().reportEvent(6430, jsonObject.toString());
                }
            }
        }
        return list;
    }


    /**
     * Extracts the whole archive into unzipPath and returns the file of the last non-directory
     * entry in the archive's header list; an archive with only directories throws ZipException.
     */
    private File unZipSuperResolutionFile(File file, File unzipPath, String unZipPwd) throws Exception {
        ZipFile zFile = new ZipFile(file);
        File modelFile = null;
        try {
            // The password is set only for encrypted archives; plain archives extract without it.
            if (zFile.isEncrypted()) {
                WLLog.debug_d(TAG, "该压缩包是加密的需要使用密码解压");
                zFile.setPassword(unZipPwd.toCharArray());
            }
            // All entries are extracted before the headers are read, so the returned path already
            // exists on disk.
            zFile.extractAll(unzipPath.getAbsolutePath());

            List<FileHeader> fileHeaderList = zFile.getFileHeaders();
            for (FileHeader fh : fileHeaderList) {
                if (!fh.isDirectory()) {
                    WLLog.d(TAG, "unZip succes:" + fh.getFileName());
                    modelFile = new File(unzipPath, fh.getFileName());
                }
            }
        } finally {
            // The archive is closed even when extraction throws, and the exception still goes to
            // the caller.
            zFile.close();
        }

        if (modelFile == null) {
            throw new ZipException(
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_unzip_model_failed_no_modelfile,file.getName())
            );
        }
        return modelFile;
    }


    /**
     * Starts a fresh request: clears earlier results, derives the game id, local key, password and
     * URLs, and sends the first config request to the main URL.
     */
    @Override
    public void request(Context context, String tenantKey, String gameId, LocalSuperResolutionSoInfo localSuperResolutionSoInfo, RequestSuperResolutionListener listener) {
        WLLog.d(TAG, "request start..." + tenantKey + " " + gameId);
        resetData();
        this.mLocalSuperResolutionSoInfo = localSuperResolutionSoInfo;
        // A new counter for each request, so an earlier request's retry does not carry over.
        mRequestTryAgain = new WLCGTryAgainUtils("RequestSuperResolution", 1);
        mSuperResolutionListener = listener;
        mContext = context;
        mTenantKey = tenantKey;
        mGameId = gameId;
        // Ids longer than six characters keep the last six, with leading zeros stripped. For
        // example "1234000567" becomes "000567" and then "567"; "1000000" becomes "000000" and
        // then an empty string.
        if (mGameId.length() > 6) {
            mGameId = mGameId.substring(mGameId.length() - 6);
            while (mGameId != null && mGameId.length() >= 1 && mGameId.startsWith("0")) {
                mGameId = mGameId.substring(1);
            }
        }
        String superResolutionZipPwd = "WLModel123";
        unZipPwd = WLCGSignUtils.md5EncodeContent(superResolutionZipPwd);

        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        String css = String.valueOf(200000);
        // Android API level followed by a fixed "200000"; API 30 gives "30200000". This key
        // selects the config entry and names the cache directories.
        mLocalKey = (sdkVersion + css);
        WLLog.d(TAG, "genSuperInfo,locakKey=" + mLocalKey);

        // Brand, model and hardware are lower-cased so the fingerprint, and with it the config
        // name, does not depend on letter case.
        String brand = Build.BRAND.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        String hardWare = Build.HARDWARE.toLowerCase();
        StringBuffer buffer = new StringBuffer();
        buffer.append(mTenantKey);
        buffer.append(mGameId);
        buffer.append(brand);
        buffer.append(model);
        buffer.append(hardWare);
        WLLog.d(TAG, "info->" + buffer.toString());

        // The MD5 of tenant, trimmed game id and device strings gives each device and game its own
        // config file name.
        String fullContentMd5 = WLCGSignUtils.md5FromContent(buffer.toString());

        mConfigSuffix = fullContentMd5 + ".html";
        // Which host constants are used depends on the platform check; in both branches the config
        // and model downloads use the same main host.
        if (SdkPlatformEnum.create("ARM") == SdkPlatformEnum.CLOUD_GENSHIN) {
            mMainUrl = String.format("%s/super-resolution/white/%s",WLCGSDKUrlConstant.PING_URL_MIHOYO,mConfigSuffix);
            mBackUpUrl = String.format("%s/super-resolution/white/%s",WLCGSDKUrlConstant.PING_URL_MIHOYO_BACKUP,mConfigSuffix);
            mCdnDownUrl = WLCGSDKUrlConstant.PING_URL_MIHOYO + "/%s"; //用来拼接模型文件的完整url
        } else {
            mMainUrl = String.format("%s/super-resolution/white/%s",WLCGSDKUrlConstant.PING_URL,mConfigSuffix);
            mBackUpUrl = String.format("%s/super-resolution/white/%s",WLCGSDKUrlConstant.PING_URL_BACKUP,mConfigSuffix);
            mCdnDownUrl = WLCGSDKUrlConstant.PING_URL + "/%s"; //用来拼接模型文件的完整url
        }
        // The start time is set just before the request so the success and fail logs measure only
        // this request.
        mSuperResolutionStep = SuperResolutionStep.request_main;
        requestConfigStartTime = System.currentTimeMillis();
        requestConfig(mMainUrl);
    }

    /**
     * Returns the live list, not a copy; it fills in on a download thread when the barrier trips.
     */
    @Override
    public List<SuperReslutionDownInfo> getSuperResolutionDownInfoList() {
        return mSuperReslutionDownInfoList;
    }

    /**
     * Clears per-request and per-game state, including downloaded models; directories, URLs and
     * the password stay until request() sets them again.
     */
    @Override
    public void resetData() {
        mSuperResolutionSpecEnum = SuperResolutionSpecEnum.NULL;
        mHasSre = false;
        mSupportSre = null;
        mSelectSuperReslutionDownInfo = null;
        mSuperResolutionStep = SuperResolutionStep.pre;
        mDownloadResultList.clear();
        mSuperReslutionDownInfoList.clear();
        mLocalSuperResolutionSoInfo = null;
    }

    @Override
    public void onGameStart(GameSchemeEnum gameSchemeEnum) {

    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameResume() {

    }

    /**
     * Clears per-game choices and the game listener but keeps the downloaded models, so a later
     * game can reuse them without another request.
     */
    @Override
    public void onGameExit(boolean isForce) {
        mSuperResolutionSpecEnum = SuperResolutionSpecEnum.NULL;
        mHasSre = false;
        mSupportSre = null;
        mSelectSuperReslutionDownInfo = null;
        mWLCGListener = null;
    }

    /**
     * Takes the game's super-resolution parameters, reports them with the current model list,
     * picks the first downloaded model whose spec equals the requested spec, then decides whether
     * to initialize.
     */
    @Override
    public void parsePassSdkMsg(WLCGSDKGameParam wlcgsdkGameParam, IGameAdapter gameAdapter, WLCGListener listener) {
        WLLog.d(TAG, "parsePassSdkMsg,Step:" + mSuperResolutionStep.name());
        WLLog.debug_jsonLog(TAG, WLCGGsonUtils.toJSONString(wlcgsdkGameParam));
        mWLCGListener = listener;
        mHasSre = wlcgsdkGameParam.isHasSre();
        mSupportSre = wlcgsdkGameParam.getSre();
        String srs = wlcgsdkGameParam.getSrs();
        mSuperResolutionSpecEnum = SuperResolutionSpecEnum.create(srs);
        // If downloads are still running, this list may be empty or partial, and no model will
        // match.
        List<SuperReslutionDownInfo> superResolutionDownInfoList = getSuperResolutionDownInfoList();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sre", mSupportSre);
            jsonObject.put("srs", srs);
            jsonObject.put("srInfos", WLCGGsonUtils.toJSONString(superResolutionDownInfoList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WLCGStartService.getInstance().reportEvent(6432, jsonObject.toString());
        // The first match wins; if none matches, mSelectSuperReslutionDownInfo keeps its earlier
        // value.
        for (SuperReslutionDownInfo model : superResolutionDownInfoList) {
            //查找已经下载的模型中与超分规格相符的模型
            if (mSuperResolutionSpecEnum == SuperResolutionSpecEnum.create(model.getSuperResolutionInfo().getSuperResolutionSpec())) {
                mSelectSuperReslutionDownInfo = model;
                break;
            }
        }
        checkAndInitSR(gameAdapter, listener);
    }

    /**
     * True only when at least one model passed MD5 and unzip and the app is not in multi-window
     * mode; the multi-window case is also reported.
     */
    @Override
    public boolean superResolutionEnable() {
        WLLog.d(TAG, "superResolutionEnable,Step:" + mSuperResolutionStep.name());
        boolean superResolutionEnable = !mSuperReslutionDownInfoList.isEmpty();
        if (superResolutionEnable) {
            // If the activity-state service is absent, multi-window is not checked and the result
            // follows the model list alone.
            AppActivityStateProtocol appActivityStateProtocol = WLCGProtocolService.getService(AppActivityStateProtocol.class);
            if (appActivityStateProtocol != null && appActivityStateProtocol.isInMultiWindowMode()) {
                JSONObject jsonObject = ErrorJsonFactory.buildErrorJson(-1803, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_not_support_because_int_splitwindow), "");
                WLCGStartService.getInstance().reportEvent(6430, jsonObject.toString());
                WLLog.w(TAG, "superResolutionEnable false 当前处于小窗模式，不能进行超分");
                superResolutionEnable = false;
            }
        }
        return superResolutionEnable;
    }

    @Override
    public void updateSelectSuperResolution(IGameAdapter gameAdapter, WLCGListener listener, int width, int height) {
        // Clearing first means no match leaves no model selected, and checkAndInitSR then reports
        // that no model is available.
        mSelectSuperReslutionDownInfo = null;
        List<SuperReslutionDownInfo> superResolutionDownInfoList = getSuperResolutionDownInfoList();
        for (SuperReslutionDownInfo downInfo : superResolutionDownInfoList) {
            SuperResolutionInfo superInfo = downInfo.getSuperResolutionInfo();
            String currentRes = width + "x" + height;
            if (TextUtils.equals(currentRes, superInfo.getStreamResolution())) {
                mSelectSuperReslutionDownInfo = downInfo;
                break;
            }
        }
        checkAndInitSR(gameAdapter, listener);
    }

    @Override
    public void doSuperResolutionResize(boolean openResizeTexture, OpenSuperResolutionListener listener) {
        WLLog.d(TAG, "getSuperResolutionInfoResizeString,Step:" + mSuperResolutionStep.name());
        if (mSupportSre == null) {
            listener.error(-1, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_call_sr_call_not_support_before_startgame));
            return;
        }
        if (mSupportSre != SuperResolutionResultEnum.SUPPORT.value) {
            // mHasSre separates the platform saying no from a platform that sent no support flag
            // at all; the two get different messages.
            if (mHasSre) {
                listener.error(-1, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_call_sr_not_support_because_paas_return_false));
            } else {
                listener.error(-1, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_call_sr_not_support_because_paas_notsupport));
            }
            return;
        }
        if (mSelectSuperReslutionDownInfo == null) {
            listener.error(-1, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_call_sr_not_support_because_no_model));
            return;
        }
        boolean needResize = false;
        SuperResolutionInfo superResolutionInfo = mSelectSuperReslutionDownInfo.getSuperResolutionInfo();
        String gameResolution = superResolutionInfo.getGameResolution().toLowerCase();
        String streamResolution = superResolutionInfo.getStreamResolution().toLowerCase();

        // For example game "1920x1080" and stream "1280x720" give needResize true; equal strings
        // give false.
        if (!TextUtils.equals(gameResolution, streamResolution)) {
            needResize = true;
        }
        int width;
        int height;

        //解析分辨率信息
        String[] split = streamResolution.split("x");
        if (split == null || split.length != 2) {
            String msg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_call_sr_not_support_because_resolution_error, streamResolution);
            listener.error(-1, msg);
            // The game listener is told only when a resize texture was asked for and a game
            // listener has been stored.
            if (openResizeTexture && mWLCGListener != null) {
                //通知游戏分辨率解析出现异常
                mWLCGListener.startGameInfo(6450, msg);
            }
            return;
        }
        try {
            width = Integer.parseInt(split[0]);
            height = Integer.parseInt(split[1]);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resize_width", width);
            jsonObject.put("resize_height", height);
            jsonObject.put("open_resize_texture", openResizeTexture);
            listener.success(needResize, jsonObject.toString());
        } catch (NumberFormatException | JSONException e) {
            e.printStackTrace();
            // A JSON error is only printed; the listener gets no callback in that case.
            if (e instanceof NumberFormatException) {
                String msg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_call_sr_not_support_because_resolution_error, streamResolution);
                listener.error(-1, msg);
                if (openResizeTexture && mWLCGListener != null) {
                    //通知游戏分辨率解析出现异常
                    mWLCGListener.startGameInfo(6450, msg);
                }
            }
        }
    }

    @Override
    public SuperReslutionDownInfo getSelectSuperResolutionDownInfo() {
        WLLog.d(TAG, "getSelectSuperResolutionDownInfo,Step:" + mSuperResolutionStep.name());
        return mSelectSuperReslutionDownInfo;
    }

    /**
     * Set by parsePassSdkMsg and cleared by onGameExit; doSuperResolutionResize uses it to tell
     * the game about a bad resolution.
     */
    public WLCGListener mWLCGListener;

    /**
     * Starts super-resolution through the init protocol only when the platform supports it and the
     * selected model's resolutions meet the limits; otherwise sends event 6449 with a disable flag
     * and the reason to the listener.
     */
    private void checkAndInitSR(IGameAdapter adapter, WLCGListener listener) {
        String reason = "";
        boolean needInitSuperResolution = false;
        if (mSupportSre == SuperResolutionResultEnum.SUPPORT.value) {//支持超分
            if (mSelectSuperReslutionDownInfo == null) {
                reason = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_no_available_model);
            } else {
                //检查分辨率
                SuperResolutionInfo superResolutionInfo = mSelectSuperReslutionDownInfo.getSuperResolutionInfo();
                if (superResolutionInfo == null) {
                    reason = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_no_available_model2);
                } else {
                    // Both values are lower-cased before splitting, so an upper-case "X" separator
                    // works.
                    String gameResolution = superResolutionInfo.getGameResolution().toLowerCase();
                    String streamResolution = superResolutionInfo.getStreamResolution().toLowerCase();
                    //这种方式最结实，不管用户传什么分辨率过来，都不会出错
                    String[] splitGameResolution = gameResolution.split("x");
                    String[] splitStreamResolution = streamResolution.split("x");
                    try {
                        int gameWidth = Integer.parseInt(splitGameResolution[0]);
                        int gameHeight = Integer.parseInt(splitGameResolution[1]);
                        int streamWidth = Integer.parseInt(splitStreamResolution[0]);
                        int streamHeight = Integer.parseInt(splitStreamResolution[1]);
                        // The stream must not be larger than the game in either dimension: game
                        // "1280x720" with stream "1920x1080" is rejected.
                        if (gameWidth < streamWidth || gameHeight < streamHeight) {
                            //游戏分辨率小于流分辨率，不支持超分
                            reason = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_resolution_config_error, gameResolution, streamResolution);;
                        } else if (streamWidth % 16 != 0 || streamWidth * streamHeight > 1080 * 1920) {
                            //不是16的倍数和超过最大值也是超分的约束条件
                            reason = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_resolution_config_error, gameResolution, streamResolution);
                        } else {
                            //分辨率条件满足初始化
                            needInitSuperResolution = true;
                        }
                    } catch (Exception e) {
                        // A missing "x" leaves a one-element array, so index 1 throws here and
                        // ends as the same resolution error.
                        e.printStackTrace();
                        reason = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_resolution_config_error, gameResolution, streamResolution);
                    }
                }
            }
            // Only the supported-but-unusable cases report event 6436; the platform-unsupported
            // branch goes straight to the listener message.
            if (!needInitSuperResolution) {
                WLCGStartService.getInstance().reportEvent(6436, reason);
            }
        } else {
            reason = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_not_support_because_paas_return_false);
        }

        if (needInitSuperResolution) {
            InitSuperResolutionProtocol initSuperResolutionProtocol = WLCGProtocolService.getService(InitSuperResolutionProtocol.class);
            // If no init service is registered, nothing happens and the listener is not told.
            if (initSuperResolutionProtocol != null) {
                initSuperResolutionProtocol.init(adapter, listener,mLocalSuperResolutionSoInfo,mSelectSuperReslutionDownInfo);
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("enableSuperResolution", EnableSrEnum.DISABLE.value);
                jsonObject.put("msg", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.startGameInfo(6449, jsonObject.toString());
            }
        }
    }
}
