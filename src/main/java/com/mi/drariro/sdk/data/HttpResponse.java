package com.mi.drariro.sdk.data;

import androidx.annotation.NonNull;

/** HTTP 请求响应信息 */
public class HttpResponse {

  private final int code;
  private final String result;

  /**
   * 构造方法
   *
   * @param code 返回码
   * @param result 返回响应数据
   */
  public HttpResponse(int code, String result) {
    this.code = code;
    this.result = result;
  }

  @NonNull
  @Override
  public String toString() {
    return "HttpResponse{" + "code=" + code + ", result='" + result + '\'' + '}';
  }

  /**
   * 获取返回码
   *
   * @return 返回码
   */
  public int getCode() {
    return this.code;
  }

  /**
   * 获取返回响应数据
   *
   * @return String
   */
  @NonNull
  public String getResult() {
    // A null result reads as "" to honour @NonNull, though toString still prints null.
    return null == result ? "" : result;
  }

  /**
   * 判断网络请求是否成功
   *
   * @return 成功返回 true，否则返回 false
   */
  public boolean isSuccessful() {
    // Any 2xx code counts as success, e.g. 204 passes and 304 fails.
    return code >= 200 && code <= 299;
  }
}
