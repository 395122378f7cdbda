/*
 * Builds an HTTP request body from name/value pairs, encoded as application/x-www-form-urlencoded
 * text. One constructor takes the charset by name and the other takes a Charset object.
 */
package net.jalvovia.form;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.protocol.HTTP;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

public final class FormUrlEncodedEntity extends StringEntity {
    /**
     * A null charset name makes the encoding fall back to HTTP.DEF_CONTENT_CHARSET, but the null
     * is still passed on unchanged to the content type.
     */
    public FormUrlEncodedEntity(List<? extends NameValuePair> parameters, String charset) throws UnsupportedEncodingException {
        super(URLEncodedUtils.format(parameters, charset != null ? charset : HTTP.DEF_CONTENT_CHARSET.name()), ContentType.create("application/x-www-form-urlencoded", charset));
    }

    public FormUrlEncodedEntity(Iterable<? extends NameValuePair> parameters, Charset charset) {
        // The fallback works the same way as in the String constructor: a null Charset encodes
        // with the default charset, and the content type receives the null.
        super(URLEncodedUtils.format(parameters, charset != null ? charset : HTTP.DEF_CONTENT_CHARSET), ContentType.create("application/x-www-form-urlencoded", charset));
    }
}
