package app.privacy;

import android.content.Context;
import android.telephony.SubscriptionManager;

import com.xiaomi.account.privacy_data.master.PrivacyDataType;

/**
 * Reads a piece of device data. SUB_ID answers the device's default subscription id, or the given
 * value when the device has none; other types are not read here and answer the given value.
 */
public final class PrivacyDataHelper {

    private PrivacyDataHelper() {
    }

    public static String get(Context context, PrivacyDataType type, String defaultValue) {
        if (type == PrivacyDataType.SUB_ID) {
            int subId = SubscriptionManager.getDefaultSubscriptionId();
            if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                return String.valueOf(subId);
            }
        }
        return defaultValue;
    }
}
