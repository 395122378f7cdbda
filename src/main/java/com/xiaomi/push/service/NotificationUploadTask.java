/*
 * Runnable that packs one PushMessage into a Notification packet under the message's own package
 * name and app id. It sends the packet only when the uploader's shared context is the running
 * XMPushService, and otherwise only logs.
 */
package com.xiaomi.push.service;

import android.content.Context;

import com.xiaomi.push.PacketCodec;
import com.xiaomi.push.PacketType;
import com.xiaomi.push.PushMessage;
import log.Logger;

public final class NotificationUploadTask implements Runnable {
  public final PushMessage notification;

  public NotificationUploadTask(PushMessage notification) {
    this.notification = notification;
  }

  @Override
  public final void run() {
    byte[] encoded = PacketCodec.encode(PushSender.buildPacket(
        this.notification.getPackageName(),
        this.notification.getAppId(),
        this.notification,
        PacketType.Notification,
        true));
    Context context = NotificationDataUploader.context;

    // A null context or any other kind of context fails this check, so the packet is dropped after
    // only a log line.
    if (context instanceof XMPushService) {
      ((XMPushService) context)
          .sendPacket(this.notification.getPackageName(), encoded, true);
    } else {
      Logger.debug("UNDatas UploadNotificationDatas failed because not xmsf");
    }
  }
}
