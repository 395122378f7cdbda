package com.obrevo.file_downloader.base;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * One HTTP request of a file transfer: the url, the tag of the task and the extra headers. The
 * subclass builds the okhttp request for its method.
 */
public abstract class TransferRequest {

    public String url;
    public String tag;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public TransferRequest(String url) {
        this.url = url;
    }

    public TransferRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public TransferRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @param range first byte to fetch, or 0 for the whole file
     */
    public abstract Request generateRequest(long range);

    protected Request.Builder newBuilder(long range) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (range > 0) {
            builder.header("Range", "bytes=" + range + "-");
        }
        return builder;
    }
}
