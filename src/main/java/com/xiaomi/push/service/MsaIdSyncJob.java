/*
 * Periodic job that reports a changed MSA id. It compares the id from MsaIdManager with the last
 * value kept in the scheduler's preferences and saves the new value. It then uploads a
 * client-info-update message through the manager and also sends that message as a Notification
 * packet through the service.
 */
package com.xiaomi.push.service;

import android.text.TextUtils;

import com.xiaomi.push.ActionCode;
import com.xiaomi.push.PacketCodec;
import com.xiaomi.push.PacketType;
import com.xiaomi.push.PushMessage;
import report.MsaIdManager;
import app.report4.Preconditions;

import java.util.HashMap;

public final class MsaIdSyncJob extends JobScheduler.Job {
  public final XMPushService service;
  public final PushConfig config;

  public MsaIdSyncJob(long interval, XMPushService service, PushConfig config) {
    super(interval);
    this.service = service;
    this.config = config;
  }

  @Override
  public final void run(JobScheduler jobScheduler) {
    MsaIdManager manager = MsaIdManager.getInstance(this.service);
    String previous = jobScheduler.prefs.getString("MSAID:msaid", "");
    String current = manager.getMsaId();

    // An empty id, or one equal to the stored value, sends nothing, so repeated runs report only
    // when the id changes.
    if (TextUtils.isEmpty(current) || TextUtils.equals(previous, current)) {
      return;
    }

    // The id is stored before anything is sent, so a later run with the same id returns early even
    // if this send fails.
    JobScheduler.INSTANCE.prefs.edit().putString("MSAID:msaid", current).apply();

    PushMessage message = new PushMessage();
    message.setChannel(this.config.appId);
    message.setCode(ActionCode.ClientInfoUpdate.value);
    message.setAppId(Preconditions.getId());
    message.setExtras(new HashMap<>());

    manager.upload(message.build());

    byte[] encoded = PacketCodec.encode(
        PushSender.buildPacket(
            this.service.getPackageName(),
            this.config.appId,
            message,
            PacketType.Notification,
            true));
    this.service.sendPacket(this.service.getPackageName(), encoded, true);
  }
}
