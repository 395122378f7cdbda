/*
 * Implements HttpClient on HttpURLConnection: runs GET or POST requests with a connect and read
 * timeout, follows one 301 or 302 redirect, and wraps the result in HttpResponse2. A static
 * initializer installs a process-wide default HTTPS socket factory. That factory delegates to a
 * freshly initialized SSLContext and limits each SSL socket it creates to two enabled protocols.
 * Non-200 responses and exceptions are recorded through DiagnosisHelper, under keys chosen by
 * whether the request is a download. Exceptions produce a null result rather than propagating.
 * openConnection3 sets headers, method and timeouts, and for POST writes the form body before
 * connecting.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import mimo_1011.xorcodec.XorCodec;

public class HttpConnector implements HttpClient {

    /**
     * Passed as milliseconds to both the connect and the read timeout.
     */
    public static final int TIMEOUT = 3 * TimeUtils.SECOND;

    private static final String TAG = XorCodec.decodeString(new byte[]{}, "");

    static {
        // Runs once when the class loads and changes the default for every HttpsURLConnection in
        // the process, not only this class's; if setup throws, the trace is printed and the
        // platform default stays.
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                private SSLSocketFactory delegate;

                {
                    // Initializing with nulls uses the default key managers, trust managers and
                    // random source.
                    SSLContext context = SSLContext.getInstance(XorCodec.decodeString(new byte[]{}, ""));
                    context.init(null, null, null);
                    delegate = context.getSocketFactory();
                }

                @Override
                public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                    return configureSocket(delegate.createSocket(s, host, port, autoClose));
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    return configureSocket(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    return configureSocket(delegate.createSocket(host, port, localHost, localPort));
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    return configureSocket(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                    return configureSocket(delegate.createSocket(address, port, localAddress, localPort));
                }

                // Every createSocket overload passes through here; non-SSL sockets are returned
                // unchanged.
                private Socket configureSocket(Socket s) {
                    if (s instanceof SSLSocket) {
                        SSLSocket ssl = (SSLSocket) s;
                        ssl.setEnabledProtocols(new String[]{XorCodec.decodeString(new byte[]{}, ""), XorCodec.decodeString(new byte[]{}, "")});
                    }
                    return s;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HttpResponse2 execute(HttpRequest request) {
        // Uses the default TIMEOUT for both connecting and reading.
        return executeWithTimeout(request, TIMEOUT);
    }

    public HttpResponse2 executeWithTimeout(HttpRequest request, int timeout) {
        if (request == null) {
            return null;
        }
        try {
            String requestUrl = request.getUrl();
            HttpURLConnection connection = openConnection3(requestUrl, request, timeout);
            int respCode = connection.getResponseCode();
            String respMessage = connection.getResponseMessage();
            // Only one redirect is followed; a second redirect comes back as a non-200 response
            // and is recorded as such.
            if (respCode == 301 || respCode == 302) {
                String locationUrl = connection.getHeaderField(XorCodec.decodeString(new byte[]{}, ""));
                // The first connection is closed before the Location target is opened with the
                // same headers, method and body.
                connection.disconnect();
                SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, "") + respCode
                        + XorCodec.decodeString(new byte[]{}, "") + respMessage
                        + XorCodec.decodeString(new byte[]{}, "") + locationUrl + XorCodec.decodeString(new byte[]{}, ""));
                // A missing Location header leaves a null URL, which makes openConnection3 throw;
                // the catch block then records the exception and returns null.
                requestUrl = locationUrl;
                connection = openConnection3(requestUrl, request, timeout);
                respCode = connection.getResponseCode();
                respMessage = connection.getResponseMessage();
            }
            if (TextUtils.isEmpty(respMessage)) {
                SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, "") + respCode);
            } else {
                SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, "") + respCode
                        + XorCodec.decodeString(new byte[]{}, "") + respMessage);
            }
            // Only 200 counts as success; any other code, including other 2xx codes, is recorded
            // as a failure and returned without a body.
            if (respCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                // The content encoding is lower-cased before the token check, so the gzip wrapping
                // does not depend on header case.
                if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                    String savedDefault = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                    if (!TextUtils.isEmpty(savedDefault)) {
                        if (savedDefault.indexOf(XorCodec.decodeString(new byte[]{}, "")) >= 0) {
                            in = new GZIPInputStream(connection.getInputStream());
                        }
                    }
                }
                // The caller receives the live stream and must read and close it; the content
                // length may be -1 when the server sends none.
                return new HttpResponse2(respCode, respMessage, connection.getContentLength(), in);
            } else {
                if (request.isDownload()) {
                    DiagnosisHelper.addResult(request.getDiagnosisKey(), DiagnosisResult2.createWithCode(DiagnosisStep.KEY_FAIL_WHEN_DOWNLOAD_HTTP_STATUS_CODE_IS_NOT_200, respCode, respMessage));
                } else {
                    DiagnosisHelper.addResult(request.getDiagnosisKey(), DiagnosisResult2.createWithCode(DiagnosisStep.KEY_FAIL_WHEN_AD_SERVER_HTTP_STATUS_CODE_IS_NOT_200, respCode, respMessage));
                }
                // Failure responses carry the code and message but a length of 0 and no stream.
                return new HttpResponse2(respCode, respMessage, 0, null);
            }
        } catch (Exception e) {
            // request is non-null here because a null request returned earlier.
            if (request.isDownload()) {
                DiagnosisHelper.addResult(request.getDiagnosisKey(), DiagnosisResult2.createFromThrowable(DiagnosisStep.KEY_EXCEPTION_WHEN_PERFORM_DOWNLOAD_REQUEST, e));
            } else {
                DiagnosisHelper.addResult(request.getDiagnosisKey(), DiagnosisResult2.createFromThrowable(DiagnosisStep.KEY_EXCEPTION_WHEN_PERFORM_AD_REQUEST, e));
            }
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""), e);
            return null;
        }
    }

    /**
     * Headers and method must be set before writeFormBody, because getOutputStream connects
     * implicitly and later header changes are not allowed; any method other than GET gets the
     * second method string.
     */
    private HttpURLConnection openConnection3(String requestUrl, HttpRequest request, int timeout) throws Exception {
        URL url = new URL(requestUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        List<NonNullPair> headers = request.getHeaders();
        if (headers != null) {
            for (NonNullPair header : headers) {
                conn.setRequestProperty(header.getFirst(), header.getSecond());
            }
        }
        String requestMethod = (request.getMethod() == HttpRequest.Method.GET) ?
                XorCodec.decodeString(new byte[]{}, "") :
                XorCodec.decodeString(new byte[]{}, "");
        conn.setRequestMethod(requestMethod);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (request.getMethod() == HttpRequest.Method.POST) {
            writeFormBody(conn, request);
        }
        conn.connect();
        return conn;
    }

    /**
     * Builds a URL-encoded form body, skipping null pairs and pairs with an empty key or value.
     * Each pair is written as key, a fixed separator and value, followed by a joining character;
     * the final trailing character is then removed. For example, three pairs where one has an
     * empty value yield two encoded pairs with one joiner between them. Write errors are
     * swallowed, so the request proceeds with whatever body reached the stream.
     */
    private void writeFormBody(HttpURLConnection conn, HttpRequest request) {
        try {
            conn.setDoOutput(true);
            List<NonNullPair> formParams = request.getParams();
            // With no params, output is enabled but nothing is written.
            if (formParams != null && formParams.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < formParams.size(); i++) {
                    NonNullPair pair = formParams.get(i);
                    if (pair == null || TextUtils.isEmpty(pair.getFirst()) || TextUtils.isEmpty(pair.getSecond())) {
                        continue;
                    }
                    builder.append(
                            URLEncoder.encode(pair.getFirst(), XorCodec.decodeString(new byte[]{}, "")));
                    builder.append(XorCodec.decodeString(new byte[]{}, ""));
                    builder.append(
                            URLEncoder.encode(pair.getSecond(), XorCodec.decodeString(new byte[]{}, "")));
                    builder.append(XorCodec.decodeString(new byte[]{}, ""));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }

                OutputStreamWriter osWriter = null;
                try {
                    osWriter = new OutputStreamWriter(conn.getOutputStream());
                    osWriter.write(builder.toString());
                    osWriter.flush();
                } catch (Exception e) {
                    // ignore
                } finally {
                    StreamUtils.closeQuietly(osWriter);
                }
            }

        } catch (Exception e) {
            // ignore
        }
    }

}
