/*
 * Holds one upgrade offer parsed from a JSON response and carries it between components as a
 * Parcelable. The JSON constructor reads version, display and download fields, Base64-decodes the
 * two message texts, treats isMust as true only for "Y", keeps the raw JSON text and gives each
 * parse a new random UUID. writeToParcel and the Parcel constructor must keep the same field
 * order. hasNewVersion decides whether the offer applies to an installed version code.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.UUID;

import org.json.JSONObject;

import codec.Base64Decoder;

public class UpgradeInfo implements Parcelable {

  private final String mVersionNumber;
  private final String mVersionSize;
  private final String mReleaseDate;
  private final String mDisplayPosition;
  private final String mDisplayTime;
  private final String mEffectiveDate;
  private final String mMessage;
  private final String mMessagePage;
  private final boolean isMust; // 是否强制更新
  private final int mVersionCode;

  private final String mUpdateResultInfo;
  /**
   * Random per JSON parse and kept across parcelling; UpgradeDialog keys progress listeners by it,
   * so two parses of the same response get different keys.
   */
  private final String mUUID;

  private String mDownloadPath;
  private String mInstallPath;

  private String mFileSize;
  private String mFileMD5;

  /**
   * Missing keys read as empty strings and versionCode as 0; without a downloadFile object the
   * four download fields stay null. Messages are decoded with Base64Decoder and turned into text
   * with the platform default charset; an absent message becomes an empty string.
   */
  public UpgradeInfo(@NonNull JSONObject result) {
    mUUID = UUID.randomUUID().toString();
    mVersionNumber = result.optString("versionNumber");
    mVersionCode = result.optInt("versionCode");
    mVersionSize = result.optString("versionSize");
    mReleaseDate = result.optString("releaseDate");
    mDisplayPosition = result.optString("displayPosition");
    mDisplayTime = result.optString("displayTime");
    mEffectiveDate = result.optString("effectiveDate");
    String msgTmp = result.optString("message", "");
    if (!TextUtils.isEmpty(msgTmp)) {
      mMessage = new String(Base64Decoder.decode(msgTmp));
    } else {
      mMessage = "";
    }
    String msgPageTmp = result.optString("messagePage", "");
    if (!TextUtils.isEmpty(msgPageTmp)) {
      mMessagePage = new String(Base64Decoder.decode(msgPageTmp));
    } else {
      mMessagePage = "";
    }
    // Only the exact string "Y" marks a forced upgrade; "y", "true" or a missing key give false.
    isMust = TextUtils.equals(result.optString("isMust"), "Y");

    JSONObject downloadFile = result.optJSONObject("downloadFile");
    if (downloadFile != null) {
      mDownloadPath = downloadFile.optString("downloadPath");
      mInstallPath = downloadFile.optString("installPath");
      mFileSize = downloadFile.optString("fileSize");
      mFileMD5 = downloadFile.optString("fileMd5");
    }
    mUpdateResultInfo = result.toString();
  }

  /**
   * True only when the offer's versionCode is strictly greater than the installed one and both a
   * download path and MD5 are present: with versionCode 6, an old code of 5 gives true, 6 gives
   * false, and a missing fileMd5 gives false whatever the codes.
   */
  public boolean hasNewVersion(int oldVersionCode) {
    if (oldVersionCode >= mVersionCode) {
      return false;
    }
    // 没有下载信息不算/把升级提示
    if (TextUtils.isEmpty(mDownloadPath) || TextUtils.isEmpty(mFileMD5)) {
      return false;
    }
    return true;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    // The order here must match the Parcel constructor exactly; a new field has to go at the same
    // position in both.
    dest.writeString(mUUID);
    dest.writeString(mVersionNumber);
    dest.writeString(mVersionSize);
    dest.writeString(mReleaseDate);
    dest.writeString(mDisplayPosition);
    dest.writeString(mDisplayTime);
    dest.writeString(mEffectiveDate);
    dest.writeString(mMessage);
    dest.writeString(mMessagePage);
    dest.writeString(mUpdateResultInfo);
    dest.writeByte((byte) (isMust ? 1 : 0));
    dest.writeInt(mVersionCode);
    dest.writeString(mDownloadPath);
    dest.writeString(mInstallPath);
    dest.writeString(mFileSize);
    dest.writeString(mFileMD5);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Rebuilds instances through the Parcel constructor, keeping the original UUID instead of
   * generating a new one.
   */
  public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
    @Override
    public UpgradeInfo createFromParcel(Parcel in) {
      return new UpgradeInfo(in);
    }

    @Override
    public UpgradeInfo[] newArray(int size) {
      return new UpgradeInfo[size];
    }
  };

  public UpgradeInfo(Parcel in) {
    mUUID = in.readString();
    mVersionNumber = in.readString();
    mVersionSize = in.readString();
    mReleaseDate = in.readString();
    mDisplayPosition = in.readString();
    mDisplayTime = in.readString();
    mEffectiveDate = in.readString();
    mMessage = in.readString();
    mMessagePage = in.readString();
    mUpdateResultInfo = in.readString();
    isMust = in.readByte() != 0;
    mVersionCode = in.readInt();
    mDownloadPath = in.readString();
    mInstallPath = in.readString();
    mFileSize = in.readString();
    mFileMD5 = in.readString();
  }


  public String getVersionNumber() {
    return mVersionNumber;
  }

  public String getVersionSize() {
    return mVersionSize;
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

  public String getMessage() {
    return mMessage;
  }

  public String getMessagePage() {
    return mMessagePage;
  }

  public String getUpdateResultInfo() {
    return mUpdateResultInfo;
  }

  public boolean isMust() {
    return isMust;
  }

  public int getVersionCode() {
    return mVersionCode;
  }

  public String getDownloadPath() {
    return mDownloadPath;
  }

  public String getInstallPath() {
    return mInstallPath;
  }

  public String getFileSize() {
    return mFileSize;
  }

  public String getFileMD5() {
    return mFileMD5;
  }

  public String getUUID() {
    return mUUID;
  }

  @NonNull
  @Override
  public String toString() {
    // Prints only the raw JSON response, which already holds every parsed field.
    return "UpgradeInfo{"
        + "mUpdateResultInfo='"
        + mUpdateResultInfo + '\''
        + '}';
  }
}
