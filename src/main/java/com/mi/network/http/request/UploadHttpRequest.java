/*
 * Sends one multipart form POST that carries plain parameters plus any number of files, and
 * reports progress per file and across all files. TBuilder collects MultipartFile entries.
 * addRequestParams wraps each file body in a CountingRequestBody with this request as its
 * listener, so onProgress is called back as bytes are written. onProgress keeps a byte count per
 * file, a running sum and a count of files that have started. It forwards these figures to the
 * listener given to enqueue and to a static set of listeners shared by all upload requests. UI
 * listeners are reached through a Runnable handed to InternalNetworking.post.
 */
package com.mi.network.http.request;

import java.util.concurrent.ConcurrentHashMap;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.data.MultipartFile;
import com.mi.network.exception.NetResponseException;
import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.OnHttpListener;
import com.mi.network.http.OnUiUploadListener;
import com.mi.network.http.OnUploadListener;
import com.mi.network.http.OnUploadProgressListener;
import com.mi.network.http.custom.CountingRequestBody;
import com.mi.network.internal.InternalNetworking;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @description: 多文件上传请求（multipart/form-data），回调单个文件进度和总进度
 */
public class UploadHttpRequest extends HttpRequest implements CountingRequestBody.Listener {

    /**
     * Sum of the latest byte count of every file part. It stays in step with fileBytesWritten
     * because only the difference from each part's previous count is added.
     */
    private long filesByteWritten = 0;
    /**
     * Bytes written so far for each file part, so a part written again replaces its earlier count.
     */
    private final Map<MultipartFile, Long> fileBytesWritten = new IdentityHashMap<>();
    /**
     * Sum of getLength over all files, accumulated in addRequestParams, so it is zero until the
     * body has been built.
     */
    private long filesTotalLength = 0;

    /**
     * Set in enqueue when the listener also implements OnUploadListener; it is called on whatever
     * thread invokes onProgress.
     */
    private OnUploadListener<?> uploadListener;
    /**
     * Set in enqueue when the listener also implements OnUiUploadListener; its calls are wrapped
     * in a Runnable and passed to InternalNetworking.post.
     */
    private OnUiUploadListener<?> uiUploadListener;
    /**
     * Static, so a listener added through any instance receives progress from every upload request
     * until it is removed. The concurrent key set allows adds and removes while another thread is
     * iterating.
     */
    private static final Set<OnUploadProgressListener> progressSet = ConcurrentHashMap.newKeySet();
    /**
     * Counts distinct files that have reported progress at least once, not files that have
     * finished.
     */
    private int current = 0;
    /**
     * Fixed at construction from the size of the list.
     */
    private final int total;
    /**
     * This is the builder's own list object, not a copy, so files added to the builder later
     * appear here but are not counted in total.
     */
    private final List<MultipartFile> multipartFiles;
    /**
     * Holds files in the order of their first progress report; listeners receive this live list
     * itself.
     */
    private final List<MultipartFile> alreadyUploadedList = Collections.synchronizedList(new ArrayList<>());

    public UploadHttpRequest(TBuilder<?, ?> builder) {
        super(builder);
        this.multipartFiles = builder.multipartFiles;
        // Example: adding three files gives total 3, and current then rises from 1 to 3 as each
        // file starts sending.
        this.total = multipartFiles.size();
    }

    @Override
    public void addRequestParams(@NonNull Request.Builder builder,
                                    @NonNull HashMap<String, Object> params) {
        // 创建RequestBody
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // 添加参数键值对
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of failing.
            // Parameters are added before any file part.
            multipartBuilder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }

        // 添加多文件上传
        for (MultipartFile multipartFile : multipartFiles){
            // OkHttp reads the file when the body is written, not at this point.
            RequestBody requestFileBody = RequestBody.create(multipartFile.getContentType(), multipartFile.getFile());
            // Lengths are summed in the same loop, so the total covers exactly the parts added.
            filesTotalLength += multipartFile.getLength();
            // The wrapper reports the bytes of this part back to onProgress, tagged with its
            // MultipartFile.
            CountingRequestBody countingRequestBody = new CountingRequestBody(requestFileBody, multipartFile, this);
            multipartBuilder.addFormDataPart(multipartFile.getKey(),
                    multipartFile.getFileName(), countingRequestBody);
        }
        // The method is always POST, and the one multipart body carries both the params and the
        // files.
        builder.post(multipartBuilder.build());
    }

    // ---#### 上传事件监听器 #### --//

    @Override
    public <ENTITY> void enqueue(OnHttpListener<ENTITY> httpListener) {
        // A listener may implement both interfaces and then gets both callbacks. One that
        // implements neither clears the fields, so a listener left over from an earlier enqueue on
        // this instance is no longer called.
        if(httpListener instanceof OnUploadListener){
            this.uploadListener = (OnUploadListener<?>) httpListener;
        } else {
            this.uploadListener = null;
        }

        if(httpListener instanceof OnUiUploadListener){
            this.uiUploadListener = (OnUiUploadListener<?>) httpListener;
        } else {
            this.uiUploadListener = null;
        }
        // Listeners are stored before delegating, so they are already in place when progress
        // starts arriving.
        super.enqueue(httpListener);
    }

    /**
     * bytesWritten replaces this file's earlier count in the running total. bytesWritten against fileLength gives this
     * file's own progress.
     */
    @Override
    public void onProgress(@NonNull final MultipartFile multipartFile,
                           long perBytesWritten, long bytesWritten, long fileLength) {
        // 记录已开始上传的文件, 避免重复计数, 并且计算上传进度
        // 总进度基于所有文件, 而不是某个文件本身
        Long previousBytesWritten = fileBytesWritten.put(multipartFile, bytesWritten);
        // Example: a 100-byte part reports 40, then 100. The first call adds 40, because there is
        // no earlier value, and the second adds 100 - 40 = 60, giving 100 rather than 140.
        // IdentityHashMap matches parts by reference.
        this.filesByteWritten += bytesWritten - (previousBytesWritten == null ? 0 : previousBytesWritten);

        // 文件的进度
        final float progress = InternalNetworking.calculateProgress(bytesWritten, fileLength);

        // 检查
        if (!alreadyUploadedList.contains(multipartFile)) {
            // On the first report for a file, the file joins the list and current goes up once,
            // however many calls follow.
            alreadyUploadedList.add(multipartFile);
            current++;
        }
        // 所有文件的总进度
        final float totalProgress = InternalNetworking.calculateProgress(this.filesByteWritten, filesTotalLength);

        // Called directly, on the same thread that invoked onProgress.
        if(uploadListener != null){
            uploadListener.onProgress(alreadyUploadedList, multipartFile,
                    progress, current, total, totalProgress);
        }

        if(uiUploadListener != null){
            // The Runnable reads current and the shared list when it runs, so those may be ahead
            // of this call's figures; progress and totalProgress are captured final values.
            InternalNetworking.post(new Runnable() {
                @Override
                public void run() {
                    uiUploadListener.onProgress(alreadyUploadedList, multipartFile, progress,
                            current, total, totalProgress);
                }
            });
        }

        // Every registered listener, whichever request added it, receives this request's progress.
        for (OnUploadProgressListener listener : progressSet) {
            listener.onProgress(alreadyUploadedList, multipartFile, progress,
                    current, total, totalProgress);
        }
    }

    /**
     * Null is ignored. The set holds each listener only once, so adding it twice keeps a single
     * entry.
     */
    public void addProgressListener(final OnUploadProgressListener listener) {
        if (listener == null) {
            return;
        }
        progressSet.add(listener);
    }

    /**
     * Null is ignored, and removing a listener that was never added has no effect.
     */
    public void removeProgressListener(OnUploadProgressListener listener) {
        if (listener == null) {
            return;
        }
        progressSet.remove(listener);
    }

    /**
     * Concrete builder; each override below only forwards to the superclass and restates the
     * return type.
     */
    public static class Builder extends TBuilder<UploadHttpRequest.Builder, UploadHttpRequest>{

        public Builder(@NonNull HttpRequestProvider httpRequestProvider,
                       @NonNull String url) {
            super(httpRequestProvider, url);
        }

        @Override
        public UploadHttpRequest toRequest() {
            // The new request takes this builder's file list by reference.
            return new UploadHttpRequest(this);
        }

        @Override
        public UploadHttpRequest.Builder addMultipartFiles(List<MultipartFile> multipartFiles) {
            return super.addMultipartFiles(multipartFiles);
        }

        @Override
        public UploadHttpRequest.Builder addMultipartList(List<File> fileList) {
            return super.addMultipartList(fileList);
        }

        @Override
        public UploadHttpRequest.Builder setClient(OkHttpClient client) {
            return super.setClient(client);
        }

        @Override
        public UploadHttpRequest.Builder setConverterFactory(HttpResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public UploadHttpRequest.Builder setInterceptor(HttpRequestInterceptor interceptor) {
            return super.setInterceptor(interceptor);
        }

        @Override
        public UploadHttpRequest.Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        @Override
        public UploadHttpRequest.Builder addHeader(String key, Object value) {
            return super.addHeader(key, value);
        }

        @Override
        public UploadHttpRequest.Builder addParams(String key, Object value) {
            return super.addParams(key, value);
        }

        @Override
        public UploadHttpRequest.Builder addPathParams(String key, Object value) {
            return super.addPathParams(key, value);
        }

        @Override
        public UploadHttpRequest.Builder addHeader(HashMap<String, Object> headers) {
            return super.addHeader(headers);
        }

        @Override
        public UploadHttpRequest.Builder addMultipart(@NonNull File file) {
            return super.addMultipart(file);
        }

        @Override
        public UploadHttpRequest.Builder addParams(HashMap<String, Object> params) {
            return super.addParams(params);
        }

        @Override
        public UploadHttpRequest.Builder addPathParams(HashMap<String, Object> pathParams) {
            return super.addPathParams(pathParams);
        }

        @Override
        public UploadHttpRequest.Builder addMultipart(String name, @NonNull File file) {
            return super.addMultipart(name, file);
        }

        @Override
        public UploadHttpRequest.Builder addMultipart(@NonNull MultipartFile multipartFile) {
            return super.addMultipart(multipartFile);
        }

        @Override
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> listener) {
            super.enqueue(listener);
        }

        @Override
        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> dataType) throws NetResponseException {
            return super.execute(dataType);
        }
    }

    /**
     * Collects the file parts. T is the concrete builder returned for chaining, and R is the
     * request that gets built.
     */
    public static abstract class TBuilder<T extends TBuilder<?, ?>, R extends UploadHttpRequest>
            extends HttpRequest.Builder<T, R> {

        public final List<MultipartFile> multipartFiles = new ArrayList<>();

        public TBuilder(@NonNull HttpRequestProvider httpRequestProvider,
                        @NonNull String url) {
            super(httpRequestProvider, url);
        }

        /**
         * 参数名使用默认
         * @param file 上传的文件
         */
        public T addMultipart(@NonNull File file) {
            // The single-argument MultipartFile constructor supplies the field name.
            MultipartFile multipartFile = new MultipartFile(file);
            this.multipartFiles.add(multipartFile);
            return (T) this;
        }

        public T addMultipartFiles(List<MultipartFile> multipartFiles) {
            // Null or empty input is ignored; the given MultipartFile objects are added as they
            // are.
            if(multipartFiles != null && !multipartFiles.isEmpty()){
                this.multipartFiles.addAll(multipartFiles);
            }
            return (T) this;
        }

        public T addMultipartList(List<File> fileList) {
            if(fileList != null && !fileList.isEmpty()){
                for (File file : fileList) {
                    // Each File gets its own new MultipartFile built the same way as in
                    // addMultipart(File).
                    MultipartFile multipartFile = new MultipartFile(file);
                    this.multipartFiles.add(multipartFile);
                }
             }
            return (T) this;
        }

        /**
         * @param name 参数名
         * @param file 上传的文件
         */
        public T addMultipart(String name, @NonNull File file) {
            // name is passed to MultipartFile together with the file.
            MultipartFile multipartFile = new MultipartFile(name, file);
            this.multipartFiles.add(multipartFile);
            return (T) this;
        }

        public T addMultipart(@NonNull MultipartFile multipartFile) {
            // Added as given, with no null check.
            this.multipartFiles.add(multipartFile);
            return (T) this;
        }
    }
}
