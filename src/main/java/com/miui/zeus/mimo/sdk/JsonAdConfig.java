/*
 * Base for server responses parsed from a JSON string. The constructor reads a status code,
 * message and type with defaults of -1, an empty string and 0, then hands the same JSONObject to
 * the subclass's parse for its own fields. isSuccess is true only when the code is 0, so a
 * response lacking the code field counts as a failure.
 */
package com.miui.zeus.mimo.sdk;

import org.json.JSONException;
import org.json.JSONObject;
import mimo_1011.xorcodec.XorCodec;

public abstract class JsonAdConfig {
    public static final int NO_STATUS = -1;
    public static final int SUCCESS_STATUS = 0;
    private static final String KEY_CODE = XorCodec.decodeString(new byte[]{}, "");
    private static final String KEY_MESSAGE = XorCodec.decodeString(new byte[]{}, "");
    private static final String KEY_TYPE = XorCodec.decodeString(new byte[]{}, "");
    private int code = -1;
    private String message;
    private int type = 0;

    /**
     * Malformed content throws JSONException before parse runs. parse is called from this
     * constructor, so subclass field initializers run only after it returns and can overwrite
     * values it set.
     */
    public JsonAdConfig(String content) throws JSONException {
        JSONObject object = new JSONObject(content);
        this.code = object.optInt(XorCodec.decodeString(new byte[]{}, ""), -1);
        this.message = object.optString(XorCodec.decodeString(new byte[]{}, ""), "");
        this.type = object.optInt(XorCodec.decodeString(new byte[]{}, ""), 0);
        parse(object);
    }

    public final boolean isSuccess() {
        return this.code == 0;
    }

    public final int getType() {
        return this.type;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getCode() {
        return this.code;
    }

    public abstract boolean isValid();

    public abstract void parse(JSONObject object);
}
