package report;

import com.eldanex.bridge.entity.SDKTypeEnum;
import com.obrevo.entities.SdkSendDataEnum;
import com.obrevo.media.BuildConfig;
import com.obrevo.utils.WLCGCommonUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON of an SDK error report ({"code", "msg", "detail"}), and tells how the SDK was
 * built (BuildConfig.sdkType).
 */
public class ErrorJsonFactory {

    public static final String TAG = "ErrorJsonFactory";

    public static JSONObject build(int code, String msg, String detail) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg == null ? "" : msg);
            jsonObject.put("detail", detail == null ? "" : detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /** The detail is the throwable's stack trace. */
    public static JSONObject build(int code, String msg, Throwable throwable) {
        return build(code, msg, throwable == null ? "" : WLCGCommonUtils.getStackFromException(throwable));
    }

    public static JSONObject create(int code, String msg, String detail) {
        return build(code, msg, detail);
    }

    public static JSONObject create(int code, String msg, Throwable throwable) {
        return build(code, msg, throwable);
    }

    public static JSONObject createWithException(int code, String msg, Throwable throwable) {
        return build(code, msg, throwable);
    }

    public static JSONObject createErrorJson(int code, String msg, String detail) {
        return build(code, msg, detail);
    }

    public static JSONObject buildErrorJson(int code, String msg, String detail) {
        return build(code, msg, detail);
    }

    public static JSONObject buildExceptionJson(int code, String msg, Throwable throwable) {
        return build(code, msg, throwable);
    }

    /** Whether this SDK was built with hot fix support (Hotfix) or without (NoHotfix). */
    public static SDKTypeEnum getHotfixMode() {
        return SDKTypeEnum.create(BuildConfig.sdkType);
    }

    public static SDKTypeEnum getHotfixType() {
        return getHotfixMode();
    }

    /** Report data is handed to a worker in a NoHotfix build, broadcast otherwise. */
    public static SDKTypeEnum getDeliveryMode() {
        return getHotfixMode();
    }

    /**
     * A packet for the cloud game: the type's 14-byte tag, then the first length bytes of data.
     * Returns null when data is null or shorter than length.
     */
    public static byte[] buildPacket(SdkSendDataEnum type, byte[] data, int length) {
        if (type == null || data == null || length < 0 || length > data.length) return null;
        byte[] tag = type.value.getBytes(StandardCharsets.US_ASCII);
        byte[] packet = new byte[tag.length + length];
        System.arraycopy(tag, 0, packet, 0, tag.length);
        System.arraycopy(data, 0, packet, tag.length, length);
        return packet;
    }

    public static byte[] buildData(SdkSendDataEnum type, byte[] data, int length) {
        return buildPacket(type, data, length);
    }
}
