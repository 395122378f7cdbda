/*
 * Holds the outcome of one file transfer: an error code and message plus the cached file's path,
 * name, size and two timestamps. The three String getters turn a null field into an empty string,
 * so their results need no null check, though the public fields themselves can still hold null.
 */
package com.obrevo.entities;

public class TransDataEntity {
    public int errorCode;
    public String errorMsg;
    public String cachePath;
    public String fileName;
    public long fileSize;
    /**
     * The long fields and errorCode default to 0 until set, so a 0 can't be told apart from an
     * unset value.
     */
    public long fileCTime;
    public long fileMTime;

    @Override
    public String toString() {
        // Size and times print inside quotes although they are numbers, and null String fields
        // print as null here, unlike their getters.
        return "TransDataEntity{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", cachePath='" + cachePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileCTime='" + fileCTime + '\'' +
                ", fileMTime='" + fileMTime + '\'' +
                '}';
    }

    public String getCachePath() {
        if(this.cachePath == null){
            return "";
        }
        return cachePath;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        if(this.errorMsg == null){
            return "";
        }
        return errorMsg;
    }

    public long getFileCTime() {
        return fileCTime;
    }

    public long getFileMTime() {
        return fileMTime;
    }

    public String getFileName() {
        if(this.fileName == null){
            return "";
        }
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFileCTime(long fileCTime) {
        this.fileCTime = fileCTime;
    }

    public void setFileMTime(long fileMTime) {
        this.fileMTime = fileMTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
