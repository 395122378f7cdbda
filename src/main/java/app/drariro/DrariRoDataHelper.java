/*
 * Builds a single "key=value&key=value" device-information string and keeps lazily created secret
 * objects for the options' app id and id. updateDeviceInfo gathers device identifiers from the
 * optional DeviceIds provider, build properties, screen and network data from DeviceInfo2, and app
 * fields from DrariRoOptions, then publishes the result in deviceInfo. Any identifier that is
 * missing or whose lookup throws becomes "N/A", so the string is always complete when it is
 * written. The two secrets use double-checked locking on this object, which is also the monitor
 * held while the string is built. getClient picks one of them from clientMode.
 */
package app.drariro;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log2.LoggerRegistry;
import app.runtime.DeviceInfo2;
import com.mi.drariro.sdk.data.DrariRoOptions;
import drariro.callback.DeviceIds;
import drariro.secret.ChannelSecret;
import drariro.secret.Secret;
import drariro.secret.UserSecret;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the device information string from device identifiers, build
 * properties and the DrariRo options, and holds the lazily created secrets.
 */
public final class DrariRoDataHelper {

    // Device identifier provider
    public final DeviceIds idProvider;

    /**
     * Supplies the app id and id for both secrets, the logger id for error reports, and the
     * version, package, channel, name and language fields of the string.
     */
    @NonNull
    public final DrariRoOptions options;

    // Lazily created secrets
    public volatile ChannelSecret secondaryClient;
    /**
     * Both secret fields are volatile so that double-checked locking publishes a fully constructed
     * object to threads that skip the synchronized block.
     */
    public volatile UserSecret primaryClient;

    // Combined device information, built by updateDeviceInfo()
    public volatile String deviceInfo = null;

    // Active client selector: 1 = primary, otherwise secondary
    public final AtomicInteger clientMode = new AtomicInteger(2);

    /**
     * The first null check avoids locking once the secret exists. The second check inside the lock
     * stops two racing threads from each creating a ChannelSecret.
     */
    @NonNull
    public final Secret getSecondaryClient() {
        if (secondaryClient == null) {
            synchronized (this) {
                if (secondaryClient == null) {
                    secondaryClient = new ChannelSecret(options.getAppId(), options.getId());
                }
            }
        }
        return secondaryClient;
    }

    /**
     * clientMode starts at 2, so the secondary ChannelSecret is returned by default. Only the
     * value 1 selects the primary UserSecret.
     */
    @NonNull
    public final Secret getClient() {
        return clientMode.get() == 1 ? getPrimaryClient() : getSecondaryClient();
    }

    @NonNull
    public final Secret getPrimaryClient() {
        if (primaryClient == null) {
            synchronized (this) {
                if (primaryClient == null) {
                    primaryClient = new UserSecret(options.getAppId(), options.getId());
                }
            }
        }
        return primaryClient;
    }

    /**
     * idProvider may be null. In that case the imei, oaid and gaid fields are all written as
     * "N/A".
     */
    public DrariRoDataHelper(@NonNull DrariRoOptions options, @Nullable DeviceIds idProvider) {
        this.options = options;
        this.idProvider = idProvider;
    }

    // Assembles a payload with device identifiers, environment, and app versioning details
    public final void updateDeviceInfo() {
        // Holding this monitor serialises rebuilds and also blocks first-time secret creation
        // while a rebuild runs. deviceInfo is assigned only at the end, so if any step throws an
        // Exception, the previous value (null at first) stays.
        synchronized (this) {
            try {
                String deviceImei;
                try {
                    // Throwable is caught so that a failing provider only downgrades this one
                    // field instead of aborting the whole string.
                    deviceImei = (idProvider != null) ? valueOrNA(idProvider.getIMEI()) : "N/A";
                } catch (Throwable e) {
                    deviceImei = "N/A";
                    LoggerRegistry.getLogger(options.getId()).e("DrariRoDataHelper", "getIMEI error:" + e);
                }

                StringBuilder baseInfo = new StringBuilder();
                baseInfo.append("imei=").append(deviceImei);
                baseInfo.append("&");

                String model = Build.MODEL;
                // An empty model is written as "model=" with no value. "N/A" is used only if
                // encoding throws.
                String encodedModel = "";
                if (!TextUtils.isEmpty(model)) {
                    try {
                        // URL-encoding keeps spaces and reserved characters from breaking the
                        // key=value&... layout. For example, "Pixel 7" becomes "Pixel+7".
                        encodedModel = URLEncoder.encode(model, "UTF-8");
                    } catch (UnsupportedEncodingException ignore) {
                        encodedModel = "N/A";
                    }
                }

                // Encode device attributes
                baseInfo.append("model").append("=").append(encodedModel);
                baseInfo.append("&");
                baseInfo.append("os").append("=").append(Build.VERSION.RELEASE);
                baseInfo.append("&");
                baseInfo.append("apilevel").append("=").append(Build.VERSION.SDK_INT);
                baseInfo.append("&");
                baseInfo.append("network").append("=").append(DeviceInfo2.getNetworkTypeLabel());
                baseInfo.append("&");
                // Written as width*height, for example "1080*2400".
                baseInfo.append("display").append("=").append(DeviceInfo2.getScreenWidth()).append("*").append(DeviceInfo2.getScreenHeight());
                baseInfo.append("&");
                String brand = Build.MANUFACTURER;
                String encodedBrand = "";
                if (!TextUtils.isEmpty(brand)) {
                    try {
                        encodedBrand = URLEncoder.encode(brand, "UTF-8");
                    } catch (UnsupportedEncodingException ignore) {
                        encodedBrand = "N/A";
                    }
                }

                // More identifiers and app information
                baseInfo.append("manu").append("=").append(encodedBrand);
                baseInfo.append("&");
                baseInfo.append("gv").append("=").append(options.getGv());
                baseInfo.append("&");
                baseInfo.append("versioncode").append("=").append(options.getVersionCode());
                baseInfo.append("&");
                baseInfo.append("versionname").append("=").append(options.getVersionName());
                baseInfo.append("&");
                baseInfo.append("packagename").append("=").append(options.getPackageName());
                baseInfo.append("&");

                // Every path below overwrites this initial empty value, so the field is never
                // written empty.
                String oaid = "";
                try {
                    oaid = (idProvider != null) ? valueOrNA(idProvider.getOAID()) : "N/A";
                } catch (Throwable e) {
                    oaid = "N/A";
                    LoggerRegistry.getLogger(options.getId()).e("DrariRoDataHelper", "getOAID error:" + e);
                }
                baseInfo.append("oaid").append("=").append(oaid);
                baseInfo.append("&");

                String gaid = "";
                try {
                    gaid = (idProvider != null) ? valueOrNA(idProvider.getGAID()) : "N/A";
                } catch (Throwable e) {
                    gaid = "N/A";
                    LoggerRegistry.getLogger(options.getId()).e("DrariRoDataHelper", "getGAID error:" + e);
                }
                baseInfo.append("gaid").append("=").append(gaid);
                baseInfo.append("&");

                // Capture MIUI firmware details when available
                String miui = "N/A";
                String subversion = "N/A";
                try {
                    // SystemProperties is not public API, so it is reached through reflection.
                    // get(key, default) returns the given default "" when a property is absent,
                    // and the empty checks below turn that into "N/A".
                    Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    Method method = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
                    miui = (String) method.invoke(null, "ro.miui.ui.version.name", "");
                    subversion = (String) method.invoke(null, "ro.build.version.incremental", "");

                    if (TextUtils.isEmpty(miui)) {
                        miui = "N/A";
                    }
                    if (TextUtils.isEmpty(subversion)) {
                        subversion = "N/A";
                    }
                } catch (Throwable ignore) {
                    // Fall back to defaults when reflection fails
                    miui = "N/A";
                    subversion = "N/A";
                }

                // The firmware values are read above but appended after channel, appname and
                // languagecode.
                baseInfo.append("channel").append("=").append(options.getReleaseChannel());
                baseInfo.append("&");
                baseInfo.append("appname").append("=").append(options.getAppName());
                baseInfo.append("&");
                baseInfo.append("languagecode").append("=").append(options.getLanguageCode());
                baseInfo.append("&");
                baseInfo.append("miui").append("=").append(miui);
                baseInfo.append("&");
                // This is the last pair, so no trailing "&" follows it.
                baseInfo.append("subversion").append("=").append(subversion);

                // A single volatile write publishes the finished string, so readers never see a
                // partially built value.
                deviceInfo = baseInfo.toString();
            } catch (Exception e) {
                LoggerRegistry.getLogger(options.getId()).e("DrariRoDataHelper", "updateDeviceInfo error:" + e.toString());
            }
        }
    }

    /**
     * Treats both null and "" as absent.
     */
    public final String valueOrNA(String v) {
        return TextUtils.isEmpty(v) ? "N/A" : v;
    }
}
