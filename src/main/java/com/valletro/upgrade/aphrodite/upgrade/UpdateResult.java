/*
 * Holds one update-check result. The constructor copies fields from a JSON object, Base64-decodes
 * the message and message-page strings, reads download details from a nested downloadFile object
 * and keeps the whole JSON text. The object moves between Android components as a Parcelable, and
 * writeToParcel and the Parcel constructor must handle the fields in the same order. Getters
 * expose the fields, and two setters can replace the decoded message texts afterwards.
 */
package com.valletro.upgrade.aphrodite.upgrade;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import text.TextBuilder;

import codec.Base64Decoder;

import org.json.JSONObject;

public class UpdateResult implements Parcelable {

    private String        mVersionNumber;
    private int           mVersionCode;
    private String        mVersionSize;
    private String        mReleaseDate;
    private String        mDisplayPosition;
    private String        mDisplayTime;
    private String        mEffectiveDate;
    private String        mMessage;
    private String        mMessagePage;
    private boolean       isMust;
    private String        mDownloadPath;
    private String        mInstallPath;
    private String        mFileSize;
    private String        mFileMD5;
    private String        mUpdateResultInfo;

    /**
     * A null argument leaves every string null, the version code 0 and isMust false. Absent keys
     * give "" through optString and 0 through optInt, so a parsed object never holds null strings.
     */
    public UpdateResult(JSONObject res) {
        if (res == null) {
            return;
        }
        mVersionNumber = res.optString("versionNumber");
        mVersionCode = res.optInt("versionCode");
        mVersionSize = res.optString("versionSize");
        mReleaseDate = res.optString("releaseDate");
        mDisplayPosition = res.optString("displayPosition");
        mDisplayTime = res.optString("displayTime"); // 显示时间
        mEffectiveDate = res.optString("effectiveDate"); // 生效时间
        mMessage = res.optString("message"); // 提示信息
        if (!TextUtils.isEmpty(mMessage)) {
            // The decoded bytes become text through new String(byte[]), which uses the platform
            // default charset. An empty message skips decoding and stays "".
            mMessage = new String(Base64Decoder.decode(mMessage));
        }
        mMessagePage = res.optString("messagePage"); // 提示信息描述地址
        if (!TextUtils.isEmpty(mMessagePage)) {
            mMessagePage = new String(Base64Decoder.decode(mMessagePage));
        }
        // Only the exact string "Y" counts as mandatory; "y", "true" or a missing key all give
        // false.
        isMust = TextUtils.equals(res.optString("isMust"), "Y");
        // downloadFile must be a JSON object; if it is missing, the download fields are read from
        // an empty object and come out as empty strings.
        JSONObject downloadFile = res.optJSONObject("downloadFile");
        if (null == downloadFile) {
            downloadFile = new JSONObject();
        }
        mDownloadPath = downloadFile.optString("downloadPath"); // 下载地址
        mInstallPath = downloadFile.optString("installPath"); // 安装地址
        mFileSize = downloadFile.optString("fileSize"); // 表示文件大小
        mFileMD5 = downloadFile.optString("fileMd5"); // 文件md5
        // Holds the original JSON text, so the message fields in it are still Base64-encoded,
        // unlike mMessage and mMessagePage.
        mUpdateResultInfo = res.toString();
        // The built text always starts with a fixed prefix, so this check never throws.
        if (TextUtils.isEmpty(TextBuilder.create("Update JSON RESULT=").append(mUpdateResultInfo).toString())) {
            throw new IllegalStateException("mUpgradeTool == null 请先初始化");
        }
    }

    /**
     * The write order must match the reads in UpdateResult(Parcel). mVersionCode is declared
     * second but written last, after the isMust byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mVersionNumber);
        dest.writeString(this.mVersionSize);
        dest.writeString(this.mReleaseDate);
        dest.writeString(this.mDisplayPosition);
        dest.writeString(this.mDisplayTime);
        dest.writeString(this.mEffectiveDate);
        dest.writeString(this.mMessage);
        dest.writeString(this.mMessagePage);
        dest.writeString(this.mDownloadPath);
        dest.writeString(this.mInstallPath);
        dest.writeString(this.mFileSize);
        dest.writeString(this.mFileMD5);
        dest.writeString(this.mUpdateResultInfo);
        dest.writeByte(this.isMust ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mVersionCode);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Reordering either method alone shifts
     * every later value into the wrong field.
     */
    public UpdateResult(Parcel in) {
        this.mVersionNumber = in.readString();
        this.mVersionSize = in.readString();
        this.mReleaseDate = in.readString();
        this.mDisplayPosition = in.readString();
        this.mDisplayTime = in.readString();
        this.mEffectiveDate = in.readString();
        this.mMessage = in.readString();
        this.mMessagePage = in.readString();
        this.mDownloadPath = in.readString();
        this.mInstallPath = in.readString();
        this.mFileSize = in.readString();
        this.mFileMD5 = in.readString();
        this.mUpdateResultInfo = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for isMust.
        this.isMust = in.readByte() != 0;
        this.mVersionCode = in.readInt();
    }

    public String getDisplayPosition() {
        return mDisplayPosition;
    }

    public String getDisplayTime() {
        return mDisplayTime;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    public String getEffectiveDate() {
        return mEffectiveDate;
    }

    public String getFileMD5() {
        return mFileMD5;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getMessagePage() {
        return mMessagePage;
    }

    public String getReleaseDate() {
        return mReleaseDate;
    }

    public String getVersionNumber() {
        return mVersionNumber;
    }

    public String getVersionSize() {
        return mVersionSize;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public boolean isMust() {
        return isMust;
    }

    /**
     * Returns the raw JSON text captured in the constructor, not a rebuilt view of the current
     * fields.
     */
    public String getUpdateInfo() {
        return mUpdateResultInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     * Each instance is built through the Parcel constructor.
     */
    public static final Creator<UpdateResult> CREATOR = new Creator<UpdateResult>() {
        @Override
        public UpdateResult createFromParcel(Parcel source) {
            return new UpdateResult(source);
        }

        @Override
        public UpdateResult[] newArray(int size) {
            return new UpdateResult[size];
        }
    };

    /**
     * Returns installPath from downloadFile, which is "" when that key or the whole object is
     * missing.
     */
    public String getmInstallPath() {
        return mInstallPath;
    }

    /**
     * Overwrites the decoded text without re-encoding it. getUpdateInfo still returns the original
     * JSON.
     */
    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setMessagePage(String messagePage) {
        this.mMessagePage = messagePage;
    }
}
