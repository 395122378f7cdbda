/*
 * Immutable description of one request: its body, whether a response is awaited, and a timeout.
 */
package app.connect;

import androidx.annotation.NonNull;

import app.channel.CallBody;

/** 请求 */
public final class LinkRequest2 {

  // 请求内容
  public final CallBody requestData;
  // 是否需要响应
  public final boolean needResponse;
  /**
   * Boxed, so it may be null; toString prints null in that case.
   */
  public final Integer timeout;

  public LinkRequest2(CallBody requestData, boolean needResponse, Integer timeout) {
    this.requestData = requestData;
    this.needResponse = needResponse;
    this.timeout = timeout;
  }

  @NonNull
  @Override
  public final String toString() {
    return "Request{"
      + "requestData="
      + requestData
      + ", needResponse="
      + needResponse
      + ", timeout="
      + timeout
      + '}';
  }
}
