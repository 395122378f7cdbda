/*
 * Maps an SDK type name string to one of three constants, falling back to _null when nothing
 * matches.
 */
package com.eldanex.bridge.entity;

import android.text.TextUtils;

public enum SDKTypeEnum {

    _null ("", "编译/配置出错,需要检查"),
    Hotfix("Hotfix", "热更新sdk"),
    NoHotfix("NoHotfix", "非热更新sdk");

    /**
     * This public field is separate from Enum.name(): for _null the field is an empty string while
     * name() is "_null", and create() compares only this field.
     */
    public String name;
    public String desc;

    SDKTypeEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order with TextUtils.equals; the first constant whose name
     * field equals the argument wins, otherwise _null is returned.
     */
    public static SDKTypeEnum create(String name) {
        for (SDKTypeEnum type : SDKTypeEnum.values()) {
            if (TextUtils.equals(name, type.name)) {
                return type;
            }
        }
        return _null;
    }

    @Override
    public String toString() {
        return "SDKTypeEnum{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
