/*
 * Holds the description of a remote test video to fetch: its name, address, expected MD5, whether
 * that MD5 must be checked and the decoder MIME type. The string getters hand back an empty string
 * instead of null.
 */
package com.obrevo.check_playperformance.entity;

public class RemoteVideoInfo {

    /**
     * 文件名
     */
    public String name;

    /**
     * 远程文件地址
     */
    public String address;

    /**
     * 文件的md5
     */
    public String md5;

    /**
     * 是否需要检查md5
     */
    public boolean checkMD5;

    /**
     * 文件对应的解码器
     */
    public String mimeType;

    /**
     * Like the other string getters, this returns "" when the field is unset, so callers need no
     * null check; toString reads the raw fields and prints null instead.
     */
    public String getMd5() {
        return md5 == null ? "" : md5;
    }

    public boolean isCheckMD5() {
        return checkMD5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setCheckMD5(boolean checkMD5) {
        this.checkMD5 = checkMD5;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMimeType() {
        return mimeType == null ? "" : mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return "RemoteVideoInfo{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", md5='" + md5 + '\'' +
                ", checkMd5=" + checkMD5 +
                ", mimeType='" + mimeType + '\'' +
                '}';
    }
}
