/*
 * Connection states, each carrying an integer code. valueOf maps a code back to its constant and
 * falls back to NONE for any code not listed. The Parcelable side writes only that code, so
 * reading back goes through the same lookup.
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/** 链接状态 */
public enum ConnectStatus implements Parcelable {

  /** 默认值。断开，未初始化 */
  NONE(0x00),
  /** 正在链接 */
  CONNECTING(0x01),
  /** 链接已建立 */
  CONNECTED_CHANNEL(0x02),
  /** 链接已建立，实名已验证 */
  CONNECTED_REAL_NAME(0x03),
  /** 断开连接 */
  DISCONNECTED(0x08);

  private final int status;

  ConnectStatus(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  public static ConnectStatus valueOf(int status) {
    for (ConnectStatus candidate : ConnectStatus.values()) {
      if (candidate.status == status) {
        return candidate;
      }
    }

    // Codes jump from 0x03 to 0x08, so an unlisted value such as 5 resolves to NONE here.
    return NONE;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.status);
  }

  public static final Creator<ConnectStatus> CREATOR =
      new Creator<ConnectStatus>() {
        @Override
        public ConnectStatus createFromParcel(Parcel source) {
          return ConnectStatus.valueOf(source.readInt());
        }

        @Override
        public ConnectStatus[] newArray(int size) {
          return new ConnectStatus[size];
        }
      };
}
