package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.welbenia.common.utils.DeviceIdHelper;

import java.util.UUID;

/**
 * The device's id: the MD5 of the secure Android id, or, where the platform gives none, a random
 * id made once and kept in the app's preferences.
 */
public final class DeviceIdProvider {

    private static final String PREFS = "device_id";
    private static final String KEY_ID = "id";

    private DeviceIdProvider() {
    }

    public static String load(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return DeviceIdHelper.md5Hex(androidId);
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
