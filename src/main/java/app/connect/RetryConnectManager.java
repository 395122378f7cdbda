/*
 * Schedules reconnects on a Handler over NetUtils2's worker looper. retryConnect drops any pending
 * attempt and, when retry is allowed and the state is 4 or 5, posts one now or after retryDelay.
 * The task rechecks, calls connect(false), grows the delay and counts the attempt. reset cancels
 * pending work and, with true, also clears the count and delay.
 */
package app.connect;

import android.os.Handler;

import androidx.annotation.NonNull;

import app.log2.LoggerRegistry;
import netstate.NetStateManager;

import com.mi.drariro.core.bean.NetState;

import java.util.concurrent.atomic.AtomicInteger;

import net.calnovan.NetUtils2;

public class RetryConnectManager {
  public final CoreLinkClient client;
  public final Handler handler;
  public volatile int retryDelay = 1000;
  public volatile boolean retrying = false;
  public final AtomicInteger retryCount = new AtomicInteger(0);

  public final Runnable retryTask =
    new Runnable() {
      @Override
      public final void run() {
        int connectState = client.getConnectionState();
        // Checked again when the task runs, since the network or connection may have changed since
        // it was posted.
        if (!canRetry()) {
          return;
        }
        if (connectState == 4 || connectState == 5) {
          client.connect(false);
          synchronized (RetryConnectManager.this) {
            // Backoff grows by 1000 per attempt and caps at 5000: 1000, 2000, 3000, 4000, 5000,
            // then 5000 again.
            retryDelay += 1000;
            if (retryDelay > 5000) {
              retryDelay = 5000;
            }
          }
          retryCount.incrementAndGet();
        }
      }
    };

  public RetryConnectManager(@NonNull CoreLinkClient client) {
    this.client = client;
    this.handler = new Handler(NetUtils2.getWorkerLooper());
  }

  public boolean canRetry() {
    return client.retryEnabled
      && !client.isConnected()
      && NetStateManager.getInstance().getNetState() != NetState.NONE;
  }

  /**
   * reset(false) runs at each connect start and keeps backoff; reset(true) runs on an active
   * disconnect and starts over.
   */
  public final void reset(boolean retryCountValid) {
    handler.removeCallbacksAndMessages(null);
    if (retryCountValid) {
      retryCount.getAndSet(0);
    }
    synchronized (RetryConnectManager.this) {
      retrying = false;
      if (retryCountValid) {
        retryDelay = 1000;
      }
    }
  }

  public final boolean retryConnect(boolean immediately, boolean userCacheTask) {
    LoggerRegistry.getLogger(client.clientId)
      .i(
        "CoreRetryConnectManager",
        "retryConnect immediately=" + immediately + "  userCacheTask=" + userCacheTask);
    // With userCacheTask, a retry goes ahead only if a retry cycle is already marked as running.
    if (userCacheTask && !retrying) {
      return false;
    }
    synchronized (RetryConnectManager.this) {
      retrying = client.retryEnabled && !client.isConnected();
    }

    // At most one retryTask is pending at a time.
    handler.removeCallbacks(retryTask);
    int connectState = client.getConnectionState();
    if (canRetry() && (connectState == 4 || connectState == 5)) {
      // immediately=true posts with no delay and ignores the current backoff.
      int delay = immediately ? 0 : retryDelay;
      LoggerRegistry.getLogger(client.clientId)
        .i("CoreRetryConnectManager", "开始重试 delay=" + delay);
      handler.postDelayed(retryTask, delay);
      return true;
    }
    LoggerRegistry.getLogger(client.clientId)
      .i(
        "CoreRetryConnectManager",
        "重试中断" + "  cacheTask=" + retrying + ",current state:" + connectState);
    return false;
  }
}
