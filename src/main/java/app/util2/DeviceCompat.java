/*
 * Chooses a device-ID provider from the device brand, falling back to system properties read
 * through reflection, and adds small independent helpers. createVendorAdapter matches Build.BRAND
 * case-insensitively against fixed brand lists and reads two system properties only when no list
 * matches. The other helpers cover bundle and intent reads that survive unparcelling failures, and
 * null-tolerant equality, hashing and assertion messages.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

import net.jalvovia.header.IdProvider;
import text.TextBuilder;
import vendor.ActivityThreadHelper;
import vendor.DpUtils;
import vendor.LenovoIdProvider;
import vendor.OppoIdProvider;
import vendor.PrefsSetWriter;
import vendor.SamsungIdProvider;

public final class DeviceCompat {
    /**
     * Shared provider instance; volatile, so a replacement assigned on one thread is seen by
     * readers on other threads.
     */
    public static volatile DefaultValueProvider defaultProvider = new DefaultValueProvider();

    /**
     * 根据 Build.BRAND 直接 new 实例化对应厂商的实现。
     * 品牌未命中时：存在 emui 等系统属性的设备走同一兜底实现，其余按品牌兜底或返回 null。
     */
    public static IdProvider createVendorAdapter() {
        String brand = Build.BRAND;
        // A null or empty brand returns null at once, so no system property is read in that case.
        if (TextUtils.isEmpty(brand)) return null;

        // ================= 厂商品牌匹配区 =================
        if (brand.equalsIgnoreCase("") || brand.equalsIgnoreCase("honor")|| brand.equalsIgnoreCase("")) {
            return new vendor.HuaweiIdProvider();
        }
        if (brand.equalsIgnoreCase("") || brand.equalsIgnoreCase("redmi") || brand.equalsIgnoreCase("meitu")||brand.equalsIgnoreCase("") || brand.equalsIgnoreCase("blackshark")) {
            return new PrefsSetWriter();
        }
        if (brand.equalsIgnoreCase("vivo")) {
            return new ActivityThreadHelper();
        }
        if (brand.equalsIgnoreCase("oppo") || brand.equalsIgnoreCase("oneplus") || brand.equalsIgnoreCase("realme")) {
            return new OppoIdProvider();
        }
        if (brand.equalsIgnoreCase("lenovo") || brand.equalsIgnoreCase("")) {
             return new LenovoIdProvider();
        }
        if (brand.equalsIgnoreCase("nubia")) {
            return new DpUtils();
        }
        if (brand.equalsIgnoreCase("samsung")) {
            return new SamsungIdProvider();
        }
        // ================= 系统属性兜底识别区 =================

        String emui = getSystemProperty("ro.build.version.emui");
        String mUi = getSystemProperty("hw_sc.build.platform.version");

        // Either property being non-empty is enough, and a failed reflective read counts as
        // absent.
        boolean isHuaweiTolerate = !TextUtils.isEmpty(emui) || !TextUtils.isEmpty(mUi);
        if (isHuaweiTolerate) {
            return new vendor.HuaweiIdProvider();
        }

        boolean isFallbackBrand = brand.equalsIgnoreCase("")|| brand.equalsIgnoreCase("mblu");
        if (isFallbackBrand) {
            return new AppUtils();
        }

        return null;
    }

    public static String getSystemProperty(String key) {
        String value = "";
        try {
            // The class is reached by reflection. Any Throwable, such as a missing class or
            // method, leaves the empty-string default in place.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("get", String.class);
            value = (String) method.invoke(null, key);
        } catch (Throwable ignore) {}
        return value;
    }

    public static String getBundleString(Bundle bundle, String key) {
        String value = null;
        if (bundle != null) {
            // A null bundle and a getString exception both yield null; the exception is only
            // logged.
            try { value = bundle.getString(key); } catch (Exception e) { Log.e("MicroMsg.IntentUtil", "getStringExtra exception:" + e.getMessage()); }
        }
        return value;
    }

    // 读取一次 extra 以触发反序列化，借此识别恶意 Parcelable/Serializable 数据
    public boolean isActivityIntentSafe(Activity activity) {
        if (activity != null && activity.getIntent() != null) {
            // Works on a copy made with the Intent copy constructor. getStringExtra forces the
            // extras to unparcel, so malformed data surfaces here as a RuntimeException.
            Intent intent = new Intent(activity.getIntent());
            try { intent.getStringExtra(""); } catch (RuntimeException e) {
                if (e instanceof BadParcelableException) { Log.w("ParcelableAttackGuardia", TextBuilder.create("fail checking ParcelableAttack for Activity ").append(activity.getClass().getName()).toString()); return false; }
                if (e.getCause() instanceof ClassNotFoundException) { Log.w("ParcelableAttackGuardia", TextBuilder.create("fail checking SerializableAttack for Activity ").append(activity.getClass().getName()).toString()); return false; }
                // Other runtime failures are only logged and fall through to true. A null activity
                // or intent also returns true.
                Log.e("ParcelableAttackGuardia", "error", e);
            }
        }
        return true;
    }

    public static int logDebug(String message) { int result = Log.d("greenDAO", message); return result; }

    public static boolean objectsEqual(Object first, Object second) { return first == null ? second == null : first.equals(second); }

    /**
     * Multiplies the seed by 37 and adds the value's hash, with null counting as 0 and int
     * overflow wrapping. For example, seed 2 and hash 5 give 74 + 5 = 79.
     */
    public static int combineHash(int seed, Object value) { return ((value != null ? value.hashCode() : 0) + seed * 37); }

    public static boolean arraysEqual(Object[] first, Object[] second) {
        // Two null arrays are equal and one null array is not. Differing lengths fail before any
        // element is compared with objectsEqual.
        if (first == null) { return second == null; } else if (second == null || first.length != second.length) { return false; } else {
            for (int i = 0; i < first.length; i++) { if (!objectsEqual(first[i], second[i])) { return false; } }
            return true;
        }
    }

    public static String buildAssertMessage(String message, Object expected, Object actual) {
        String prefix = "";
        if (message != null && !"".equals(message)) { prefix = message + ""; }
        String expectedText = String.valueOf(expected);
        String actualText = String.valueOf(actual);
        // When the texts differ, the short form is enough, for example expected:<1> but was:<2>.
        if (!expectedText.equals(actualText)) { return prefix + "expected:<" + expectedText + "> but was:<" + actualText + ">"; }
        // Equal texts from different values, such as Integer 1 against Long 1, get class names
        // added: expected: java.lang.Integer<1> but was: java.lang.Long<1>.
        return prefix + "expected: " + describeValue(expected, expectedText) + " but was: " + describeValue(actual, actualText);
    }

    public static String describeValue(Object value, String text) {
        return (value == null ? "null" : value.getClass().getName()) + "<" + text + ">";
    }
}
