/*
 * Process-wide singleton that hands out key-value stores per user key and caches host app
 * metadata. Each user key gets one MMKV-backed or SharedPreferences-backed store, created on first
 * request and reused afterwards; mStorageEnum decides which map is used at call time. The static
 * initializer picks the backend from the platform switch before any outside caller can obtain the
 * instance. getStorageHostAppInfo reads package data and manifest meta-data once and rereads only
 * until a load fully succeeds.
 */
package com.obrevo.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

import app.prefs.MmkvStorage;
import app.prefs.PrefsStore;

import com.obrevo.storage.entity.HostAppInfo;
import com.obrevo.storage.entity.InitProcessEnum;
import com.obrevo.storage.entity.StorageEnum;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.entity.SdkPlatformEnum;

import java.util.HashMap;

public class WLStorageFactory {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("WLStorageFactory");
    /**
     * Keyed by userKey; holds the stores created while the MMKV backend is selected.
     */
    public final HashMap<String, MmkvStorage> mMMKVStorageMap = new HashMap<>();
    /**
     * Keyed by userKey; holds the stores created while the SharedPreferences backend is selected.
     */
    public final HashMap<String, PrefsStore> mSpStorageMap = new HashMap<>();
    public HostAppInfo mHostAppInfo;
    public StorageEnum mStorageEnum = StorageEnum.SharedPreference;
    public boolean loadAppInfoSuccess = false;
    public boolean debugMode = false;

    static {
        // An outside call to getInstance first initializes this class, which runs this block. The
        // block itself reaches the holder, so the backend is already chosen when the caller
        // receives the instance. TAG is declared above this block and is therefore already set
        // when the block logs.
        WLLog.d(TAG, "version：1.1.0 BuildConfig.sdkChannel:Main");
        WLLog.d(TAG, "version：1.1.0 BuildConfig.sdkPlatform:ARM");
        SdkPlatformEnum platformEnum = SdkPlatformEnum.create("ARM");
        // CLOUD_GENSHIN and any unmatched platform use SharedPreferences; only ARM selects MMKV.
        switch (platformEnum) {
            case CLOUD_GENSHIN:
                WLStorageFactory.getInstance().setStorageEnum(StorageEnum.SharedPreference);
                break;
            case ARM:
                WLStorageFactory.getInstance().setStorageEnum(StorageEnum.MMKV);
                break;
            default:
                WLStorageFactory.getInstance().setStorageEnum(StorageEnum.SharedPreference);
                WLLog.e(TAG, "BuildConfig.sdkPlatform没找到匹配的，可能是编译脚本出错了");
                break;
        }
    }

    /**
     * <-------------------------------------------------内部实现----------------------------------------------------->
     **/
    public static final class SingletonHolder {
        /**
         * The JVM creates this instance on first access to the holder class and runs that
         * initialization once.
         */
        public static final WLStorageFactory instance = new WLStorageFactory();
    }

    /**
     * <-------------------------------------------------public api----------------------------------------------------->
     **/
    public static WLStorageFactory getInstance() {
        return SingletonHolder.instance;
    }


    private StorageProtol getMMKVStorageImpl(String userKey) {
        MmkvStorage storage = mMMKVStorageMap.get(userKey);
        if (storage == null) {
            storage = new MmkvStorage(userKey);
            mMMKVStorageMap.put(userKey, storage);
        }
        return storage;
    }

    private StorageProtol getSpStorageImpl(String userKey) {
        PrefsStore storage = mSpStorageMap.get(userKey);
        if (storage == null) {
            storage = new PrefsStore(userKey);
            mSpStorageMap.put(userKey, storage);
        }
        return storage;
    }

    public HostAppInfo getStorageHostAppInfo(Context context) {
        // Reloads when nothing is cached or the last attempt did not finish. A failed attempt
        // still returns a fresh, partly filled object, and the next call retries.
        if (mHostAppInfo == null || !loadAppInfoSuccess) {
            mHostAppInfo = new HostAppInfo();
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        16384);
                long versionCode = PackageInfoCompat.getLongVersionCode(pi);
                mHostAppInfo.setPackageName(pi.packageName);
                mHostAppInfo.setVersionCode(versionCode);
                mHostAppInfo.setVersionName(pi.versionName);
                mHostAppInfo.setApplicationClassName(pi.applicationInfo.className);
                mHostAppInfo.setProviderName(WLCGConfigUtils.getOperator(context));
                ApplicationInfo appInfo = null;
                // A failed meta-data lookup is only logged and leaves appInfo null, so the default
                // branch below runs.
                try {
                    appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    WLLog.e(TAG, "getStorageHostAppInfo: " + e);
                }
                if (null != appInfo && null != appInfo.metaData) {
                    // A missing key reads as 0; InitProcessEnum.create maps any unknown number to
                    // main-process-only.
                    int initProcessType = appInfo.metaData.getInt("WLSDK_INIT_PROCESS_TYPE", InitProcessEnum.ONLY_INIT_MAIN_PROCESS.value);
                    InitProcessEnum processEnum = InitProcessEnum.create(initProcessType);
                    WLLog.d(TAG, "initProcessType: " + processEnum);
                    mHostAppInfo.setSdkInitProcessEnum(processEnum);
                    mHostAppInfo.setAppMainProcessName(appInfo.processName);
                    if (processEnum == InitProcessEnum.ONLY_INIT_DESIGNATE_PROCESS) {
                        // Falls back to the main process name when no name is configured. The
                        // warning only flags that the designated process equals the main one, and
                        // that name is still stored.
                        String processName = appInfo.metaData.getString("WLSDK_INIT_PROCESS_NAME", appInfo.processName);
                        if (TextUtils.equals(processName, appInfo.processName)) {
                            WLLog.w(TAG, "-----当前sdk加载使用了指定进程模式，但是没有配置指定的进程名或者指定了主进程名，默认使用主进程，只在主进程加载--------");
                        }
                        mHostAppInfo.setDesignateInitProcessName(processName);
                    }
                } else {
                    // Without meta-data, the app is treated as main-process-only, with the package
                    // name as its process name.
                    WLLog.d(TAG, "use default value");
                    mHostAppInfo.setSdkInitProcessEnum(InitProcessEnum.ONLY_INIT_MAIN_PROCESS);
                    mHostAppInfo.setAppMainProcessName(context.getPackageName());
                }
                // Reached only if nothing above threw, which stops further reloads.
                loadAppInfoSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                WLLog.e(TAG, "getHostAppInfo has exception:" + e);
            }
            WLLog.d(TAG, "getStorageHostAppInfo: " + mHostAppInfo.toString());
        }
        return mHostAppInfo;
    }

    public StorageProtol getStorageProtocol(Context context, String userKey) {
        WLLog.d(TAG, "getStorageProtocol: " + userKey);
        StorageProtol storageProtol;
        // The choice is read on every call. After the backend is switched, later calls use the
        // other map, while earlier stores stay cached in theirs.
        switch (mStorageEnum) {
            case MMKV:
                storageProtol = getMMKVStorageImpl(userKey);
                break;
            case SharedPreference:
            default:
                storageProtol = getSpStorageImpl(userKey);
                break;
        }
        // Runs on every request, including for a cached store, so the same store's init is called
        // repeatedly.
        storageProtol.init(context);
        return storageProtol;
    }

    public StorageEnum getStorageEnum() {
        return mStorageEnum;
    }

    public void setStorageEnum(StorageEnum storeEnum) {
        // A null is rejected with an error log, and the previous backend stays in effect.
        if (storeEnum == null) {
            WLLog.e(TAG, "setStorageEnum storeEnum can not be null!");
            return;
        }
        mStorageEnum = storeEnum;
        WLLog.d(TAG, "setStorageEnum: " + storeEnum.toString());
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }
}
