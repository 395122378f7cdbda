/*
 * Produces a device identifier once and caches it, first in the uniqueId field and then under the
 * key "uniqueId" in the storage returned by getStorageProtol. get answers from the field, then
 * from storage, and only when both are empty starts background work. That work tries the MediaDrm
 * device id, then two Settings.System values, then a hash of Build fields, and finally a random
 * UUID. Each source prefixes its result (MediaDrm_, utdid_, device_, random_), and the first value
 * produced is saved and reused, so the generation chain runs only while nothing is cached or
 * stored.
 */
package com.obrevo.storage.protocol;

import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.listener.GetUniqueIdListener;

import java.security.MessageDigest;
import java.util.UUID;

import lombok.Lombok;

public class UniqueIdImpl implements UniqueIdProtocol {

    public static final String TAG = "WL_Storage[UniqueId]";

    /**
     * Shared between get and the background Runnable; once non-empty, get answers from it without
     * touching storage.
     */
    public String uniqueId;

    @Override
    public void get(final Context context, final GetUniqueIdListener listener) {
        if (!TextUtils.isEmpty(uniqueId)) {
            listener.getSuccess(uniqueId);
            return;
        }

        // Reads back a value saved by an earlier run; the empty default lets control fall through
        // to generation.
        uniqueId = getStorageProtol(context).getString("uniqueId", "");
        if (!TextUtils.isEmpty(uniqueId)) {
            listener.getSuccess(uniqueId);
            return;
        }

        WLCGAsyncTask.run(new Runnable() {
            @Override
            public void run() {
                WLLog.d(TAG, "start get uniqueId");
                try {
                    // getUniqueIdByMediaDrm rethrows its failures through sneakyThrow, so this
                    // catch receives them and switches to the settings and Build fallback chain.
                    uniqueId = getUniqueIdByMediaDrm();
                } catch (Exception e) {
                    WLLog.e(TAG, "getUniqueIdByMediaDrm fail will getUniqueIdByOthers()!!!");
                    e.printStackTrace();
                    uniqueId = getUniqueIdByOthers(context);
                }
                WLLog.d(TAG, "uniqueId=" + uniqueId);
                // Saving before notifying the listener means a later get on a new instance finds
                // the value in storage.
                getStorageProtol(context).save("uniqueId", uniqueId);
                listener.getSuccess(uniqueId);
            }
        }, 101);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private String getUniqueIdByMediaDrm() {
        try {
            WLLog.d(TAG, "getUniqueIdByMediaDrm");
            // The UUID selects the DRM scheme MediaDrm opens; the constructor throws when the
            // device does not support it, which sends get to the fallback.
            UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
            MediaDrm mediaDrm = new MediaDrm(WIDEVINE_UUID);
            String dUid;
            try {
                byte[] deviceUniqueId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
                dUid = Base64.encodeToString(deviceUniqueId, Base64.NO_WRAP);
            } finally {
                // close() takes over from release() from API 28 (P); the finally block frees the
                // MediaDrm even when reading the property throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.close();
                } else {
                    mediaDrm.release();
                }
            }
            return "MediaDrm_" + dUid;
        } catch (Throwable e) {
            // Lombok.sneakyThrow rethrows the original Throwable without declaring it, so the
            // caller's catch sees the real exception.
            throw Lombok.sneakyThrow(e);
        }
    }

    /**
     * Any exception from the settings lookup, including its IllegalStateException when both
     * entries are empty, is printed and the Build-based id is returned instead.
     */
    private String getUniqueIdByOthers(Context context) {
        try {
            return getUniqueIdByUtdId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getUniqueIdByDevice(context);
    }

    private String getUniqueIdByUtdId(Context context) {
        WLLog.d(TAG, "getUniqueIdByUtdId");
        // Two Settings.System entries are read in order; the first non-empty one wins, and only
        // when both are empty does the method throw.
        String utdid = Settings.System.getString(context.getContentResolver(), "mqBRboGZkQPcAkyk");
        if (TextUtils.isEmpty(utdid)) {
            WLLog.w(TAG, "getUniqueIdByUtdId by [mqBRboGZkQPcAkyk] fail");
            utdid = Settings.System.getString(context.getContentResolver(), "dxCRMxhQkdGePGnp");
            if (TextUtils.isEmpty(utdid)) {
                WLLog.w(TAG, "getUniqueIdByUtdId by [dxCRMxhQkdGePGnp] fail");
                throw new IllegalStateException("getUniqueIdByUtdId fail will do getUniqueIdByDevices()!!!");
            }
        }
        return "utdid_" + utdid;
    }

    private String getUniqueIdByDevice(Context context) {
        WLLog.d(TAG, "getUniqueIdByDevices");
        try {
            StringBuilder builder = new StringBuilder();
            // ABIs and all the fields below are joined with no separators, so the digest depends
            // on their exact order and values.
            for (String abi : Build.SUPPORTED_ABIS) {
                builder.append(abi);
            }
            String dev = Build.BOARD +
                    Build.BRAND +
                    Build.DEVICE +
                    Build.DISPLAY +
                    Build.HOST +
                    Build.ID +
                    Build.BOOTLOADER +
                    Build.MANUFACTURER +
                    Build.FINGERPRINT +
                    builder +
                    Build.MODEL +
                    Build.PRODUCT +
                    Build.TAGS +
                    Build.TYPE +
                    Build.USER +
                    Build.VERSION.SDK_INT +
                    Build.VERSION.RELEASE;

            // MD5 gives 16 bytes, which NO_WRAP Base64 turns into 24 characters ending in "==", so
            // ids from this path are "device_" plus 24 characters.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] m = md5.digest(dev.getBytes());
            String dUid = Base64.encodeToString(m, Base64.NO_WRAP);
            return "device_" + dUid;
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if hashing fails; the random value differs on every generation, but get
            // still saves it and reuses it afterwards.
            return "random_" + UUID.randomUUID().toString();
        }
    }

    private StorageProtol getStorageProtol(Context context) {
        // Every read and write uses the storage named obrevo_storage, so get's lookup and its save
        // see the same entry.
        return WLStorageFactory.getInstance().getStorageProtocol(context, "obrevo_storage");
    }
}
