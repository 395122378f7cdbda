/*
 * Downloads ad resources to local files on a fixed pool of four threads and reports outcomes
 * through the DownloadDispatcher notify methods. startDownload records each new URL in a shared
 * in-flight set and queues a DownloadTask, which fetches the resource with a three-minute timeout,
 * copies the body to the target path, and then releases the URL so it can be requested again.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mimo_1011.xorcodec.XorCodec;

public class ResourceDownloader extends DownloadDispatcher {
    private static final String logTag =
            XorCodec.decodeString(new byte[]{}, "");

    /**
     * 单次下载的超时时间
     */
    public static final int downloadTimeout = TimeUtils.MINUTE * 3;
    private Context context;
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * URLs with a download queued or running; synchronized because startDownload adds to it on the
     * caller's thread while worker threads remove from it.
     */
    private Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<String>());

    public ResourceDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Returns the live set itself, which DownloadTask uses in its finally block.
     */
    public static Set<String> getDownloadingUrls(ResourceDownloader resourceDownloader) {
        return resourceDownloader.downloadingUrls;
    }

    @Override
    public void startDownload(String resourceUrl, String path, @NonNull CacheConfig mimoAdCacheConfig) {
        // A URL already in flight, or an empty path, is dropped without any notification.
        if (!downloadingUrls.contains(resourceUrl) && !TextUtils.isEmpty(path)) {
            downloadingUrls.add(resourceUrl);
            executor.execute(new DownloadTask(resourceUrl, path, mimoAdCacheConfig));
        }
    }

    public class DownloadTask implements Runnable {
        private String url;
        private String filePath;
        @NonNull
        private CacheConfig callback;

        public DownloadTask(String url, String filePath, @NonNull CacheConfig mimoAdCacheConfig) {
            this.url = url;
            this.filePath = filePath;
            this.callback = mimoAdCacheConfig;
        }

        @Override
        public void run() {
            // 构建请求
            HttpRequest httpRequest = HttpRequest.create(url, callback.getUpId(), true);
            HttpConnector httpConnector = new HttpConnector();
            // Blocks this worker thread for up to downloadTimeout (three minutes); a null or
            // unsuccessful response takes the failure branch below.
            HttpResponse2 response = httpConnector.executeWithTimeout(httpRequest, downloadTimeout);
            if (response != null && response.isSuccessful()) {
                // 下载成功
                InputStream inputStream = response.getInputStream();
                if (inputStream != null) {
                    // 响应成功，写到文件系统
                    FileOutputStream fileOutputStream = null;
                    try {
                        // 复制到本地
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // API 26+ streams straight to the path, replacing any existing file;
                            // older versions copy through a buffer until read returns -1.
                            Files.copy(inputStream, Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            byte[] buffer = new byte[8 * 1024];
                            fileOutputStream = new FileOutputStream(filePath);
                            int byteCount; // 每次读取的字节数，用于写入文件流
                            // 循环读取数据从网络流写入文件流
                            while ((byteCount = inputStream.read(buffer, 0, 1024)) != -1) {
                                fileOutputStream.write(buffer, 0, byteCount);
                            }
                        }
                    } catch (Exception e) {
                        SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, "") + e.getMessage()
                                + XorCodec.decodeString(new byte[]{}, "") + url);
                        // Failure is reported with code -1 plus a diagnosis entry under the
                        // request's upId; the return skips notifySuccess while the finally block
                        // still runs.
                        notifyFailed(url, -1);
                        DiagnosisHelper.addResult(callback.getUpId(),
                                DiagnosisResult2.createFromThrowable(DiagnosisStep.KEY_EXCEPTION_WHEN_DOWNLOAD_TO_FILE, e));
                        return;
                    } finally {
                        StreamUtils.closeQuietly(fileOutputStream);
                        StreamUtils.closeQuietly((Closeable) inputStream);
                        // Cleanup runs after both a completed copy and the exception return: both
                        // streams are closed and the URL is released.
                        Set<String> downloadingUrls = getDownloadingUrls(ResourceDownloader.this);
                        if (downloadingUrls != null && !downloadingUrls.isEmpty()) {
                            downloadingUrls.remove(url);
                        }
                    }
                } else {
                    // With no body to write, the URL is released here and control still reaches
                    // notifySuccess below.
                    downloadingUrls.remove(url);
                }
                notifySuccess(url, callback);
            } else {
                // Log detail depends on what is known: nothing extra when there is no response,
                // status code and URL when the message is empty, and the message as well
                // otherwise.
                if (response == null) {
                    SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, ""));
                } else if (TextUtils.isEmpty(response.getMessage())) {
                    SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, "") + response.getStatusCode()
                            + XorCodec.decodeString(new byte[]{}, "") + url);
                } else {
                    SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, "") + response.getStatusCode()
                            + XorCodec.decodeString(new byte[]{}, "") + response.getMessage()
                            + XorCodec.decodeString(new byte[]{}, "") + url);
                }
                // Removing before notifyFailed lets a listener call startDownload again for the
                // same URL without it being dropped as a duplicate.
                downloadingUrls.remove(url);
                notifyFailed(url, -1);
            }
        }
    }
}
