/*
 * Maps integer collect-status codes to named constants, each with a readable explanation. create
 * turns a raw code back into a constant.
 */
package com.eldanex.wlcg_catchcrash.entity;

import androidx.annotation.Keep;

@Keep
public enum CollectStatusEnum {

    ERROR_CONFIG(-100, "一般不会出现（cdn信息中的CollectStatus出现sdk没有的配置值时会出现），全关"),
    PARSE_CONFIG_FAILED(-90, "解析获取到的cdn配置信息失败（一般是配置的格式没按照约定来），全关"),
    GET_CONFIG_FAILED(-80, "配置获取失败(主备cdn地址请求均失败)"),
    OPEN_ALL(1, "所有开关都打开"),
    CLOSE_ALL(2, "所有开关都关闭");

    public final int value;
    public final String explain;

    CollectStatusEnum(int value, String explain) {
        this.value = value;
        this.explain = explain;
    }

    /**
     * Scans values() in order and returns the first match. Any code with no match, such as 0 or 3,
     * falls back to ERROR_CONFIG rather than null, so callers never need a null check.
     */
    public static CollectStatusEnum create(int statusCode) {
        CollectStatusEnum[] values = values();
        for (CollectStatusEnum value : values) {
            if (value.value == statusCode) {
                return value;
            }
        }
        return ERROR_CONFIG;
    }

    @Override
    public String toString() {
        return "CollectStatusEnum{" +
                "value=" + value +
                ", explain='" + explain + '\'' +
                '}';
    }
}
