/*
 * Bundles version codes and names for the contain, game SDK and crash SDK groups, together with
 * session, tenant, trace and user identifiers, as one mutable bean. Every field is a String,
 * including the two time fields, so no parsing or format check happens here. Each getter maps null
 * to "", so through the getters an unset field reads the same as one set to "". Only direct access
 * to the public fields shows the difference.
 */
package com.eldanex.wlcg_catchcrash.entity;

import androidx.annotation.Keep;

@Keep
public class SdkDataEntity {


    /**
     * Version values are kept as text, so ordering them as strings puts "10" before "9". Convert
     * them to numbers before any numeric comparison.
     */
    public String containVerCode;
    public String containVerName;
    public String crashSdkBaseVerCode;
    public String crashSdkVerCode;
    public String crashSdkVerName;
    /**
     * Held as a String, unlike the long times in CrashUploadEntity. Whatever text the setter
     * receives is stored unchanged.
     */
    public String firstGameScreenTime;

    public String gameSdkBaseVerCode;
    public String gameSdkVerCode;
    public String gameSdkVerName;

    /**
     * The identifier fields get no validation. A setter accepts null, and the getter then reports
     * it as "".
     */
    public String recordId;
    public String startGameTime;
    public String tenantId;
    public String uploadTraceId;
    public String userId;


    /**
     * Follows the same null-to-empty rule as every getter in this class.
     */
    public String getContainVerCode() {
        return containVerCode == null ? "" : containVerCode;
    }

    public String getContainVerName() {
        return containVerName == null ? "" : containVerName;
    }

    public String getCrashSdkBaseVerCode() {
        return crashSdkBaseVerCode == null ? "" : crashSdkBaseVerCode;
    }

    public String getCrashSdkVerCode() {
        return crashSdkVerCode == null ? "" : crashSdkVerCode;
    }

    public String getCrashSdkVerName() {
        return crashSdkVerName == null ? "" : crashSdkVerName;
    }

    public String getFirstGameScreenTime() {
        return firstGameScreenTime == null ? "" : firstGameScreenTime;
    }

    public String getGameSdkBaseVerCode() {
        return gameSdkBaseVerCode == null ? "" : gameSdkBaseVerCode;
    }

    public String getGameSdkVerCode() {
        return gameSdkVerCode == null ? "" : gameSdkVerCode;
    }

    public String getGameSdkVerName() {
        return gameSdkVerName == null ? "" : gameSdkVerName;
    }

    public String getRecordId() {
        return recordId == null ? "" : recordId;
    }

    public String getStartGameTime() {
        return startGameTime == null ? "" : startGameTime;
    }

    public String getTenantId() {
        return tenantId == null ? "" : tenantId;
    }

    public String getUploadTraceId() {
        return uploadTraceId == null ? "" : uploadTraceId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /**
     * Each setter stores the reference as given, with no trimming, null check or copy of the
     * value.
     */
    public void setContainVerCode(String containVerCode) {
        this.containVerCode = containVerCode;
    }

    public void setContainVerName(String containVerName) {
        this.containVerName = containVerName;
    }

    public void setCrashSdkBaseVerCode(String crashSdkBaseVerCode) {
        this.crashSdkBaseVerCode = crashSdkBaseVerCode;
    }

    public void setCrashSdkVerCode(String crashSdkVerCode) {
        this.crashSdkVerCode = crashSdkVerCode;
    }

    public void setCrashSdkVerName(String crashSdkVerName) {
        this.crashSdkVerName = crashSdkVerName;
    }

    public void setFirstGameScreenTime(String firstGameScreenTime) {
        this.firstGameScreenTime = firstGameScreenTime;
    }

    public void setGameSdkBaseVerCode(String gameSdkBaseVerCode) {
        this.gameSdkBaseVerCode = gameSdkBaseVerCode;
    }

    public void setGameSdkVerCode(String gameSdkVerCode) {
        this.gameSdkVerCode = gameSdkVerCode;
    }

    public void setGameSdkVerName(String gameSdkVerName) {
        this.gameSdkVerName = gameSdkVerName;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStartGameTime(String startGameTime) {
        this.startGameTime = startGameTime;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUploadTraceId(String uploadTraceId) {
        this.uploadTraceId = uploadTraceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
