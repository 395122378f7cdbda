/*
 * Mutable holder for the host app's package details and the SDK's process-initialization settings,
 * filled in by WLStorageFactory.getStorageHostAppInfo. Each String getter returns "" in place of
 * null, so callers can compare without null checks. toString prints the raw fields, so unset
 * values appear there as null. The init mode defaults to main-process-only until a setter replaces
 * it.
 */
package com.obrevo.storage.entity;

import androidx.annotation.NonNull;

public class HostAppInfo {
    public String versionName;
    /**
     * Stays 0 until set; the factory fills it from PackageInfoCompat.getLongVersionCode.
     */
    public long versionCode;
    public String packageName;
    public String applicationClassName;
    /**
     * The factory fills this from WLCGConfigUtils.getOperator.
     */
    public String providerName;
    /**
     * Unlike the String getters, its getter returns whatever was set, including null if
     * setSdkInitProcessEnum was given null.
     */
    public InitProcessEnum sdkInitProcessEnum = InitProcessEnum.ONLY_INIT_MAIN_PROCESS;
    /**
     * In the factory flow this is set only in designated-process mode, so in any other mode its
     * getter yields "".
     */
    public String designateInitProcessName;
    /**
     * Holds the manifest process name, or the package name when meta-data is unavailable.
     */
    public String appMainProcessName;

    public String getAppMainProcessName() {
        return appMainProcessName == null ? "" : appMainProcessName;
    }

    public String getApplicationClassName() {
        return applicationClassName == null ? "" : applicationClassName;
    }

    public String getDesignateInitProcessName() {
        return designateInitProcessName == null ? "" : designateInitProcessName;
    }


    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    public String getProviderName() {
        return providerName == null ? "" : providerName;
    }

    public InitProcessEnum getSdkInitProcessEnum() {
        return sdkInitProcessEnum;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public void setAppMainProcessName(String appMainProcessName) {
        this.appMainProcessName = appMainProcessName;
    }

    public void setApplicationClassName(String applicationClassName) {
        this.applicationClassName = applicationClassName;
    }

    public void setDesignateInitProcessName(String designateInitProcessName) {
        this.designateInitProcessName = designateInitProcessName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setSdkInitProcessEnum(InitProcessEnum sdkInitProcessEnum) {
        this.sdkInitProcessEnum = sdkInitProcessEnum;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @NonNull
    @Override
    public String toString() {
        return "HostAppInfo{" +
                "versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", packageName='" + packageName + '\'' +
                ", applicationClassName='" + applicationClassName + '\'' +
                ", providerName='" + providerName + '\'' +
                ", sdkInitProcessEnum=" + sdkInitProcessEnum +
                ", designateInitProcessName='" + designateInitProcessName + '\'' +
                ", appMainProcessName='" + appMainProcessName + '\'' +
                '}';
    }
}
