/*
 * Builds the statistics report as a JSON string: a top-level object with app identity and version
 * details, plus a nested statInfo object with device, locale, network and session details. Values
 * come from the Android context, static fields of DeviceInfo2 and DeviceInfoCollector, and the
 * current ROM from OSUtils. Both methods first call PatchManager2.invoke and, when it reports
 * success, return its value unchanged.
 */
package app.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.patch2.DeviceInfo2;
import app.patch2.DeviceInfoCollector;
import text.TextBuilder;
import app.utils.Base64Encoder;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计信息构建器
 * <p>
 * 负责构建统计信息JSON
 * </p>
 */
public final class StatInfoBuilder {

    /**
     * 构建统计信息JSON
     *
     * @param context 上下文
     * @return 统计信息JSON字符串
     */
    public static String buildStatInfo(Context context) throws JSONException {
        // A successful result for hook id 971 replaces the whole report, so nothing below runs.
        InvokeResult invokeResult_1 = PatchManager2.invoke(new Object[]{context}, null, null, true, 971, new Class[]{Context.class}, String.class);
        if (invokeResult_1.success) {
            return (String) invokeResult_1.value;
        }
        JSONObject object = new JSONObject();

        // Long.parseLong throws NumberFormatException when the app id is null or not a decimal
        // number, so the whole build fails rather than leaving the field out.
        object.put("devAppId", Long.parseLong(GameSdk.appInfo.getAppId()));
        if (!TextUtils.isEmpty(DeviceInfo2.getDeviceId())) {
            byte[] deviceIdBytes = DeviceInfo2.getDeviceId().getBytes(StandardCharsets.UTF_8);
            // The device id is Base64-encoded twice, with the UTF-8 bytes of the first encoding
            // encoded again. The key is left out when the id is null or empty.
            object.put("oaid", Base64Encoder.encode(Base64Encoder.encode(deviceIdBytes).getBytes(StandardCharsets.UTF_8)));
        }

        object.put("gamePackageName", context.getPackageName());
        object.put("channel", emptyIfNull(DeviceInfo2.getChannel(context)));
        object.put("fuid", DeviceInfoCollector.fuid); //fuid
        object.put("sdkType", 2);
        object.put("sdkVersion", "SDK_MI_SP_3.4.5.4");
        object.put("unionId", "");
        object.put("model", Build.MODEL);
        object.put("ua", DeviceInfo2.systemInfo);
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        // If the package is not found, the exception is swallowed and both game version keys are
        // left out of the JSON.
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            Integer versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            object.put("gameVersionCode", versionCode);
            object.put("gameVserionName", emptyIfNull(versionName));
        } catch (PackageManager.NameNotFoundException e) {
        }

        JSONObject statInfo = new JSONObject();
        statInfo.put("ua", DeviceInfo2.systemInfo);
        statInfo.put("network", emptyIfNull(DeviceInfo2.networkType));
        statInfo.put("android", Build.VERSION.RELEASE);
        OSUtils.ROM rom = OSUtils.currentRom;
        String romVersion = rom.getVersion();
        // The os value is the ROM name. A "|" and the base version follow only when the base
        // version is not negative, and a "|" and the version follow only when it is not null.
        statInfo.put("os", new StringBuilder()
                .append(rom.name())
                .append(rom.getBaseVersion() < 0 ? "" : TextBuilder.newBuilder("|").append(rom.getBaseVersion()).toString())
                .append(romVersion != null ? TextBuilder.newBuilder("|").append(romVersion).toString() : "").toString());

        Resources resources = context.getResources();
        android.content.res.Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        String country = locale.getCountry();
        String language = locale.getLanguage();

        statInfo.put("region", country);
        statInfo.put("lang", language);
        statInfo.put("carrier", emptyIfNull("UNKNOW"));
        statInfo.put("timezone", emptyIfNull(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)));
        statInfo.put("fuid", String.valueOf(DeviceInfoCollector.fuid)); //fuid
        InvokeResult invokeResult_2 = PatchManager2.invoke(new Object[]{context}, null, null, true, 18, new Class[]{Context.class}, String.class);
        // Hook id 18 may supply the client version. Otherwise the version name of this app's own
        // package is used.
        statInfo.put("clientVersion", invokeResult_2.success ? (String) invokeResult_2.value : DeviceInfo2.getVersionName(context, context.getPackageName()));
        statInfo.put("localTime", String.valueOf(System.currentTimeMillis()));
        // Unlike channel above, cid does not go through emptyIfNull, and org.json removes a key
        // whose value is null, so a null channel leaves cid out.
        statInfo.put("cid", DeviceInfo2.getChannel(context));
        statInfo.put("devAppId", Long.parseLong(GameSdk.appInfo.getAppId()));
        statInfo.put("sdkType", 2);
        statInfo.put("sdkJarVersion", "SDK_MI_SP_3.4.5.4");
        // This uses the same lookup as clientVersion, applied to the separately installed service
        // package instead.
        statInfo.put("sdkServiceVersion", DeviceInfo2.getVersionName(context, "com.xiaomi.gamecenter.sdk.service"));
        statInfo.put("extra", emptyIfNull(DeviceInfoCollector.deviceInfoJson));
        statInfo.put("sessionId", emptyIfNull(DeviceInfoCollector.requestId));
        statInfo.put("unionId", emptyIfNull(DeviceInfoCollector.requestId));
        object.put("statInfo", statInfo);
        return object.toString();
    }

    /**
     * 空值转为空字符串
     */
    public static String emptyIfNull(String value) {
        InvokeResult invokeResult_1 = PatchManager2.invoke(new Object[]{value}, null, null, true, 972, new Class[]{String.class}, String.class);
        if (invokeResult_1.success) {
            return (String) invokeResult_1.value;
        }
        // TextUtils.isEmpty is true for both null and an empty string, so unless the hook answers,
        // the result is never null.
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
