/*
 * Runnable that reads the OAID from AnalyticsHelper into DeviceInfo2.deviceId and, when it is
 * non-empty, stores the Base64 form of its AES encryption in DeviceInfo2.deviceIdHash.
 */
package app.patch2;

import android.text.TextUtils;

import com.xiaomi.onetrack.OnMainThreadException;

import app.hook.PatchManager2;
import app.ui.darkmode.AesEncryptor;
import app.utils.Base64Encoder;
import sdk.tracking.AnalyticsHelper;

public final class IdentifierLoader implements Runnable {
    public IdentifierLoader() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!PatchManager2.invoke(new Object[0], this, null, false, 28, new Class[0], Void.TYPE).success) {
            try {
                String sb = AnalyticsHelper.getOaId();
                DeviceInfo2.deviceId = sb;
                if (!TextUtils.isEmpty(sb)) {
                    DeviceInfo2.deviceIdHash = Base64Encoder.encode(AesEncryptor.encrypt(DeviceInfo2.deviceId, "629C32F1BA753C1E".getBytes()));
                }
            } catch (OnMainThreadException e) {
                if (DeviceInfo2.deviceId == null) {
                    DeviceInfo2.deviceId = "";
                    return;
                }
                return;
            } finally {
                if (DeviceInfo2.deviceId == null) {
                    DeviceInfo2.deviceId = "";
                }
            }
        }
    }
}
