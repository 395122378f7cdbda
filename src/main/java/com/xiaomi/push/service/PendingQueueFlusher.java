/*
 * Connection listener that drains requests queued in PendingRequests. Once the state becomes
 * binded, it resends pending registrations and then pending messages through PushSender. On unbind
 * it calls PendingRequests.fail with code 70000001 and a not-connected message.
 */
package com.xiaomi.push.service;

import android.os.Looper;
import android.util.Pair;

import com.xiaomi.push.PushException;
import log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class PendingQueueFlusher implements ConnectionManager.Client.Listener {
  public final XMPushService service;

  public PendingQueueFlusher(XMPushService service) {
    this.service = service;
  }

  @Override
  public final void onChange(
      ConnectionManager.ConnectionState previous,
      ConnectionManager.ConnectionState current,
      int reason) {
    if (current == ConnectionManager.ConnectionState.binded) {
      // Send registrations queued while the connection was down
      try {
        HashMap registrations = PendingRequests.pendingRegistrations;
        // The map stays locked for the whole loop, pauses included, so other code locking it waits
        // until the entries are sent and cleared.
        synchronized (registrations) {
          for (String packageName : (Set<String>) registrations.keySet()) {
            Logger.debug("processing pending registration request. " + packageName);
            PushSender.send(
                this.service,
                packageName,
                (byte[]) PendingRequests.pendingRegistrations.get(packageName));
            // The 200 ms pause between sends is skipped on the main looper thread, so that thread
            // is not put to sleep.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
              try {
                Thread.sleep(200L);
              } catch (Exception e) {
                // pacing only; an interrupted pause is ignored
              }
            }
          }
          // This line is reached only if every send succeeded; a PushException skips the clear, so
          // the registrations stay queued for the next bind.
          PendingRequests.pendingRegistrations.clear();
        }
      } catch (PushException e) {
        Logger.warn("fail to deal with pending register request. " + e);
        this.service.handleError(10, e);
      }

      // Then send the other queued messages
      ArrayList pending = null;
      int next = 0;
      try {
        // The list is swapped for a fresh one under the lock, so new messages queue separately
        // while the old batch is sent without holding the lock.
        synchronized (PendingRequests.pendingMessages) {
          pending = PendingRequests.pendingMessages;
          PendingRequests.pendingMessages = new ArrayList<>();
        }
        boolean onMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        for (; next < pending.size(); next++) {
          Pair pair = (Pair) pending.get(next);
          PushSender.send(this.service, (String) pair.first, (byte[]) pair.second);
          if (!onMainThread) {
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              // pacing only; an interrupted pause is ignored
            }
          }
        }
      } catch (PushException e) {
        Logger.warn("meet error when process pending message. " + e);
        // next is the index of the message that failed. That message and the rest go back in front
        // of the new queue, so a failure at index 2 of 5 requeues items 2 to 4 ahead of newer
        // messages.
        if (pending != null && next < pending.size()) {
          synchronized (PendingRequests.pendingMessages) {
            PendingRequests.pendingMessages.addAll(0, pending.subList(next, pending.size()));
          }
        }
        this.service.handleError(10, e);
      }
    } else if (current == ConnectionManager.ConnectionState.unbind) {
      Logger.debug("onChange unbind");
      PendingRequests.fail(
          this.service,
          70000001,
          " the push is not connected.");
    }
  }
}
