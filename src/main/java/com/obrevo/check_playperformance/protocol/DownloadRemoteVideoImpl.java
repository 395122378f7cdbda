/*
 * Fetches a test video described by a RemoteVideoInfo into a checkPlay_cache folder under the app
 * cache dir and reports the outcome to a DownloadRemoteVideoListener. The public download first
 * reuses an existing cache file when it is accessible and, if required, passes the MD5 check.
 * Otherwise it checks free space, points the shared FileDownload instance at the folder and starts
 * the private download. Download callbacks verify the finished file the same way. Each failure
 * there goes through downloadError, which either schedules another attempt after 1000 ms or
 * reports onFail.
 */
package com.obrevo.check_playperformance.protocol;

import android.app.Application;
import android.util.Log;

import com.obrevo.check_playperformance.entity.RemoteVideoInfo;
import com.obrevo.check_playperformance.listener.DownloadRemoteVideoListener;
import com.obrevo.check_playperformance.listener.ProxyDownloadListener;
import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.FileDownload;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTryAgainUtils;
import com.obrevo.utils.log.WLLog;

import java.io.File;

public class DownloadRemoteVideoImpl implements DownloadRemoteVideoProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("dwloadRemoteH265");
    /**
     * Retry bookkeeping shared by every attempt of this instance. It is created once in the
     * constructor and this class never resets it, so a second call to the public download
     * continues from the count already used.
     */
    public WLCGTryAgainUtils mWLCGTryAgainUtils;
    /**
     * taskTag and url are both set to the address from RemoteVideoInfo, so the same string
     * identifies the FileDownload task, is the request URL and is handed to the proxy listener.
     */
    public String taskTag;
    public String url;
    public Application mApplication;
    public RemoteVideoInfo mRemoteVideoInfo;

    /**
     * Stored by the public download and read by every later callback and retry, so that method
     * must run before any of them.
     */
    public DownloadRemoteVideoListener mDownloadRemoteVideoListener;
    /**
     * Built from the MIME type with each slash replaced by an underscore, e.g. video/hevc gives
     * checkPlay_video_hevc.dat. Each type therefore has one fixed cache file that a later call can
     * reuse and that every retry requests again.
     */
    public String downloadFileName;

    public DownloadRemoteVideoImpl() {
        WLLog.d(TAG, "create");
        mWLCGTryAgainUtils = new WLCGTryAgainUtils("DownloadRemoteVideo", 2);

    }

    /**
     * Failure path for the download callbacks. While the helper allows it, this records an attempt
     * and posts download(false) after 1000 ms, so onDownloadStart is not sent again. Otherwise it
     * passes code and message to onFail. Setup failures (-1011, -1012) call onFail directly and
     * are never retried.
     */
    private void downloadError(int code, String error) {
        WLLog.w(TAG, "downloadError:" + error);
        //下载失败后有限次重新尝试下载
        if (mWLCGTryAgainUtils.canTryAgain()) {
            mWLCGTryAgainUtils.doTryAgain();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    download(false);
                }
            };
            Log.i(TAG, "network is not connected,will retry download after 1000ms,current retry download count = " + mWLCGTryAgainUtils.getCurrentTryCount());
            WLCGConfigUtils.postDelay(r, 1000);
        } else {
            WLLog.w(TAG, "download fail,will return downloadError");
            mDownloadRemoteVideoListener.onFail(code, error);
        }
    }


    @Override
    public void download(Application application, RemoteVideoInfo info, DownloadRemoteVideoListener l) {
        this.mApplication = application;
        this.mRemoteVideoInfo = info;
        this.mDownloadRemoteVideoListener = l;
        // info must not be null, since its toString and getMimeType are called before any check.
        WLLog.d(TAG, "" + mRemoteVideoInfo.toString());
        downloadFileName = "checkPlay_" + mRemoteVideoInfo.getMimeType().replaceAll("/", "_") + ".dat";
        WLLog.d(TAG, "downloadFileName = " + downloadFileName);
        File remotePluginCacheDir = new File(application.getCacheDir(), "checkPlay_cache");
        boolean isCreateSuccess = WLCGFileUtils.createDir(remotePluginCacheDir);
        if (!isCreateSuccess) {
            WLLog.w(TAG, "create remotePluginCacheDir fail!!" + remotePluginCacheDir.getAbsolutePath());
            mDownloadRemoteVideoListener.onFail(-1011, "create playH265 cache dir failed:" + remotePluginCacheDir.getAbsolutePath());
            return;
        }
        //判断缓存文件是否可使用
        File cacheFile = new File(remotePluginCacheDir, downloadFileName);
        // An accessible cached file counts as success with no network use when MD5 checking is
        // off. With checking on, a mismatch falls through to a fresh download instead of failing.
        boolean isFileAccessable = WLCGFileUtils.isAccessableFile(cacheFile);
        if (isFileAccessable) {
            WLLog.d(TAG, "cache file is accessable");
            boolean needCheckMD5 = mRemoteVideoInfo.isCheckMD5();
            if (!needCheckMD5) {
                //不校验md5
                mDownloadRemoteVideoListener.onDownloadSuccess(cacheFile, mRemoteVideoInfo);
                return;
            } else {
                boolean isCheckMD5Success = WLCGFileUtils.checkMd5(cacheFile, mRemoteVideoInfo.getMd5());
                if (isCheckMD5Success) {
                    mDownloadRemoteVideoListener.onDownloadSuccess(cacheFile, mRemoteVideoInfo);
                    return;
                } else {
                    WLLog.d(TAG, "cache file check fail,will download new file ");
                }
            }
        } else {
            WLLog.d(TAG, "cache file is not accessable,will download new file ");
        }


        //下载目录空间是否足够 需求:100M
        long needSpace = 100 * 1024 * 1024;
        // needSpace is 100 * 1024 * 1024 = 104,857,600 bytes, and the int product fits before
        // widening to long. A folder reporting 50 MB free fails with -1012. This check is reached
        // only when the cache could not be used.
        long availableInternalMemorySize = WLCGFileUtils.getAvailableSpace(remotePluginCacheDir.getAbsolutePath());
        if (needSpace > availableInternalMemorySize) {
            mDownloadRemoteVideoListener.onFail(-1012, "cache H265 video space not enough!");
            return;
        }

        // The folder is set on the shared FileDownload instance, so it has to be set before the
        // request is built in download(true).
        FileDownload.getInstance().setFolder(remotePluginCacheDir.getAbsolutePath());
        url = taskTag = mRemoteVideoInfo.getAddress();
        download(true);
    }

    /**
     * Starts one transfer attempt. isFirstDownload is true only when called from the public
     * download, so onDownloadStart fires once per request, while retries pass false and reuse the
     * same tag, url and file name.
     */
    private void download(boolean isFirstDownload) {
        WLLog.d(TAG, "start download:" + mWLCGTryAgainUtils.getCurrentTryCount());
        //download
        FileDownload.getInstance().request(taskTag, url)
                //本地缓存文件名字 固定
                .fileName(downloadFileName)
                .register(new ProxyDownloadListener(taskTag) {
                    // Every override calls super first so the proxy listener still sees each event
                    // before the outer listener is told.
                    @Override
                    public void onStart(Progress progress) {
                        super.onStart(progress);
                        if (isFirstDownload) {
                            mDownloadRemoteVideoListener.onDownloadStart();
                        }
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        super.onProgress(progress);
                        // Progress is forwarded on every attempt, retries included.
                        mDownloadRemoteVideoListener.onDownloadProgress(progress.fraction);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        super.onFinish(file, progress);
                        WLLog.d(TAG, "download finish:" + file.getAbsolutePath());
                        // Same checks as for the cached file. On an MD5 mismatch the file is
                        // deleted before -1403 is reported, with the delete result (true or false)
                        // appended to the message.
                        boolean isFileAccessable = WLCGFileUtils.isAccessableFile(file);
                        if (isFileAccessable) {
                            boolean needCheckMD5 = mRemoteVideoInfo.isCheckMD5();
                            if (!needCheckMD5) {
                                //不校验md5
                                mDownloadRemoteVideoListener.onDownloadSuccess(file, mRemoteVideoInfo);
                                return;
                            }
                            boolean isCheckMD5Success = WLCGFileUtils.checkMd5(file, mRemoteVideoInfo.getMd5());
                            if (isCheckMD5Success) {
                                mDownloadRemoteVideoListener.onDownloadSuccess(file, mRemoteVideoInfo);
                                return;
                            } else {
                                boolean delete = file.delete();
                                downloadError(-1403, "md5 verify error:" + delete);
                                return;
                            }
                        } else {
                            downloadError(-1013, "file can not access");
                        }


                    }


                    @Override
                    public void onError(Progress progress) {
                        super.onError(progress);
                        // A null exception yields an empty message, and -1015 still goes through
                        // the retry path.
                        downloadError(-1015, progress.exception == null ? "" : progress.exception.toString());

                    }
                })
                .save()
                .start();
    }

}
