/*
 * Builds user-facing text for numeric result codes out of decoded string constants. formatMessage
 * starts with one of two prefixes chosen by mode, then appends a fixed phrase for each of sixteen
 * known codes. Any other code gets the code number itself, followed by the caller's detail when
 * that is non-empty. describeCode maps the same sixteen codes into groups, several codes sharing
 * identical text, and gives unknown codes a two-part default. It never includes the code number or
 * any caller text.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import mimo_1011.xorcodec.XorCodec;

public class MessageFormatter {

    public static String formatMessage(int code, String detail, int mode) {
        StringBuilder builder = new StringBuilder();
        // Only mode 0 picks the first prefix; every other value, negatives included, takes the
        // second.
        if (mode == 0) {
            builder.append(XorCodec.decodeString(new byte[0], ""));
        } else {
            builder.append(XorCodec.decodeString(new byte[0], ""));
        }

        switch(code) {
        case 1:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 300001:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 300215:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 300250:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 300255:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 5000:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 5001:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 5002:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 5003:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 9000:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 9001:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 9002:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 300216:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 3002:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 3008:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 4001:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        default:
            // Detail is read only on this path and ignored for known codes; TextUtils.isEmpty
            // treats null like an empty string.
            if (TextUtils.isEmpty(detail)) {
                builder.append(XorCodec.decodeString(new byte[0], "") + code);
            } else {
                // For example, code 1234 with detail "timeout" yields the prefix, a decoded
                // fragment, "1234", a decoded separator and then "timeout"; with an empty detail
                // the output ends at "1234".
                builder.append(XorCodec.decodeString(new byte[0], "") + code + XorCodec.decodeString(new byte[0], "") + detail);
            }
        }

        return builder.toString();
    }

    public static String describeCode(int code) {
        StringBuilder builder = new StringBuilder();
        switch(code) {
        // Case labels fall through, so codes listed together produce the same text; 5000 and 9002,
        // for example, get one shared phrase.
        case 1:
        case 300215:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 3002:
        case 5000:
        case 5001:
        case 5002:
        case 5003:
        case 9000:
        case 9001:
        case 9002:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 3008:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 4001:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 300001:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 300216:
        case 300250:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        case 300255:
            builder.append(XorCodec.decodeString(new byte[0], ""));
            break;
        default:
            // Unknown codes get two fixed fragments; unlike formatMessage, the code number is not
            // added.
            builder.append(XorCodec.decodeString(new byte[0], ""));
            builder.append(XorCodec.decodeString(new byte[0], ""));
        }

        return builder.toString();
    }
}
