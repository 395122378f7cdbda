/*
 * Reads SIM and phone details for a subscription id through one shared instance. On API 24 and
 * later, the SIM count and phone type come straight from TelephonyManager. Older versions call
 * hidden methods by reflection and map a null result to 0. getSimInfo gathers ICCID, IMSI, line-1
 * number and MCC/MNC through PrivacyDataHelper and packs them into a SimInfo.
 */
package phoneinfo;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.xiaomi.accountsdk.utils.LogUtils;
import com.xiaomi.account.privacy_data.master.PrivacyDataType;

import device.sim.SimInfo;

import privacy.PrivacyDataHelper;

import reflect.Reflection2;

public final class PhoneInfo {
    public static volatile PhoneInfo instance;
    public Context context;

    public PhoneInfo(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates the instance at most once. After that,
     * the context argument of later calls is ignored.
     */
    public static PhoneInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneInfo.class) {
                if (instance == null) {
                    // Storing the application context keeps the long-lived singleton from holding
                    // an Activity.
                    instance = new PhoneInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final int getSimCount() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 24) {
            // getPhoneCount reports slots the device supports, not inserted SIMs.
            return telephonyManager.getPhoneCount();
        } else {
            Object tmpVal1 = Reflection2.invokeMethod(telephonyManager, "getSimCount");
            return tmpVal1 == null ? 0 : (int) tmpVal1;
        }
    }

    public final int getPhoneType2(int subscriptionId) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 24) {
            return telephonyManager.createForSubscriptionId(subscriptionId).getPhoneType();
        } else {
            Object tmpVal1 = Reflection2.invokeMethod(telephonyManager, "getCurrentPhoneType", subscriptionId);
            return tmpVal1 == null ? 0 : (int) tmpVal1;
        }
    }

    public final SimInfo getSimInfo(int subscriptionId) {
        String iccid = null;
        String imsi = null;
        String mccmnc;
        String phoneNumber = null;
        // Values read before a SecurityException are kept; the rest stay null.
        try {
            iccid = PrivacyDataHelper.getData(context, PrivacyDataType.ICCID, String.valueOf(subscriptionId));
            imsi = PrivacyDataHelper.getData(context, PrivacyDataType.IMSI, String.valueOf(subscriptionId));
            phoneNumber = PrivacyDataHelper.getData(context, PrivacyDataType.LINE_1_NUMBER, String.valueOf(subscriptionId));
        } catch (SecurityException e) {
            LogUtils.logError("PhoneInfo", "tryGetSimForSubId", e);
        }
        // MCC/MNC is read outside the try, so a SecurityException here reaches the caller instead
        // of being logged.
        mccmnc = PrivacyDataHelper.getData(context, PrivacyDataType.MCCMNC, String.valueOf(subscriptionId));
        return new SimInfo(iccid, imsi, mccmnc, phoneNumber);
    }
}
