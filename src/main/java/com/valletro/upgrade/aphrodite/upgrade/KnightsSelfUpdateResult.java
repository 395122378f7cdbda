/*
 * Turns one JSON update response into a Parcelable value. The JSON constructor copies the
 * top-level fields and the nested downloadFile fields, passes the two message fields through
 * b_2.a, and keeps the raw JSON text. writeToParcel and the Parcel constructor copy the same
 * fifteen fields in one fixed order, so the object can be rebuilt from a Parcel.
 */
package com.valletro.upgrade.aphrodite.upgrade;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valletro.upgrade.aphrodite.log.Logger;

import org.json.JSONObject;

import q2.b_2;

public class KnightsSelfUpdateResult implements Parcelable {

    private String mVersionNumber;
    private int mVersionCode;
    private String mVersionSize;
    private String mReleaseDate;
    private String mDisplayPosition;
    private String mDisplayTime;
    private String mEffectiveDate;
    private String mMessage;
    private String mMessagePage;
    private String mDownloadPath;
    private String mInstallPath;
    private String mFileSize;
    private String mFileMD5;
    private boolean isMust;
    private String mUpdateResultInfo;

    public KnightsSelfUpdateResult(JSONObject result) {
        // A null object leaves every field at its default: null strings, version code 0 and isMust
        // false. An object that merely lacks keys gives empty strings and 0 instead, because
        // optString and optInt fall back to those.
        if (null == result) {
            return;
        }

        mVersionNumber = result.optString("versionNumber");
        mVersionCode = result.optInt("versionCode");
        mVersionSize = result.optString("versionSize");
        mReleaseDate = result.optString("releaseDate");
        mDisplayPosition = result.optString("displayPosition");
        mDisplayTime = result.optString("displayTime");
        mEffectiveDate = result.optString("effectiveDate");

        mMessage = result.optString("message");
        // Only a non-empty message is passed to b_2.a; an empty or missing one stays as the empty
        // string.
        if (!TextUtils.isEmpty(mMessage)) {
            mMessage = new String(b_2.a(mMessage));
        }

        mMessagePage = result.optString("messagePage");
        if (!TextUtils.isEmpty(mMessagePage)) {
            mMessagePage = new String(b_2.a(mMessagePage));
        }

        final String isMustStr = result.optString("isMust");
        // The comparison is exact and case-sensitive, so only "Y" sets isMust; "y", "true" or a
        // missing key all give false.
        isMust = TextUtils.equals(isMustStr, "Y");

        // downloadFile must be a JSON object. Without it, the download fields are read from an
        // empty object and come out as empty strings.
        JSONObject objects = result.optJSONObject("downloadFile");
        if (null == objects) {
            objects = new JSONObject();
        }
        mDownloadPath = objects.optString("downloadPath");
        mInstallPath = objects.optString("installPath");
        mFileSize = objects.optString("fileSize");
        mFileMD5 = objects.optString("fileMd5");
        // The full input text is kept, so this string still holds message and messagePage as they
        // arrived, before b_2.a was applied.
        mUpdateResultInfo = result.toString();
        Logger.i("Upgrade", "Update JSON RESULT=" + mUpdateResultInfo);
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionNumber() {
        return mVersionNumber;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    public String getVersionSize() {
        return mVersionSize;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public String getFileMD5() {
        return mFileMD5;
    }

    public String getmInstallPath() {
        return mInstallPath;
    }

    public boolean isMust() {
        return isMust;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getUpdateInfo() {
        return mUpdateResultInfo;
    }

    public String getReleaseDate() {
        return mReleaseDate;
    }

    public String getDisplayPosition() {
        return mDisplayPosition;
    }

    public String getDisplayTime() {
        return mDisplayTime;
    }

    public String getEffectiveDate() {
        return mEffectiveDate;
    }

    /**
     * Whatever is passed in replaces the stored message as is; b_2.a is not applied here.
     */
    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getMessagePage() {
        return mMessagePage;
    }

    public void setMessagePage(String mMessagePage) {
        this.mMessagePage = mMessagePage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or moving a field on one side only makes every later read pick up the
        // wrong value.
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
        // The boolean goes out as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.isMust ? 1 : 0));
        dest.writeInt(this.mVersionCode);
    }

    /**
     * Reads in exactly the order writeToParcel writes: thirteen strings, then the isMust byte,
     * then the version code.
     */
    public KnightsSelfUpdateResult(Parcel in) {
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
        this.isMust = in.readByte() != 0;
        this.mVersionCode = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel hands the
     * Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<KnightsSelfUpdateResult> CREATOR = new Parcelable.Creator<KnightsSelfUpdateResult>() {
        @Override
        public KnightsSelfUpdateResult createFromParcel(Parcel source) {
            return new KnightsSelfUpdateResult(source);
        }

        @Override
        public KnightsSelfUpdateResult[] newArray(int size) {
            return new KnightsSelfUpdateResult[size];
        }
    };
}
