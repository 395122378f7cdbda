/*
 * Gathers static account helpers around one lazily created instance: init validates its arguments
 * and builds the instance, and that constructor in turn creates AccountSdkCore.instance if none
 * exists. getErrorCode maps network exceptions to integer codes. handleError turns a
 * PassThroughErrorInfo into a toast, a dialog from the shared errorHandler, or a log line. The
 * varint methods read and write LEB128 through ByteReader and ByteWriter. The three-argument
 * constructor, init and getServerUrl each first call PatchManager2.invoke and skip their own logic
 * when its result reports success; getServerUrl then returns the result's value.
 */
package account.error;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.tencent.tinker.android.dex.DexException;
import com.xiaomi.account.privacy_data.master.PrivacyDataType;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.ErrorHandleInfo;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.push.fj;

import account.core.AccountSdkCore;

import app.io.ByteReader;
import app.io.ByteWriter;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.lifecycle.LifecycleListener;
import app.net.DebugModeConfig;
import app.privacy.PrivacyDataHelper;
import errorhandle.DefaultErrorControl;
import errorhandle.ErrorBaseControl;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

public final class AccountErrorUtils implements LifecycleListener {
    
    /**
     * init assigns it only while it is null; volatile so other threads see the published object.
     */
    public static volatile AccountErrorUtils instance;
    
    /**
     * Public and static, so replacing it changes which control builds the dialogs in handleError
     * for every later call.
     */
    public static ErrorBaseControl errorHandler = new DefaultErrorControl();
    
    public AccountErrorUtils(Context context, String appId, String appKey) {
        
        // The && evaluates the patch call first, and the core is created only when that call
        // reports no success and AccountSdkCore.instance is still null, so repeated construction
        // keeps the first core.
        if (!PatchManager2.invoke(new Object[]{context, appId, appKey}, null, null, true, 683, new Class[]{Context.class, String.class, String.class}, void.class).success && AccountSdkCore.instance == null) {
            AccountSdkCore.instance = new AccountSdkCore(context, appId, appKey);
        }
    }
    
    /**
     * Unwraps an fj to the throwable its a() returns, if any, then prefers the cause's message
     * over the error's own. Matching is by type first, then by message text: a SocketException
     * saying Connection refused gives 103, an unmatched SocketException gives 199, an
     * UnknownHostException gives 107, any other fj gives 399 and everything else gives 0.
     */
    public static int getErrorCode(Throwable error) {
        boolean isPushException = error instanceof fj;
        if (isPushException) {
            fj wrapped = (fj) error;
            if (wrapped.a() != null) {
                error = wrapped.a();
            }
        }
        String message = error.getMessage();
        if (error.getCause() != null) {
            message = error.getCause().getMessage();
        }
        if (error instanceof SocketTimeoutException) {
            return 105;
        }
        if (error instanceof SocketException) {
            if (message.indexOf("Network is unreachable") != -1) {
                return 102;
            }
            if (message.indexOf("Connection refused") != -1) {
                return 103;
            }
            if (message.indexOf("Connection timed out") != -1) {
                return 105;
            }
            if (message.endsWith("EACCES (Permission denied)")) {
                return 101;
            }
            if (message.indexOf("Connection reset by peer") != -1) {
                return 109;
            }
            if (message.indexOf("Broken pipe") != -1) {
                return 110;
            }
            if (message.indexOf("No route to host") != -1) {
                return 104;
            }
            return message.endsWith("EINVAL (Invalid argument)") ? 106 : 199;
        }
        if (error instanceof UnknownHostException) {
            return 107;
        }

        // isPushException was captured before unwrapping, so an fj whose inner throwable matched
        // none of the types above still gives 399 rather than 0.
        if (isPushException) {
            return 399;
        }
        return 0;
    }
    
    /**
     * The passed subId goes to PrivacyDataHelper.get as a decimal string, and whatever string
     * comes back is parsed; a result that does not parse as an int, including null, yields -1
     * rather than the input.
     */
    public static int getSubId(Context context, int subId) {
        String hasPrivacyData = PrivacyDataHelper.get(context, PrivacyDataType.SUB_ID, String.valueOf(subId));
        int ret = -1;
        try {
            subId = Integer.parseInt(hasPrivacyData);
            ret = subId;
        } catch (NumberFormatException e) {
        }
        
        return ret;
    }

    /**
     * Formats as language_country, so Locale("zh", "CN") gives zh_CN, or the language alone when
     * the country is empty, so Locale.ENGLISH gives en; null input returns null.
     */
    public static String localeToString(Locale locale) {
        if (locale == null) {
            return null;
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            return String.format("%s_%s", new Object[]{language, country});
        }
        return language;
    }

    // Handle an error described by ErrorHandleInfo
    public static void handleError(Activity activity, PassThroughErrorInfo info) {
        // The info is built and logged before the activity check, so even a null or finishing
        // activity leaves a log line; the return below then keeps any UI from attaching to a
        // window that is going away.
        ErrorBaseControl errorControl = errorHandler;
        ErrorHandleInfo errorHandleInfo = new ErrorHandleInfo(activity, info);
        StringBuilder sb = new StringBuilder();
        sb.append("handleError>>>");
        sb.append(errorHandleInfo);
        Log.i("ServerPassThroughErrorBaseControl", sb.toString());

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // a_5 picks the presentation: TOAST shows field c as a short toast on the application
        // context, DIALOG shows whatever errorHandler builds and skips a null dialog, and any
        // other value is only logged.
        switch (errorHandleInfo.a_5) {
            case TOAST:
                Toast.makeText(activity.getApplicationContext(), errorHandleInfo.c, Toast.LENGTH_SHORT).show();
                break;
            case DIALOG:
                Dialog createErrorDialog = errorControl.createErrorDialog(activity, errorHandleInfo);
                if (createErrorDialog != null) {
                    createErrorDialog.show();
                }
                break;
            default:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("handleNoneType>>>");
                sb2.append(errorHandleInfo);
                Log.i("ServerPassThroughErrorBaseControl", sb2.toString());
                break;
        }
    }

    /**
     * True only when accessibility is on and touch exploration is also active; either one alone
     * gives false.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * Decodes a signed LEB128 value of at most five bytes, seven payload bits per byte, low group
     * first. signBits starts at -1 and gains seven zero low bits per byte, so signBits >> 1 masks
     * the top payload bit read; if that bit is set, the high bits are filled with ones. Bytes 0x80
     * 0x7f give result 16256 and signBits -16384, bit 13 is set, so the result becomes -128.
     */
    public static int readSignedVarInt(ByteReader reader) {
        int result = 0;
        int cur;
        int count = 0;
        int signBits = -1;

        do {
            cur = reader.readByte() & 0xff;
            result |= (cur & 0x7f) << (count * 7);
            signBits <<= 7;
            count += 1;
        } while (((cur & 0x80) == 0x80) && count < 5);

        // Five bytes cover all 32 bits, so a fifth byte that still has its continuation bit set is
        // rejected instead of being read further.
        if ((cur & 0x80) == 0x80) {
            throw new DexException("invalid LEB128 sequence");
        }

        // Sign extend if appropriate
        if (((signBits >> 1) & result) != 0) {
            // After five bytes signBits has shifted to 0, so this OR changes nothing and bit 31
            // comes from the fifth byte itself.
            result |= signBits;
        }

        return result;
    }

    /**
     * Unsigned counterpart of readSignedVarInt with the same five-byte limit: bytes 0xE5 0x8E 0x26
     * give 101 + (14 << 7) + (38 << 14) = 624485. A fifth byte can set bit 31, so large values
     * come back negative.
     */
    public static int readVarInt(ByteReader reader) {
        int result = 0;
        int cur;
        int count = 0;

        do {
            cur = reader.readByte() & 0xff;
            result |= (cur & 0x7f) << (count * 7);
            count += 1;
        } while (((cur & 0x80) == 0x80) && count < 5);

        if ((cur & 0x80) == 0x80) {
            throw new DexException("invalid LEB128 sequence");
        }

        return result;
    }

    /**
     * Reads an Android system property by reflection on android.os.SystemProperties.get(key,
     * defaultValue); the receiver passed to invoke is ignored for this static method. Any
     * exception is swallowed and a null value becomes the empty string, so a failed lookup returns
     * the empty string rather than defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            value = (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, defaultValue});
        } catch (Exception e) {
            e.toString();
        }
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Writes value as unsigned LEB128 and returns the byte count; the unsigned shift treats
     * negatives as large positives, so they always take five bytes. For 300: 300 >>> 7 = 2, so
     * 0xAC (44 plus the continuation bit) is written, then 0x02, and 2 is returned.
     */
    public static int writeVarInt(ByteWriter writer, int value) {
        int count = 0;
        while (true) {
            int remaining = value >>> 7;
            if (remaining != 0) {
                writer.writeByte((byte) (value & 127 | 128));
                count += 1;
                value = remaining;
            } else {
                writer.writeByte((byte) (value & 127));
                return count + 1;
            }
        }
    }

    /**
     * Writes value as signed LEB128 and returns the byte count; end is the all-sign-bits value
     * that the shifted remainder settles to, 0 for non-negative input and -1 for negative input.
     */
    public static int writeSignedVarInt(ByteWriter writer, int value) {
        int remaining = value >> 7;
        int end = (0x80000000 & value) == 0 ? 0 : -1;
        int count = 0;
        boolean hasMore = true;
        while (hasMore) {
            // Stop once the remaining bits are pure sign extension of the last written bit
            hasMore = remaining != end || (remaining & 1) != ((value >> 6) & 1);
            writer.writeByte((byte) ((value & 127) | (hasMore ? 128 : 0)));
            count++;
            value = remaining;
            remaining = value >> 7;
        }
        return count;
    }

/**
 * Leaves instance and AccountSdkCore.instance untouched; only the three-argument constructor
 * creates the core.
 */
public AccountErrorUtils() {
}

    /**
     * Validation runs only after the patch call reports no success. A null context or an empty
     * appId or appKey throws IllegalStateException; otherwise the first call creates instance, and
     * later calls leave it as it is whatever arguments they pass.
     */
    public static void init(Context context, String appId, String appKey) {
        if (PatchManager2.invoke(new Object[]{context, appId, appKey}, null, null, true, 989, new Class[]{Context.class, String.class, String.class}, void.class).success) {
            return;
        }
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalStateException("context\u3001appid \u3001appkey must not be null");
        } else if (instance == null) {
            instance = new AccountErrorUtils(context, appId, appKey);
        }
    }

    /**
     * A successful patch result supplies the URL outright; otherwise DebugModeConfig.testMode
     * chooses between a plain-HTTP staging host and the HTTPS production host.
     */
    public static String getServerUrl() {
        InvokeResult patchManager2 = PatchManager2.invoke(new Object[0], null, null, true, 998, new Class[0], String.class);
        if (patchManager2.success) {
            return (String) patchManager2.value;
        }
        if (DebugModeConfig.testMode) {
            return "http://staging-account.migc.g.mi.srv";
        }
        return "https://account.migc.g.mi.com";
    }

}
