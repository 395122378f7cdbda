/*
 * Collects configuration and environment helpers: report JSON, time formatting, query parsing,
 * carrier and chipset detection, main-thread scheduling, line-id mapping, ELF bitness checks and
 * decimal rounding. The static mHandler bound to the main Looper is the one shared state.
 * runOnMainThread, postDelay and removeRunnable all use it, so removeRunnable cancels only
 * callbacks posted through this class. Other methods delegate to WLCGCommonUtils, WLCGSignUtils
 * and WLCGStringUtils.
 */
package com.obrevo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.obrevo.utils.log.WLLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WLCGConfigUtils {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("WLCGConfigUtils");

    /**
     * Built at class load on the main Looper, so every Runnable posted through it runs on the main
     * thread.
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static String genJOSN(String uuid, String apiType, String time, String msg) {
        // Passes null speedType and optimalNode, so the JSON holds only uuid, api_type, time and
        // msg.
        return genJOSNObj(uuid, apiType, null, time, msg, null).toString();
    }

    public static String formatTimeSeconds(long seconds) {
        int totalSeconds = (int) seconds;
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = (totalSeconds % 3600) % 60;
        // Example: 3725 gives 1 hour, 2 minutes, 5 seconds and "01:02:05"; hours do not wrap at
        // 24, so 90000 gives "25:00:00".
        return (hour < 10 ? "0" + hour : hour) + ":" +
                (minute < 10 ? "0" + minute : minute) + ":" +
                (second < 10 ? "0" + second : second);
    }

    public static JSONObject genJOSNObj(String uuid, String apiType, String speedType, String time, String msg, Boolean optimalNode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", uuid);
            obj.put("api_type", apiType);

            // Android's JSONObject.put removes the key when the value is null, so a null
            // speedType, uuid or apiType is omitted rather than written as null.
            obj.put("speedType", speedType);

            // Concatenation turns a null time or msg into the text "null", so these two keys are
            // always present.
            obj.put("time", time + "");

            obj.put("msg", msg + "");

            if (optimalNode != null) {
                obj.put("optimalNode", optimalNode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 将url中的参数转为map
     */
    public static Map<String, String> getDataToMap(String params) {

        // Unlike WLCGCommonUtils.getDataToMap, null or empty input returns an empty map instead of
        // throwing. Parsing otherwise matches, so "a=1&b=" gives a=1 and b=null.
        Map<String, String> paramsMap = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return paramsMap;
        }

        String[] paramsArray = params.split("&");
        if (paramsArray.length == 0) {
            return paramsMap;
        }

        for (String param : paramsArray) {
            String[] tempArray = param.split("=", 2);
            if (tempArray.length == 2 && !tempArray[1].isEmpty()) {
                paramsMap.put(tempArray[0], tempArray[1]);
            } else {
                paramsMap.put(tempArray[0], null);
            }
        }

        return paramsMap;
    }

    public static String getMd5Addr(String content) {
        String md5 = WLCGSignUtils.md5FromContent(content);
        if (WLCGStringUtils.isNotEmpty(md5)) {
            // Keeps the first 16 characters of the digest; when WLCGStringUtils.isNotEmpty rejects
            // the digest, an empty string is returned.
            return md5.substring(0, 16);
        }
        return "";
    }

    public static boolean isDebugSdk() {
        return false;
    }

    public static String getOperator(Context context) {
        String operator = "";
        try {
            // Any exception here, including a null service, is caught and logged, and the method
            // falls back to UNKNOW.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            WLLog.d(TAG, "getOperator: " + simOperator);
            if (!TextUtils.isEmpty(simOperator)) {
                // getSimOperator returns MCC followed by MNC, so prefix matches pick the carrier
                // name; an unlisted code leaves operator empty and it becomes UNKNOW below.
                if (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.startsWith("46004") || simOperator.startsWith("46007") || simOperator.startsWith("46008")) {
                    operator = "中国移动";
                } else if (simOperator.startsWith("46001") || simOperator.startsWith("46006") || simOperator.startsWith("46009")) {
                    operator = "中国联通";
                } else if (simOperator.startsWith("46003") || simOperator.startsWith("46005") || simOperator.startsWith("46011")) {
                    operator = "中国电信";
                } else if (simOperator.startsWith("46015")) {
                    operator = "中国广电";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(TAG, "getOperator：" + e);
        }
        if (TextUtils.isEmpty(operator)) {
            operator = "UNKNOW";
        }
        return operator;
    }

    public static boolean isHUAWEI() {
        String manufacturer = WLCGCommonUtils.getProperty("ro.product.manufacturer");
        String chipset = WLCGCommonUtils.getProperty("ro.board.platform");
        // 属性读取失败时返回 null
        if (manufacturer == null || chipset == null) {
            return false;
        }
        manufacturer = manufacturer.toLowerCase();
        chipset = chipset.toLowerCase();
        if (!WLCGStringUtils.isNotEmpty(manufacturer) || !WLCGStringUtils.isNotEmpty(chipset)) {
            return false;
        }
        if (manufacturer.contains("huawei")) {
            // The chipset matters only when the manufacturer property contains the vendor string;
            // any of the four listed substrings then gives true.
            return chipset.contains("kirin") || chipset.contains("hi3660") || chipset.contains("hi3650") || chipset.contains("hi6250");
        }
        return false;
    }

    /**
     * 获取requestId
     */
    public static String getRequestId() {
        // Hashes a new random UUID on each call; the output format is whatever
        // WLCGSignUtils.md5EncodeContent returns.
        return WLCGSignUtils.md5EncodeContent(UUID.randomUUID().toString());
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper(), so it counts as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the Runnable runs before this method returns; otherwise it runs
        // later, after earlier posts to the same handler.
        if (isMainThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public static String getTypeForLineId(String lineId) {
        // A switch on a null String throws NullPointerException; "0" and any unknown id map to
        // BGP.
        switch (lineId) {
            case "1":
                return "YD";
            case "2":
                return "DX";
            case "3":
                return "LT";
            case "0":
            default:
                return "BGP";
        }
    }

    public static String getLineIdForType(String type) {
        // Reverses getTypeForLineId for YD, DX and LT; BGP and unknown types give "0", which maps
        // back to BGP.
        switch (type) {
            case "YD":
                return "1";
            case "DX":
                return "2";
            case "LT":
                return "3";
            default:
                return "0";
        }
    }

    public static void postDelay(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    public static void removeRunnable(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    public static int correctAudioChannel(int channel) {
        // 1 and 16 both return 1; every other value, including 0 and negatives, returns 2.
        return channel != 1 && channel != 16 ? 2 : 1;
    }

    // ELF 头第 5 字节为 2 表示 64 位
    public static boolean isSo64BitAbi(File soFile) {
        int label = 0;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(soFile, "r");
            // Offset 4 is the fifth header byte; read returns -1 for a shorter file, which is not
            // 2 and so gives false.
            randomAccessFile.seek(4);
            label = randomAccessFile.read();
            Log.d(TAG, "getSoAbi label=" + label);
        } catch (Exception e) {
            Log.e(TAG, "isSo64BitAbi error=" + e);
            return false;
        } finally {
            // If the constructor failed, randomAccessFile is still null and close throws, which
            // the empty catch ignores.
            try {
                randomAccessFile.close();
            } catch (Exception e) {
            }
        }
        if (label == 2) {
            return true;
        }
        return false;
    }

    public static double keepDecimalPlaces(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // BigDecimal cannot hold NaN or infinity, so these return 0 instead of throwing.
            return 0;
        }
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 with places 2
        // rounds HALF_UP to 2.68. A negative places rounds left of the point, for example 123.0
        // with -1 gives 120.0.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
