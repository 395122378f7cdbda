/*
 * Stand-in for the KS3 object-storage SDK (com.ksyun.ks3, not served by any registry). The storage
 * service can't be had: putObject uploads the file with an HTTP PUT to a server of this machine's
 * choosing, path-style (<base>/<bucket>/<key>), signed with the Date and Authorization headers that
 * the ServerDateAuthListener gives, and tells the handler how it went. The system property
 * "ks3.server.base" sets <base> (else the backend's "tinygame.server.base", else
 * http://127.0.0.1:8090); the endpoint that the app sets is kept but not dialled.
 */
package com.ksyun.ks3.services;

import android.content.Context;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.HttpMethod;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.request.PutObjectRequest;
import com.ksyun.ks3.util.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import http.HttpHeader;

public class Ks3Client {
    private static final String DEFAULT_BASE = "http://127.0.0.1:8090";

    private final ServerDateAuthListener authListener;
    private final Context context;
    private String endpoint;
    private Ks3ClientConfiguration configuration = Ks3ClientConfiguration.getDefaultConfiguration();

    public Ks3Client(ServerDateAuthListener authListener, Context context) {
        this.authListener = authListener;
        this.context = context;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public Ks3ClientConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Ks3ClientConfiguration configuration) {
        this.configuration = configuration != null ? configuration : Ks3ClientConfiguration.getDefaultConfiguration();
    }

    /** Runs on the calling thread until the upload has ended; the handler hears it on its own thread. */
    public void putObject(PutObjectRequest request, PutObjectResponseHandler handler) {
        handler.post(handler::onTaskStart);
        HttpURLConnection connection = null;
        try {
            File file = request.getFile();
            if (request.getBucket() == null || request.getKey() == null || file == null || !file.isFile()) {
                handler.post(() -> handler.onTaskFailure(0,
                        new Ks3Error("InvalidArgument", "bucket, key and a readable file are required"), null, null, null));
                return;
            }
            HttpMethod method = request.getHttpMethod() != null ? request.getHttpMethod() : HttpMethod.PUT;
            String contentType = request.getContentType() != null ? request.getContentType() : "application/octet-stream";
            String contentMd5 = Md5Utils.md5AsBase64(file);
            AuthResult auth = authListener != null
                    ? authListener.onCalculateAuthWithServerDate(method.name(), contentMd5, contentType, null,
                    request.getBucket(), request.getKey())
                    : null;

            String base = System.getProperty("ks3.server.base", System.getProperty("tinygame.server.base", DEFAULT_BASE));
            URL url = new URL(base + "/" + request.getBucket() + "/" + request.getKey());
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(configuration.getConnectionTimeoutMs());
            connection.setReadTimeout(configuration.getSocketTimeoutMs());
            connection.setRequestMethod(method.name());
            // the body is buffered, not streamed: the JVM's HTTP client sends a buffered PUT again
            // on a new connection when a kept-alive one turns out closed, as a phone's does
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (contentMd5 != null) {
                connection.setRequestProperty("Content-MD5", contentMd5);
            }
            if (request.getCannedAcl() != null) {
                connection.setRequestProperty("x-kss-acl", request.getCannedAcl().toString());
            }
            if (auth != null) {
                if (auth.date != null) {
                    connection.setRequestProperty("Date", auth.date);
                }
                if (auth.authorization != null) {
                    connection.setRequestProperty("Authorization", auth.authorization);
                }
            }

            long total = Math.max(1L, file.length());
            long sent = 0L;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    double progress = sent * 100.0 / total;
                    handler.post(() -> handler.onTaskProgress(progress));
                }
            }

            int status = connection.getResponseCode();
            HttpHeader[] headers = headersOf(connection);
            if (status >= 200 && status < 300) {
                handler.post(() -> handler.onTaskSuccess(status, headers));
            } else {
                String body = readFully(connection.getErrorStream());
                Ks3Error error = new Ks3Error(String.valueOf(status), connection.getResponseMessage());
                handler.post(() -> handler.onTaskFailure(status, error, headers, body, null));
            }
        } catch (IOException e) {
            handler.post(() -> handler.onTaskFailure(0, null, null, null, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            handler.post(handler::onTaskFinish);
        }
    }

    private static HttpHeader[] headersOf(HttpURLConnection connection) {
        List<HttpHeader> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                headers.add(new HttpHeader(entry.getKey(), value));
            }
        }
        return headers.toArray(new HttpHeader[0]);
    }

    private static String readFully(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
