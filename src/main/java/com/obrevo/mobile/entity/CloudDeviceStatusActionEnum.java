/*
 * Maps action strings for cloud device status requests to constants. NULL is the fallback when a
 * name has no match, so create never returns null.
 */
package com.obrevo.mobile.entity;

import android.text.TextUtils;

/**
 * <p>
 * cloud device status action enum。
 */
public enum CloudDeviceStatusActionEnum {
    /******************************save null********************************************/
    NULL("", "防止空"),

    /******************************gps********************************************/
    GPS("gps", "云端需要gps数据"),

    /******************************IME********************************************/
    IME("ime", "传递给云端输入法高度等参数"),

    /******************************NOTCH********************************************/
    NOTCH("notch", "传递给云端异形屏参数"),

    ;

    /**
     * request action
     */
    public String action;

    /**
     * desc
     */
    public String desc;

    CloudDeviceStatusActionEnum(String action, String desc) {
        this.action = action;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order with the null-safe TextUtils.equals; an unknown or null
     * actionName falls through to NULL.
     */
    public static CloudDeviceStatusActionEnum create(String actionName) {
        for (CloudDeviceStatusActionEnum cdsae : CloudDeviceStatusActionEnum.values()) {
            if (TextUtils.equals(cdsae.action, actionName)) {
                return cdsae;
            }
        }
        return NULL;
    }

    @Override
    public String toString() {
        return "{" +
                "action='" + action + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
