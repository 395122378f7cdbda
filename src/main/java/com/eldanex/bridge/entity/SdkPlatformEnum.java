package com.eldanex.bridge.entity;

import android.text.TextUtils;

/**
 * The platform the SDK is built for (BuildConfig.sdkPlatform).
 */
public enum SdkPlatformEnum {

    _null("", "编译/配置出错,需要检查"),
    ARM("ARM", "ARM 云游戏"),
    CLOUD_GENSHIN("CLOUD_GENSHIN", "米哈游云游戏");

    public String name;
    public String desc;

    SdkPlatformEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /**
     * Exact, case-sensitive match on name; null or unknown input falls back to _null, so the
     * result is never null.
     */
    public static SdkPlatformEnum create(String name) {
        for (SdkPlatformEnum platform : SdkPlatformEnum.values()) {
            if (TextUtils.equals(name, platform.name)) {
                return platform;
            }
        }
        return _null;
    }

    @Override
    public String toString() {
        return "SdkPlatformEnum{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
