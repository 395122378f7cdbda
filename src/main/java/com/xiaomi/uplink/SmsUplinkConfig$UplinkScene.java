/*
 * Declares two scenes, each built with a two-letter scene ID string that getSceneId reads back.
 */
package com.xiaomi.uplink;

public enum SmsUplinkConfig$UplinkScene {
    LOGIN("LG"),
    REGISTER("RG");

    SmsUplinkConfig$UplinkScene(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String sceneId;
}
