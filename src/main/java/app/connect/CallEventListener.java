/*
 * Base for per-call event hooks in which every hook is an empty method, so a subclass overrides
 * only the events it needs. Listeners come from an EventListenerFactory, which gets the client id
 * and the call and may return null to give that call no listener.
 */
package app.connect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.CoreException;

/**
 * 请求调用过程中的事件回调,默认均为空实现.
 */
public abstract class CallEventListener {
  public void onResponse(@NonNull LinkCall call, @NonNull LinkResponse response) {}

  public void onFailure(@NonNull LinkCall call, @NonNull CoreException ex) {}

  public void onCallStart(@NonNull LinkCall call) {}

  public void onRequestSent(@NonNull LinkCall call) {}

  public void onConnectStart(@NonNull LinkCall call) {}

  /** Before and after a call waits for the link client it is to be sent on. */
  public void acquireClientStart(@NonNull LinkCall call) {}

  public void acquireClientEnd(@NonNull LinkCall call) {}

  public void onEnd() {
  }

  public void onConnectEnd(@NonNull LinkCall call) {
  }

  public void onResponseStart(@NonNull LinkCall call) {}

  /**
   * Gets the start and end times of reading the response data as two longs.
   */
  public void onResponseData(
    @NonNull LinkCall call, long responseDataStartTime, long responseDataEndTime) {}

  public void onTimeout(@NonNull LinkCall call, int timeout) {
  }

  public void onCancel(@NonNull LinkCall call) {
  }

  /**
   * onEnd is the only hook that takes no call.
   */
  public void onClose(@NonNull LinkCall call) {
  }

  /**
   * 按客户端id和调用创建事件监听对象,可返回null.
   */
  public interface EventListenerFactory {
    @Nullable
    CallEventListener create(int clientId, @NonNull LinkCall call);
  }
}
