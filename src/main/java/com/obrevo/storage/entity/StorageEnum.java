/*
 * Names the two storage backends WLStorageFactory can use; toString wraps the Chinese label in
 * braces.
 */
package com.obrevo.storage.entity;

import androidx.annotation.NonNull;

public enum StorageEnum {
    /**
     * 存储实现
     */
    SharedPreference("使用sp存储"),
    MMKV("使用mmkv存储");

    StorageEnum(String s) {
        key = s;
    }

    public final String key;

    @NonNull
    @Override
    public String toString() {
        return "{" + key + "}";
    }
}
