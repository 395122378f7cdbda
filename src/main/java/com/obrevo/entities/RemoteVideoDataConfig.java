/*
 * Describes a video stream as Gson reads it from JSON: the NAL type string, frame width and
 * height, angle, camera id and whether system audio is used, each field mapped by @SerializedName
 * to a key of the same name.
 */
package com.obrevo.entities;

import com.google.gson.annotations.SerializedName;

public class RemoteVideoDataConfig {
    @SerializedName("nalType")
    public String nalType;

    /**
     * An int whose key is missing from the JSON keeps Java's default of 0.
     */
    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("angle")
    public int angle;

    @SerializedName("cameraId")
    public int cameraId;

    /**
     * Boxed, so a missing JSON key leaves null rather than false; isUseSystemAudio can then return
     * null, and unboxing that into a boolean throws NullPointerException.
     */
    @SerializedName("useSystemAudio")
    public Boolean useSystemAudio;


    @Override
    public String toString() {
        return "RemoteVideoDataConfig{" +
                "nalType='" + nalType + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", angle=" + angle +
                ", cameraId=" + cameraId +
                ", useSystemAudio=" + useSystemAudio +
                '}';
    }

    public int getAngle() {
        return angle;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getHeight() {
        return height;
    }

    public String getNalType() {
        return nalType;
    }

    public int getWidth() {
        return width;
    }

    public Boolean isUseSystemAudio() {
        return useSystemAudio;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNalType(String nalType) {
        this.nalType = nalType;
    }

    public void setUseSystemAudio(Boolean useSystemAudio) {
        this.useSystemAudio = useSystemAudio;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
