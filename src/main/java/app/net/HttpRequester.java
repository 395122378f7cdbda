/*
 * Sends one HTTP request to a stored URL with a Basic Authorization header and sets the status of
 * the returned Response2. The request is a GET carrying query parameters or a POST carrying a JSON
 * body. Each public method first offers the call to PatchManager2 and returns the patch's result
 * when it is handled, skipping the built-in code. send picks get or post from useGet, and both
 * call appendParams before opening a connection with the shared static timeouts. Any status other
 * than 200, and any thrown error, yields IO_ERROR instead of an exception.
 */
package app.net;

import android.text.TextUtils;

import text.TextBuilder;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.utils.Base64Encoder;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class HttpRequester {
    /**
     * These fields are static, so changing them affects later requests from every instance;
     * HttpURLConnection reads them as milliseconds.
     */
    public static int connectTimeout = 10000;
    public static int readTimeout = 8000;
    /**
     * get sets this from url after parameters have been appended.
     */
    public URL parsedUrl;
    /**
     * appendParams adds these entries to url as a query in map iteration order, but only while
     * useGet is true.
     */
    public ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
    /**
     * This flag selects the GET path in send and also enables parameter appending.
     */
    public boolean useGet = true;
    public String url;

    /**
     * Builds a Basic credential by joining user and password with a colon, Base64-encoding the
     * result and prefixing "Basic ", unless a patch supplies the header.
     */
    public static String getAuthHeader() {
        // an installed patch may take over this call
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[0], null, null, true, 871, new Class[0], String.class);
        if (invokeResult.handled) {
            return (String) invokeResult.result;
        }
        // The Object array is passed as the varargs array, so the two strings fill the two %s
        // slots.
        String credentials = String.format("%s:%s", new Object[]{"sdk", "SDK_PASSWORD"});
        return TextBuilder.newBuilder("Basic ").append(new String(Base64Encoder.encode(credentials.getBytes()))).toString();
    }

    /**
     * A null or empty url throws RuntimeException. The URL is not parsed here, so a malformed one
     * surfaces only when a request is sent, as IO_ERROR.
     */
    public HttpRequester(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            return;
        }
        throw new RuntimeException("Connection URL is Empty!!!!!!");
    }

    /**
     * GET ignores body and sends params instead. POST sends it as the request body.
     */
    public final Response2 send(String body) {
        // The argument array, receiver and parameter types describe this call to the dispatcher; a
        // handled result replaces the whole request.
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[]{body}, this, null, false, 863, new Class[]{String.class}, Response2.class);
        if (invokeResult.handled) {
            return (Response2) invokeResult.result;
        }
        Response2 response;
        if (this.useGet) {
            response = get();
        } else {
            response = post(body);
        }
        return response;
    }

    public final Response2 post(String body) {
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[]{body}, this, null, false, 866, new Class[]{String.class}, Response2.class);
        if (invokeResult.handled) {
            return (Response2) invokeResult.result;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        PrintWriter printWriter = null;
        Response2 response = new Response2();
        // This call changes nothing when useGet is false, so params are never sent with a POST
        // that comes through send.
        appendParams();
        try {
            URL requestUrl = new URL(this.url);
            // This start time feeds the duration computed once the status arrives.
            long currentTimeMillis = System.currentTimeMillis();
            HttpURLConnection httpURLConnection = (HttpURLConnection) requestUrl.openConnection();
            httpURLConnection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream is called, or the body cannot be
            // written.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(connectTimeout);
            httpURLConnection.setReadTimeout(readTimeout);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.addRequestProperty("Authorization", getAuthHeader());
            // PrintWriter encodes the body with the platform default charset. A null body makes
            // write throw NullPointerException, which the catch turns into IO_ERROR.
            printWriter = new PrintWriter(httpURLConnection.getOutputStream());
            printWriter.write(body);
            printWriter.flush();
            // getResponseCode sends the request and blocks until the status line arrives or the
            // read timeout expires.
            int responseCode = httpURLConnection.getResponseCode();
            long duration = System.currentTimeMillis() - currentTimeMillis;
            // Only exactly 200 counts as success; any other 2xx code, such as 204, takes this
            // failure branch.
            if (httpURLConnection.getResponseCode() != 200) {
                JSONObject json = new JSONObject();
                json.put("url", this.url);
                json.put("response_code", responseCode);
                json.put("post", body);
                json.put("method", "post");
                json.put("duration", duration);
                json.toString();
                response.status = NetworkSuccessStatus.IO_ERROR;
                printWriter.close();
                httpURLConnection.disconnect();
                return response;
            }
            // Only a 200 reaches here. The body is copied 1024 bytes at a time until read returns
            // -1.
            inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
                byteArrayOutputStream.flush();
            }
            byteArrayOutputStream.toString("utf-8");
            response.status = NetworkSuccessStatus.OK;
            // Close failures are ignored, so a fully read response still reports OK.
            try {
                byteArrayOutputStream.close();
                inputStream.close();
                printWriter.close();
            } catch (IOException ignored) {
            }
            return response;
        } catch (Throwable e) {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (IOException ignored) {
            }
            response.status = NetworkSuccessStatus.IO_ERROR;
            return response;
        }
    }

    public final Response2 get() {
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[0], this, null, false, 865, new Class[0], Response2.class);
        if (invokeResult.handled) {
            return (Response2) invokeResult.result;
        }
        HttpURLConnection httpURLConnection = null;
        BufferedInputStream bufferedInputStream = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        Response2 response = new Response2();
        appendParams();
        try {
            // url is parsed after appendParams, so parsedUrl includes any appended query.
            this.parsedUrl = new URL(this.url);
            System.currentTimeMillis();
            httpURLConnection = (HttpURLConnection) this.parsedUrl.openConnection();
            httpURLConnection.setConnectTimeout(connectTimeout);
            httpURLConnection.setReadTimeout(readTimeout);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.addRequestProperty("Authorization", getAuthHeader());
            int responseCode = httpURLConnection.getResponseCode();
            System.currentTimeMillis();
            // As in post, only exactly 200 is treated as success.
            if (responseCode == 200) {
                inputStream = httpURLConnection.getInputStream();
                bufferedInputStream = new BufferedInputStream(inputStream);
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                response.status = NetworkSuccessStatus.OK;
                byteArrayOutputStream.toString();
                try {
                    httpURLConnection.disconnect();
                    bufferedInputStream.close();
                    byteArrayOutputStream.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Throwable ignored) {
                }
                return response;
            } else {
                Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
                for (String next : headerFields.keySet()) {
                    List<String> list = headerFields.get(next);
                }
                // A non-200 response releases the connection and reports IO_ERROR without reading
                // the body.
                response.status = NetworkSuccessStatus.IO_ERROR;
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable ignored) {
                }
                return response;
            }
        } catch (Throwable e) {
            // Each resource is closed only if it was created before the failure; a close that
            // throws stops the remaining closes, and the status is still set.
            try {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable ignored) {
            }
            response.status = NetworkSuccessStatus.IO_ERROR;
            return response;
        }
    }

    /**
     * Appends params to url as key=value pairs joined by "&". It starts with "?" when the URL has
     * no query and with "&" when it already has one, and does nothing when params is empty or
     * useGet is false.
     */
    public final void appendParams() {
        if (PatchManager2.dispatch(new Object[0], this, null, false, 868, new Class[0], void.class).handled) {
            return;
        }
        ConcurrentHashMap<String, String> currentParams = this.params;
        // url is replaced in place, so each call appends the current params again.
        if (currentParams != null && currentParams.size() != 0 && this.useGet) {
            Set<String> keySet = ((AbstractMap<String, String>) this.params).keySet();
            try {
                String query = new URL(this.url).getQuery();
                StringBuilder sb = new StringBuilder(this.url);
                if (TextUtils.isEmpty(query)) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                for (String next : keySet) {
                    sb.append(next);
                    sb.append("=");
                    // Keys and values are appended as they are, with no URL encoding.
                    sb.append(this.params.get(next));
                    sb.append("&");
                }
                // The map is non-empty here, so a trailing "&" always exists to drop.
                sb.deleteCharAt(sb.length() - 1);
                this.url = sb.toString();
            } catch (MalformedURLException ignored) {
            }
        }
    }

}
