/*
 * Downloads an HTTP response body into a file under a required directory and returns the result as
 * a File, an absolute path String or a Download record, depending on the type the caller asks for.
 * Both enqueue and execute build the OkHttp call, check the directory, pass the response through
 * interceptResponse and then call writeToFile. writeToFile picks the file name, streams the body
 * in chunks and reports progress after each chunk. Progress goes to the caller's download listener
 * on the network thread, to a UI listener through InternalNetworking.post, and to a static set of
 * listeners shared by all instances.
 */
package com.mi.network.http.request;

import java.util.concurrent.ConcurrentHashMap;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.data.Download;
import com.mi.network.exception.NetResponseException;
import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.OnDownloadListener;
import com.mi.network.http.OnDownloadProgressListener;
import com.mi.network.http.OnHttpListener;
import com.mi.network.http.OnUiDownloadListener;
import com.mi.network.internal.InternalNetworking;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The http request of down load file.
 */
public class DownloadHttpRequest extends HttpRequest {
    /**
     * This is the largest number of bytes taken per read. Each read that returns data triggers one
     * round of progress callbacks.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Pattern for the fallback file name, used when neither a preset name nor a guessed name is
     * available.
     */
    private static final String DATE_FILE_NAME = "yyyyMMdd_HHmmssSSS";
    /**
     * The set is static, so a listener added through any instance receives progress from every
     * download in the process. Because it is a concurrent set, listeners can be added or removed
     * while a download is iterating over it.
     */
    private static final Set<OnDownloadProgressListener> progressSet = ConcurrentHashMap.newKeySet();
    private final String directory;
    private final String fileName;
    private final String method;
    private final String mediaType;
    private final RequestBody requestBody;

    /**
     * Created on the first Download-typed write and then reused, so progress callbacks observe
     * this instance. The value finally returned is a separate object.
     */
    private Download downloading;

    public DownloadHttpRequest(TBuilder<?, ?> builder) {
        super(builder);
        directory = builder.directory;
        fileName = builder.fileName;
        method = builder.method;
        mediaType = builder.mediaType;
        requestBody = builder.requestBody;
    }

    /**
     * A name set through setFileName wins. Otherwise the name is guessed from the URL, the
     * Content-Disposition header and the preset mediaType. If that guess is empty, a timestamp
     * name is used.
     */
    @NonNull
    private String getDownloadFileName(@NonNull Response response) {
        if (!TextUtils.isEmpty(fileName)) {
            // Manual setting of file name priority
            return fileName;
        }
        String contentDisposition = response.headers().get("Content-Disposition");
        // This local variable hides the fileName field. From here on, fileName refers to the
        // guessed name.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mediaType);
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        return new SimpleDateFormat(DATE_FILE_NAME, Locale.getDefault()).format(new Date());
    }

    /**
     * Result by requested type: File gives the file itself, String gives its absolute path, and
     * Download gives the shared downloading record. Any other type closes the body and throws code
     * -1007.
     */
    private <ENTITY> ENTITY writeToFile(@NonNull Response response, ResponseBody responseBody, Type dataType, OnHttpListener<ENTITY> listener) throws IOException {
        String fileName = getDownloadFileName(response);
        File file = new File(directory, fileName);
        Object result = file;
        boolean isDownload = false;
        if (!File.class.equals(dataType)) {
            if (String.class.equals(dataType)) {
                result = file.getAbsolutePath();
            } else if (Download.class.equals(dataType)) {
                isDownload = true;
                if (downloading == null) {
                    downloading = new Download();
                }
                downloading.setFile(file);
                downloading.setState(Download.STATE_DOWNLOADING);
                result = downloading;
            } else {
                // The body is closed here because the throw happens before the try/finally below,
                // which would otherwise release it.
                responseBody.close();
                throw new NetResponseException(-1007,
                        "DownloadHttpRequest only support File,String,Download type.");
            }
        }
        // The two checks are independent, so a listener that implements both interfaces gets both
        // the direct callbacks and the posted ones.
        OnDownloadListener<ENTITY> downloadListener = null;
        OnUiDownloadListener<ENTITY> uiListener = null;
        if (listener instanceof OnDownloadListener) {
            downloadListener = (OnDownloadListener<ENTITY>) listener;
        }
        if (listener instanceof OnUiDownloadListener) {
            uiListener = (OnUiDownloadListener<ENTITY>) listener;
        }
        // ResponseBody reports -1 when the length is unknown. That value is clamped to 0 before it
        // is passed to calculateProgress as the total.
        long count = responseBody.contentLength();
        if (count < 0) {
            count = 0;
        }

        long readProgress = 0L;
        Source source = responseBody.source();
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            for (; ; ) {
                // Reads at most BUFFER_SIZE bytes straight into the sink's buffer. A result of -1
                // means the body is exhausted.
                long read = source.read(sink.buffer(), BUFFER_SIZE);
                if (read == -1) {
                    break;
                }
                // emit pushes the buffered bytes to the file before progress is reported, so the
                // file on disk already holds at least the bytes that have been counted.
                sink.emit();
                readProgress += read;
                // Progress is based on the running byte total, not on the size of this chunk.
                float progress = InternalNetworking.calculateProgress(readProgress, count);
                if (isDownload) {
                    if (downloading != null) {
                        downloading.setState(Download.STATE_DOWNLOADING);
                        downloading.setProgress(progress);
                    }
                }

                if (downloadListener != null) {
                    downloadListener.onProgress((ENTITY) result, progress);
                }
                if (uiListener != null) {
                    // These copies give the anonymous Runnable effectively final values. The
                    // callback runs later, so it may arrive after the file has been closed.
                    OnUiDownloadListener<ENTITY> finalUiListener = uiListener;
                    Object finalResult = result;
                    InternalNetworking.post(new Runnable() {
                        @Override
                        public void run() {
                            finalUiListener.onProgress((ENTITY) finalResult, progress);
                        }
                    });
                }
                // 总进度回调
                for (OnDownloadProgressListener progressListener : progressSet) {
                    // Global listeners always receive the File, whatever result type was
                    // requested, and they are called on the download thread.
                    progressListener.onProgress(file, progress);
                }
            }
            // Flushing before the close in finally means the last chunk is written when the loop
            // ends normally.
            sink.flush();
        } finally {
            // The file sink, the source and the body are all closed here, also when a read, an
            // emit or a listener throws.
            sink.close();
            source.close();
            responseBody.close();
        }

        // The returned Download is a new object in STATE_SUCCESS at progress 100, not the downloading
        // instance that the progress callbacks saw.
        if (isDownload) {
            // 返回默认完成的download
            Download download = new Download();
            // A fresh Download is returned in STATE_SUCCESS at 100. The shared downloading
            // instance is left in STATE_DOWNLOADING with its last progress.
            result = download;
            download.setFile(file);
            download.setState(Download.STATE_SUCCESS);
            download.setProgress(100f);
        }
        // This unchecked cast holds only because the type dispatch above matched the result to the
        // requested type.
        return (ENTITY) result;
    }

    @Override
    public void addRequestParams(@NonNull Request.Builder builder, @NonNull HashMap<String, Object> requestParams) {
        // Only the exact string "GET" puts the parameters on the URL. Any other method value sends
        // a POST with a body built from the parameters, the requestBody and the mediaType.
        if ("GET".equals(method)) {
            InternalNetworking.buildUrlRequest(builder, "GET", requestParams);
        } else {
            InternalNetworking.buildBodyRequest(builder, "POST", requestParams, requestBody, mediaType);
        }
    }

    @Override
    public <ENTITY> void enqueue(OnHttpListener<ENTITY> listener) {
        // The flag is never cleared in this class, so a second enqueue or execute on the same
        // instance fails here unless requestEnd or other code resets it.
        if (running) {
            throw new IllegalStateException("current LinkRequest is running.");
        }
        synchronized (this) {
            running = true;
        }

        OkHttpClient httpClient = getRealOkHttpClient();
        Request request = createRequest();
        requestStart();
        synchronized (this) {
            // The call is assigned under the instance lock, the same lock used for the running
            // flag.
            call = httpClient.newCall(request);
        }
        // A request marked canceled before its call existed still gets its call canceled here, so
        // OkHttp fails the call instead of completing it.
        if (canceled) {
            call.cancel();
        }
        // The directory is checked after requestStart, so this early return must call requestEnd
        // itself. The call is created but never enqueued.
        if (TextUtils.isEmpty(directory)) {
            callOnFailure(listener, new NetResponseException(-1001, "please set download directory first."));
            requestEnd();
            return;
        }

        // OkHttp runs these callbacks on its own worker threads, so writeToFile and the direct
        // progress callbacks run off the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    // Transport errors, cancellation among them, are reported as code -1020 with
                    // the IOException message.
                    callOnFailure(listener, new NetResponseException(-1020, e.getMessage()));
                } finally {
                    requestEnd();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // The interceptor sees the response before any file is created, and the body
                    // that is written comes from the response it returns.
                    response = interceptResponse(response);
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // The entity type is taken from the listener's generic parameter and
                        // decides whether a File, a String or a Download is produced.
                        Type dataType = InternalNetworking.getGenericType(listener);
                        ENTITY result = writeToFile(response, responseBody, dataType, listener);
                        callOnResponse(listener, result);
                    } else {
                        callOnFailure(listener, new NetResponseException(-1001, "response body is null."));
                    }
                } catch (Exception e) {
                    // writeToFile can only throw unchecked exceptions or IOException, so its -1007
                    // type error lands here and is reported as -1002 carrying the original
                    // message.
                    callOnFailure(listener, new NetResponseException(-1002, e.getMessage()));
                } finally {
                    requestEnd();
                }
            }
        });
    }

    @Override
    public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> dataType) throws NetResponseException {
        if (running) {
            throw new IllegalStateException("current HttpRequest is running.");
        }
        synchronized (this) {
            running = true;
        }

        OkHttpClient httpClient = getRealOkHttpClient();
        Request request = createRequest();
        requestStart();
        synchronized (this) {
            call = httpClient.newCall(request);
        }
        if (canceled) {
            call.cancel();
        }
        try {
            // This error is thrown inside the try block, so the catch below turns it into code
            // -1020 as well.
            if (TextUtils.isEmpty(directory)) {
                throw new NetResponseException(-1001, "please set download directory first.");
            }
            Response response = interceptResponse(call.execute());
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                Type type = InternalNetworking.getGenericType(dataType);
                // No listener is passed, so during execute only the static global listeners
                // receive progress.
                return writeToFile(response, responseBody, type, null);
            }
            throw new NetResponseException(-1001, "response body is null.");
        } catch (Throwable throwable) {
            // Every failure in this method, including the NetResponseException values thrown
            // above, is rethrown as code -1020 whose message is the inner throwable's toString.
            throw new NetResponseException(-1020, throwable.toString());
        } finally {
            requestEnd();
        }
    }

    /**
     * 添加进度监听, 关闭页面后需{@link #removeProgressListener(OnDownloadProgressListener)} 释放
     *
     * @param listener 进度监听
     */
    public void addProgressListener(OnDownloadProgressListener listener) {
        // A null listener is ignored and never placed in the shared set.
        if (listener == null) {
            return;
        }
        progressSet.add(listener);
    }

    /**
     * 移除进度监听
     *
     * @param listener 进度监听
     */
    public void removeProgressListener(OnDownloadProgressListener listener) {
        if (listener == null) {
            return;
        }
        // Removing the listener affects all instances, because the set is static.
        progressSet.remove(listener);
    }

    /**
     * The self type T lets each setter return the concrete builder. The public fields are copied
     * into the request by its constructor.
     */
    public static abstract class TBuilder<T extends TBuilder<?, ?>, R extends DownloadHttpRequest> extends HttpRequest.Builder<T, R> {

        /**
         * Defaults to GET. Only get() and post() switch it, but the field is public and can be set
         * directly.
         */
        public String method = "GET";
        public String directory;
        public String fileName;
        public String mediaType;
        public RequestBody requestBody;

        public TBuilder(HttpRequestProvider httpRequestProvider, String url) {
            super(httpRequestProvider, url);
        }

        public T setDirectory(String directory) {
            this.directory = directory;
            return (T) this;
        }

        /**
         * Stores the absolute path, so a relative File is resolved against the current working
         * directory at this point.
         */
        public T setDirectory(@NonNull File file) {
            this.directory = file.getAbsolutePath();
            return (T) this;
        }

        public T get() {
            this.method = "GET";
            return (T) this;
        }

        public T post() {
            this.method = "POST";
            return (T) this;
        }

        /**
         * 指定下载文件的名称
         *
         * @param name name
         * @return t
         */
        public T setFileName(String name) {
            // A non-empty name set here takes priority over any name from the response headers. An
            // empty string falls through to guessing.
            this.fileName = name;
            return (T) this;
        }

        /**
         * 预设媒体类型
         */
        public T setMediaType(String mediaType) {
            // The media type is used for the file name guess and, for non-GET requests, for
            // building the request body.
            this.mediaType = mediaType;
            return (T) this;
        }

        public T setRequestBody(RequestBody requestBody) {
            this.requestBody = requestBody;
            return (T) this;
        }
    }

    /**
     * Download http Builder
     */
    public static class Builder extends TBuilder<Builder, DownloadHttpRequest> {
        public Builder(HttpRequestProvider httpRequestProvider, String url) {
            super(httpRequestProvider, url);
        }

        /**
         * The overrides in this builder only narrow return types to DownloadHttpRequest.Builder
         * and forward to TBuilder.
         */
        @Override
        public DownloadHttpRequest.Builder get() {
            return super.get();
        }

        @Override
        public DownloadHttpRequest.Builder post() {
            return super.post();
        }

        @Override
        public DownloadHttpRequest.Builder setClient(OkHttpClient client) {
            return super.setClient(client);
        }

        @Override
        public DownloadHttpRequest.Builder setConverterFactory(HttpResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public DownloadHttpRequest.Builder setFileName(String name) {
            return super.setFileName(name);
        }

        @Override
        public DownloadHttpRequest.Builder setInterceptor(HttpRequestInterceptor interceptor) {
            return super.setInterceptor(interceptor);
        }

        @Override
        public DownloadHttpRequest.Builder setMediaType(String mediaType) {
            return super.setMediaType(mediaType);
        }

        @Override
        public DownloadHttpRequest.Builder setRequestBody(RequestBody requestBody) {
            return super.setRequestBody(requestBody);
        }

        @Override
        public DownloadHttpRequest.Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        @Override
        public DownloadHttpRequest toRequest() {
            // Each call builds a new DownloadHttpRequest. Because the running flag belongs to the
            // request, a fresh request can run even after an earlier one has started.
            return new DownloadHttpRequest(this);
        }

        @Override
        public DownloadHttpRequest.Builder addHeader(String key, Object value) {
            return super.addHeader(key, value);
        }

        @Override
        public DownloadHttpRequest.Builder addParams(String key, Object value) {
            return super.addParams(key, value);
        }

        @Override
        public DownloadHttpRequest.Builder addPathParams(String key, Object value) {
            return super.addPathParams(key, value);
        }

        @Override
        public DownloadHttpRequest.Builder setDirectory(String directory) {
            return super.setDirectory(directory);
        }

        @Override
        public DownloadHttpRequest.Builder addHeader(HashMap<String, Object> map) {
            return super.addHeader(map);
        }

        @Override
        public DownloadHttpRequest.Builder addParams(HashMap<String, Object> map) {
            return super.addParams(map);
        }

        @Override
        public DownloadHttpRequest.Builder addPathParams(HashMap<String, Object> map) {
            return super.addPathParams(map);
        }

        @Override
        public DownloadHttpRequest.Builder setDirectory(@NonNull File file) {
            return super.setDirectory(file);
        }

        /**
         * Delegates to the inherited builder logic. The override only exposes the generic
         * signature on this type.
         */
        @Override
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> listener) {
            super.enqueue(listener);
        }

        @Override
        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> dataType) throws NetResponseException {
            // The DataType argument decides the result type. Only File, String and Download are
            // accepted by the download path.
            return super.execute(dataType);
        }
    }
}
