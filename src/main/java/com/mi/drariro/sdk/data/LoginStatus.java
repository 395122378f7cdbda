/*
 * Login states, each tied to an integer code from 0 to 11 with no gaps, so every value in that
 * range maps to exactly one constant. valueOf scans the constants for a matching code and returns
 * UNKNOWN for anything outside that range. Parceling writes only the code, so reading back goes
 * through the same lookup.
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/** 登陆状态 */
public enum LoginStatus implements Parcelable {
	/**
	 * 默认值，未登录
	 */
	UNKNOWN(0x00),      
	/**
	 * 初始，未登录
	 */
	UNLOGIN(0x01),      
	/**
	 * 正在登录（二次登录）
	 */
	LOGINING(0x02),
	/**
	 * 已登录（登录二次请求已成功）
	 */
	LOGINED(0x03),      
	/**
	 * 被踢出下线 
	 */
	KICKED_BY_SERVER(0x04),     
	/**
	 * serviceToken过期被踢
	 */
	SERVICE_TOKEN_EXPIRED(0x05),
	/**
	 * b2过期被踢
	 */
	B2_TOKEN_EXPIRED(0x06),
	/**
	 * 服务端主动断开连接 
	 */
	SERVER_DISCONNECT(0x07),    
	/**
	 * 服务器端已等待业务请求超时（业务下线）
	 */
	BIZ_TIMEOUT(0x08),  
	/**
	 * 二次登录请求失败
	 */
	REQ_FAILED(0x09),          
	/**
	 * 数据错误
	 */
	DATA_ERROR(0x0A),
	/**
	 * 服务端内部错误
	 */
	SERVER_INTERNAL_ERROR(11);

  private final int status;

  LoginStatus(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  public static LoginStatus valueOf(int status) {
    for (LoginStatus candidate : LoginStatus.values()) {
      if (candidate.status == status) {
        return candidate;
      }
    }

    // For example, a parcel holding 12 or -1 comes back as UNKNOWN, and the original number is not
    // kept.
    return UNKNOWN;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.status);
  }

  public static final Creator<LoginStatus> CREATOR =
      new Creator<LoginStatus>() {
        @Override
        public LoginStatus createFromParcel(Parcel source) {
          return LoginStatus.valueOf(source.readInt());
        }

        @Override
        public LoginStatus[] newArray(int size) {
          return new LoginStatus[size];
        }
      };
}
