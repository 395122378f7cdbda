/*
 * Describes one HTTP request: URL, method, optional body with its content type, and a header map
 * that starts empty. create is the entry point. Unless PatchManager2.invoke reports success, it
 * rejects a POST with no data and hands everything else to the constructor, which copies the body
 * and turns a GET that carries a body into a POST.
 */
package com.xiaomi.gamecenter.sdk.request;

import java.util.HashMap;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public final class QHttpRequest {
    public byte[] body;
    public String contentType;
    public HashMap headers = new HashMap();
    public RequestMethod method;
    public String url;

    public QHttpRequest(String url, byte[] data, RequestMethod requestMethod, String type) {
        this.url = url;
        this.method = requestMethod;
        if (data != null) {
            // A non-null body with a null or empty type gets the form-encoded type; a null body
            // keeps the type as passed, which may be null.
            if (type == null || type.length() == 0) {
                type = "application/x-www-form-urlencoded";
            }
            int length = data.length;
            // The array is copied, so later changes to the caller's array leave the request body
            // unchanged.
            byte[] copy = new byte[length];
            System.arraycopy(data, 0, copy, 0, length);
            this.body = copy;
            // Example: a GET with a 3-byte body becomes a POST, while a GET with null data stays a
            // GET with no body.
            if (this.method == RequestMethod.GET) {
                this.method = RequestMethod.POST;
            }
        }
        this.contentType = type;
    }

    public static QHttpRequest create(String url, RequestMethod requestMethod, byte[] data, String type, boolean flag) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{url, requestMethod, data, type, new Byte(flag ? (byte) 1 : 0)}, null, null, true, 1061, new Class[]{String.class, RequestMethod.class, byte[].class, String.class, Boolean.TYPE}, QHttpRequest.class);
        if (invokeResult.success) {
            return (QHttpRequest) invokeResult.value;
        }
        // A POST without data yields null rather than a request, so callers must check the result.
        if (requestMethod == RequestMethod.POST && data == null) {
            return null;
        }
        if (requestMethod == RequestMethod.POST && type == null) {
            type = "application/x-www-form-urlencoded";
        }
        return new QHttpRequest(url, data, requestMethod, type);
    }

    public enum RequestMethod {
        GET,
        POST;
        public static PatchProvider changeQuickRedirect;
    }
}
