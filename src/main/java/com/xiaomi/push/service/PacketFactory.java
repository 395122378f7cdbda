/*
 * Turns a RawPacket into a typed Packet. It picks a concrete class from the PacketType and then
 * lets PacketCodec decode the payload into that object.
 */
package com.xiaomi.push.service;

import com.xiaomi.push.AckPacket;
import com.xiaomi.push.ConfigPacket;
import com.xiaomi.push.FeedbackPacket;
import com.xiaomi.push.NotifyPacket;
import com.xiaomi.push.Packet;
import com.xiaomi.push.PacketCodec;
import com.xiaomi.push.PacketType;
import com.xiaomi.push.ProtocolException;
import com.xiaomi.push.PushMessage;
import com.xiaomi.push.RawPacket;
import com.xiaomi.push.RegisterPacket;
import com.xiaomi.push.SendMessagePacket;
import com.xiaomi.push.SubscribePacket;
import com.xiaomi.push.UnRegisterPacket;
import com.xiaomi.push.UnSubscribePacket;

public final class PacketFactory {
  /**
   * 将RawPacket 转换为 Packet对象
   *
   * @param packet 需要转换的packet
   * @return Packet
   */
  public static Packet createPacket(RawPacket packet) throws ProtocolException {
    // An empty raw packet yields null before any decoding, so callers must handle a null result.
    if (packet.isEmpty()) {
      return null;
    }
    // Payload, type and the encrypted flag are read up front, but the flag is only consulted for
    // Notification.
    byte[] payload = packet.getPayload();
    PacketType type = packet.getType();
    boolean encrypt = packet.encrypted;

    Packet returnPacket = null;

    switch (type) {
      case Registration:
        returnPacket = new RegisterPacket();
        break;
      case UnRegistration:
        returnPacket = new UnRegisterPacket();
        break;
      case Subscription:
        returnPacket = new SubscribePacket();
        break;
      case UnSubscription:
        returnPacket = new UnSubscribePacket();
        break;
      case SendMessage:
        returnPacket = new SendMessagePacket();
        break;
      case AckMessage:
        returnPacket = new AckPacket();
        break;
      case SetConfig:
        returnPacket = new ConfigPacket();
        break;
      case ReportFeedback:
        returnPacket = new FeedbackPacket();
        break;
      case Notification:
        // For Notification the flag chooses the class: an encrypted payload decodes as a
        // PushMessage, and a plain one as a NotifyPacket marked as a notification.
        if (encrypt) {
          returnPacket = new PushMessage();
        } else {
          returnPacket = new NotifyPacket();
          ((NotifyPacket) returnPacket).setNotification(true);
        }
        break;
      // Command decodes into the same ConfigPacket class as SetConfig.
      case Command:
        returnPacket = new ConfigPacket();
        break;
      // Unlisted types leave returnPacket null, so the method returns null without decoding and
      // without throwing.
      default:
        break;
    }

    if (returnPacket != null) {
      PacketCodec.decode(returnPacket, payload);
    }
    return returnPacket;
  }
}
