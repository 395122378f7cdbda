/*
 * Three constants with codes 0 to 2, each with explanation text; create turns a received int back
 * into its constant.
 */
package com.obrevo.mobile.entity;

public enum SwitchVideoTypeEnum {

    NULL(0,"无"),
    RESET_DECODER(1,"收到ResetDecoder进行横竖屏切换"),
    REMOTE_RESOLUTION_CHANGE(2,"远端机器分辨率变了进行横竖屏切换");

    public final int value;
    public final String explain;

    SwitchVideoTypeEnum(int value, String explain) {
        this.value = value;
        this.explain = explain;
    }

    /**
     * Scans values() in order. A code with no match, such as 7, returns NULL rather than null or
     * an exception, and create(2) returns REMOTE_RESOLUTION_CHANGE.
     */
    public static SwitchVideoTypeEnum create(int value) {
        for (SwitchVideoTypeEnum state : SwitchVideoTypeEnum.values()) {
            if (state.value == value) {
                return state;
            }
        }
        return NULL;
    }

    @Override
    public String toString() {
        return "SwitchVideoTypeEnum{" +
                "value=" + value +
                ", explain='" + explain + '\'' +
                '}';
    }
}
