package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mimo_1011.xorcodec.XorCodec;

/**
 * Parses a block of text into a length and a content value with two regular expressions, each
 * taking capture group 1. read gathers lines from a stream and passes the joined text to the
 * constructor, which runs both parsers and keeps the results in final fields.
 */
public class ResponseContentInfo {

    private static final Pattern lengthPattern = Pattern.compile(
            XorCodec.decodeString(new byte[]{}, ""));
    private static final Pattern valuePattern = Pattern.compile(XorCodec.decodeString(new byte[]{}, ""));

    public final long length;
    public final boolean hasLength;
    public final String content;

    public ResponseContentInfo(String text) {
        Preconditions.checkNotNull(text);
        long length;
        length = parseLength(text);
        // A missing length comes back as -1 and is stored as length 0 with hasLength false; a
        // found length of 0 still gives hasLength true.
        this.length = Math.max(0L, length);
        this.hasLength = length >= 0L;
        this.content = parseContent(text);
    }

    private long parseLength(String text) {
        Matcher matcher = lengthPattern.matcher(text);
        if (matcher.find()) {
            return Long.parseLong(matcher.group(1));
        }
        return -1L;
    }

    private String parseContent(String text) {
        Matcher matcher = valuePattern.matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        }
        // Text with no content match is an error: an IllegalArgumentException whose message wraps
        // the whole input.
        StringBuilder builder = new StringBuilder();
        builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).append(text);
        throw new IllegalArgumentException(builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());
    }

    public static ResponseContentInfo read(InputStream inputStream) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,
                XorCodec.decodeString(new byte[]{}, "")));
        StringBuilder sb = new StringBuilder();
        String s;
        // readLine returns null at end of stream and TextUtils.isEmpty treats that like a blank
        // line, so reading stops at the first empty line or the end; kept lines are rejoined with
        // newlines.
        while (!TextUtils.isEmpty(s = br.readLine())) {
            sb.append(s).append('\n');
        }
        return new ResponseContentInfo(sb.toString());
    }
}
