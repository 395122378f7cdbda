/*
 * Routes GET and POST requests from an OkHttp chain over DrariRo when it can, and otherwise passes
 * them to chain.proceed unchanged. intercept runs a series of checks on the translator, client,
 * request tag, method and content type, and only then does DrariRo work. requestViaDrariRo packs
 * the request into an HttpTransfer.RequestInfo inside a PacketData and executes it, and
 * buildResponse turns a 2xx ResponseInfo back into an OkHttp Response. A null answer, a code
 * outside 2xx and the listed redirects, or an IOException sends the request through OkHttp
 * instead, and redirect codes go to the subclass through handleRedirect.
 */
package drariro.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.mi.drariro.httptransfer.RequestTag;
import com.mi.drariro.httptransfer.proto.HttpTransfer;
import com.mi.drariro.httptransfer.proto.HttpTransfer.NameValuePair;
import com.mi.drariro.httptransfer.proto.HttpTransfer.ResponseInfo;
import com.mi.drariro.sdk.aidl.PacketData;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.log2.LoggerRegistry;
import app.drariro.JalneDexClient;
import app.runtime.IdGenerator;

import drariro.client.DrariRoClient;
import drariro.client.PacketCall;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Tries to send GET and POST calls through DrariRo and falls back to the normal OkHttp chain
 * whenever DrariRo cannot be used or does not return a usable answer.
 */
public abstract class DrariRoHttpInterceptor implements Interceptor {

    private static final String TAG = "DrariRoHttpInterceptor";

    /**
     * When null, intercept sends every request straight through OkHttp; otherwise it supplies the
     * client, command name, charset and encoding used for DrariRo calls.
     */
    public final DrariRoHttpTranslator translator;

    public DrariRoHttpInterceptor(@Nullable DrariRoHttpTranslator translator) {
        this.translator = translator;
    }

    /**
     * A GET answer is always typed application/json, and a POST answer keeps the request's content
     * type, falling back to application/json when that is null. The message is always OK and the
     * protocol HTTP_1_0 whatever the code, so only the code, headers and body come from DrariRo.
     */
    @NonNull
    public final Response buildResponse(int code, boolean isPostRequest, @NonNull Request request, @Nullable MediaType contentType, @NonNull HttpTransfer.ResponseInfo responseInfo) {
        MediaType mediaType = contentType;
        if (!isPostRequest || mediaType == null) {
            mediaType = MediaType.parse("application/json");
        }
        Response.Builder responseBuilder = new Response.Builder();
        responseBuilder.code(code);
        List<HttpTransfer.NameValuePair> headers = responseInfo.getHeadersList();
        if (headers != null && headers.size() > 0) {
            for (NameValuePair header : headers) {
                if (header != null) {
                    String name = header.getName();
                    String value = header.getValue();
                    if (!(TextUtils.isEmpty(name) || TextUtils.isEmpty(value))) {
                        responseBuilder.addHeader(header.getName(), header.getValue());
                    }
                }
            }
        }
        ByteString body = null;
        // With no body the response body stays null, which intercept treats as a reason to fall
        // back for a GET.
        if (responseInfo.hasBody() && responseInfo.getBody() != null) {
            body = responseInfo.getBodyBytes();
        }
        if (body == null) {
            responseBuilder.body(null);
        } else {
            responseBuilder.body(ResponseBody.create(body.toByteArray(), mediaType));
        }
        responseBuilder.request(request);
        responseBuilder.message("OK");
        responseBuilder.protocol(Protocol.HTTP_1_0);
        return responseBuilder.build();
    }

    public final NameValuePair buildHeader(@NonNull String name, @NonNull String value) {
        return NameValuePair.newBuilder().setName(name).setValue(value).build();
    }

    /**
     * Returns the parsed ResponseInfo, or null when the packet reply has a nonzero mnsCode or
     * bizCode or no data. An IOException from writing the body, or from parseFrom on bytes that
     * are not a valid message, propagates to intercept, which then falls back to OkHttp.
     */
    @Nullable
    public final HttpTransfer.ResponseInfo requestViaDrariRo(@NonNull DrariRoClient drariRoClient, @NonNull DrariRoHttpTranslator drariRoHttpTranslator, @NonNull Request request, @Nullable MediaType contentType) throws IOException {
        HttpTransfer.RequestInfo.Builder requestBuilder = HttpTransfer.RequestInfo.newBuilder();
        HttpUrl httpUrl = request.url();
        // Protocol is sent as 1 for https and 0 for http. Method is sent as 1 for POST and 0 for
        // anything else, which here means GET because intercept lets no other method through.
        if (httpUrl.isHttps()) {
            requestBuilder.setProtocol(1);
        } else {
            requestBuilder.setProtocol(0);
        }
        boolean isPostRequest = TextUtils.equals("POST", request.method());
        if (isPostRequest) {
            requestBuilder.setMethod(1);
        } else {
            requestBuilder.setMethod(0);
        }
        requestBuilder.setUrl(httpUrl.toString());
        Headers requestHeaders = request.headers();
        boolean hasUserAgent = false;
        // Request headers are copied in order, and pairs with an empty name or value are skipped.
        // The User-Agent match ignores case, so a user-agent header also suppresses the default
        // added below.
        for (int i = 0; i < requestHeaders.size(); i++) {
            String name = requestHeaders.name(i);
            String value = requestHeaders.value(i);
            if (!(TextUtils.isEmpty(name) || TextUtils.isEmpty(value))) {
                if ("User-Agent".equalsIgnoreCase(name)) {
                    hasUserAgent = true;
                }
                requestBuilder.addHeaders(buildHeader(name, value));
            }
        }
        if (!hasUserAgent) {
            AtomicInteger sequence = IdGenerator.counter;
            requestBuilder.addHeaders(buildHeader("User-Agent", "drariro/4.1.0-alpha09"));
        }
        // With the default translator encoding of gzip, both Content-Encoding and Accept-Encoding
        // are set to gzip; an encoding() that returns null or an empty string omits both.
        String encoding = drariRoHttpTranslator.encoding();
        if (encoding != null && encoding.length() > 0) {
            requestBuilder.addHeaders(buildHeader("Content-Encoding", encoding));
            requestBuilder.addHeaders(buildHeader("Accept-Encoding", encoding));
        }
        // A null or empty charset becomes UTF-8. These headers are appended after the copied
        // request headers rather than replacing them.
        String charset = drariRoHttpTranslator.charset();
        String charsetStr = charset == null || charset.length() == 0 ? "UTF-8" : charset;
        requestBuilder.addHeaders(buildHeader("Accept-Charset", charsetStr));
        // Accept and Content-Type both carry the body's media type, for example application/json;
        // charset=utf-8, or application/json when there is no body, as with a GET.
        String mediaType = contentType == null ? "application/json" : contentType.toString();
        requestBuilder.addHeaders(buildHeader("Accept", mediaType));
        requestBuilder.addHeaders(buildHeader("Content-Type", mediaType));
        RequestBody requestBody = request.body();
        // Only a POST body is sent. If writing it fails, the error is thrown and nothing is sent
        // through DrariRo.
        if (isPostRequest && requestBody != null) {
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                byte[] byteArray = buffer.readByteArray();
                buffer.close();
                requestBuilder.setByteArrayEntity(ByteString.copyFrom(byteArray));
            } catch (IOException e) {
                LoggerRegistry.getLogger(0).w(TAG, "write to buffer error:%s", e.toString());
                throw e;
            }
        }
        PacketData packetData = new PacketData();
        // The command name chosen by the translator decides the DrariRo route for this request.
        packetData.setCommand(drariRoHttpTranslator.urlToCmd(request));
        packetData.setData(requestBuilder.build().toByteArray());
        PacketData respPacketData = ((PacketCall) drariRoClient.newCall(packetData)).execute();
        byte[] httpTransferData = respPacketData.getData();
        int mnsCode = respPacketData.getMnsCode();
        int bizCode = respPacketData.getBizCode();
        // Both codes must be 0 and data must be present. For example, mnsCode 0 with bizCode 3
        // logs a warning and returns null, and intercept then falls back.
        if (mnsCode == 0 && bizCode == 0 && httpTransferData != null) {
            return HttpTransfer.ResponseInfo.parseFrom(httpTransferData);
        }
        LoggerRegistry.getLogger(0).w(TAG, "request by DrariRo failed:mnsCode:%d,bizCode:%d", Integer.valueOf(mnsCode), Integer.valueOf(bizCode));
        return null;
    }

    /**
     * Each precondition that fails returns chain.proceed before any DrariRo work, so a request
     * tagged RequestTag.HTTP, or one whose method is neither GET nor POST, always goes through
     * OkHttp.
     */
    @Override
    @NonNull
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        DrariRoHttpTranslator drariRoHttpTranslator = this.translator;
        Request request = chain.request();
        if (drariRoHttpTranslator == null) {
            LoggerRegistry.getLogger(0).w(TAG, "proceed...DrariRoHttpTranslator is null,request by okhttp.");
            return chain.proceed(request);
        }
        DrariRoClient drariRoClient = drariRoHttpTranslator.getDrariRoClient();
        if (drariRoClient == null) {
            LoggerRegistry.getLogger(0).w(TAG, "proceed...drariRoClient is null,request by okhttp.");
            return chain.proceed(request);
        }
        if (((RequestTag) request.tag(RequestTag.class)) == RequestTag.HTTP) {
            LoggerRegistry.getLogger(0).w(TAG, "proceed...request tag is HTTP,request by okhttp.");
            return chain.proceed(request);
        }
        String method = request.method();
        boolean isGetRequest = TextUtils.equals("GET", method);
        boolean isPostRequest = TextUtils.equals("POST", method);
        if (!isGetRequest && !isPostRequest) {
            LoggerRegistry.getLogger(0).w(TAG, "proceed...method:%s not support,request by okhttp.", method);
            return chain.proceed(request);
        }
        RequestBody requestBody = request.body();
        MediaType contentType = requestBody == null ? null : requestBody.contentType();
        // Because && binds tighter than ||, any text type passes whatever its subtype, while
        // application passes only with json, xml or x-www-form-urlencoded. For example, a POST of
        // text/plain or application/xml goes to DrariRo, while application/octet-stream,
        // multipart/form-data or a POST with no body (a null type) goes to OkHttp. GET skips this
        // check.
        if (!isGetRequest && (contentType == null || !(TextUtils.equals("text", contentType.type()) || TextUtils.equals("application", contentType.type()) && (TextUtils.equals("json", contentType.subtype()) || TextUtils.equals("xml", contentType.subtype()) || TextUtils.equals("x-www-form-urlencoded", contentType.subtype()))))) {
            LoggerRegistry.getLogger(0).w(TAG, "proceed...contentType:%s not support,request by okhttp.", contentType);
            return chain.proceed(request);
        }
        // A missing, disconnected or not-ready JalneDexClient triggers connect(), and the DrariRo
        // request is still attempted afterwards; if that attempt throws an IOException, the catch
        // below falls back.
        JalneDexClient jalneDexClient = drariRoClient.proxy.jalneDex.currentClient;
        boolean isDrariRoConnected = jalneDexClient != null && jalneDexClient.isConnected() && jalneDexClient.ready.get();
        if (!isDrariRoConnected) {
            drariRoClient.connect();
        }
        try {
            ResponseInfo responseInfo = requestViaDrariRo(drariRoClient, drariRoHttpTranslator, request, contentType);
            // Null means the packet reply was unusable, so OkHttp handles the request.
            if (responseInfo == null) {
                return chain.proceed(request);
            }
            int httpCode = responseInfo.getCode();
            if (httpCode >= 200 && httpCode <= 299) {
                LoggerRegistry.getLogger(0).i(TAG, "proceed...request by DrariRo success.");
                Response drariRoResponse = buildResponse(httpCode, isPostRequest, request, contentType, responseInfo);
                // A 2xx GET answer without a body is discarded and the request is repeated over
                // OkHttp; a POST answer gets an empty body instead.
                if (drariRoResponse.body() == null && isPostRequest) {
                    return drariRoResponse.newBuilder().body(ResponseBody.create(new byte[0], contentType)).build();
                }
                return drariRoResponse.body() == null ? chain.proceed(request) : drariRoResponse;
            }
            // Only 300, 301, 302, 303, 307 and 308 reach handleRedirect. Other codes, such as 304,
            // 305, 404 or 500, are repeated through OkHttp, so a DrariRo error answer is never
            // returned directly.
            switch (httpCode) {
                case 300:
                case 301:
                case 302:
                case 303:
                case 307:
                case 308:
                    LoggerRegistry.getLogger(0).i(TAG, "proceed...request by DrariRo success,but http code is:%d,will redirect.", Integer.valueOf(httpCode));
                    return handleRedirect(chain, httpCode, responseInfo, isPostRequest, request, contentType, method);
                default:
                    LoggerRegistry.getLogger(0).i(TAG, "proceed...request by DrariRo success,but http code is:%d", Integer.valueOf(httpCode));
                    return chain.proceed(request);
            }
        } catch (IOException e) {
            LoggerRegistry.getLogger(0).w(TAG, "proceed...request by DrariRo error:%s", e.toString());
            return chain.proceed(request);
        }
    }

    // Handles a 3xx response that came back through DrariRo.
    public abstract Response handleRedirect(Interceptor.Chain chain, int code, @NonNull HttpTransfer.ResponseInfo responseInfo, boolean isPostRequest, @NonNull Request request, @Nullable MediaType mediaType, @NonNull String method) throws IOException;
}
