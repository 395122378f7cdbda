/*
 * Static factories that build outgoing packets for the link. Each builder fills a PacketData with
 * a command string, a sequence id from IdGenerator and, usually, a protobuf body. It then wraps
 * the data in a PacketHolder tagged with an encode-type byte. Builders returning LinkRequest2 wrap
 * that holder again with a response flag and a timeout. The heartbeat, fast-login and logoff
 * builders read "real_name_suid" from the KvStore registered under the given id.
 */
package com.mi.drariro.sdk.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.mi.drariro.kv.KvStoreImpl;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.proto.SystemPacketProto;

import drariro.cache.KvStoreRegistry;
import app.channel.CallBody;
import app.connect.CoreLinkClient;
import app.connect.LinkRequest2;
import app.drariro.ConnectionInfo;
import app.packet.PacketHolder;
import app.runtime.IdGenerator;

public class RequestBuilder {
    /**
     * Timeout handed to every LinkRequest2 built by createInternalRequest, whichever way its
     * response flag is set.
     */
    private static final int INTERNAL_CALL_TIMEOUT = 7000;

    /**
     * Only the static factories are meant to be used; the class is never instantiated.
     */
    private RequestBuilder() {
    }

    /**
     * A seq id of 0 counts as unset and is replaced with a fresh id; this changes the caller's
     * PacketData. Any nonzero id, including the negative ones from createPushAck, is kept.
     */
    public static CallBody create(@NonNull PacketData packetData, byte encodeType) {
        if (packetData.getSeqId() == 0) {
            packetData.setSeqId(IdGenerator.nextId());
        }
        return new PacketHolder(packetData, encodeType);
    }

    public static LinkRequest2 createChannelFastLogin(String privacyKey, String deviceInfo) {
        SystemPacketProto.MnsCmdChannelReq build = SystemPacketProto.MnsCmdChannelReq.newBuilder().setPrivacyKey(privacyKey).setDeviceinfo(deviceInfo).build();
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.channel");
        packetData.setSeqId(IdGenerator.nextId());
        packetData.setData(build.toByteArray());
        // The response flag is never set here, so it is whatever PacketData holds by default.
        return createInternalRequest(new PacketHolder(packetData, (byte) 9), packetData.isNeedResponse());
    }

    public static LinkRequest2 createHandshake() {
        SystemPacketProto.MnsCmdHandShakeReq.Builder newBuilder = SystemPacketProto.MnsCmdHandShakeReq.newBuilder();
        newBuilder.setType(1);
        SystemPacketProto.MnsCmdHandShakeReq build = newBuilder.build();
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.handshake");
        packetData.setSeqId(IdGenerator.nextId());
        packetData.setData(build.toByteArray());
        return createInternalRequest(new PacketHolder(packetData, (byte) 5), packetData.isNeedResponse());
    }

    public static CallBody createHeartBeat(CoreLinkClient coreLinkClient, int id) {
        // The store registered under id must be a KvStoreImpl, or the cast throws
        // ClassCastException.
        KvStoreImpl kvStoreImpl = (KvStoreImpl) KvStoreRegistry.getStore(id);
        String string = kvStoreImpl.getString("real_name_suid", "");
        SystemPacketProto.MnsCmdHeartBeat.Builder newBuilder = SystemPacketProto.MnsCmdHeartBeat.newBuilder();
        // The SUID is only added when a non-empty value is stored; otherwise the heartbeat goes
        // out with no SUID.
        if (!TextUtils.isEmpty(string)) {
            newBuilder.setSUID(string);
        }
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.heartbeat");
        packetData.setSeqId(IdGenerator.nextId());
        packetData.setData(newBuilder.build().toByteArray());
        // A client that is not a ConnectionInfo is treated as state 2. State 1 gives encode byte 2
        // and any other state gives 10. For example, a plain CoreLinkClient gives 2 != 1, so byte
        // 10.
        return create(packetData, (coreLinkClient instanceof ConnectionInfo ? ((ConnectionInfo) coreLinkClient).getState() : 2) != 1 ? (byte) 10 : (byte) 2);
    }

    private static LinkRequest2 createInternalRequest(CallBody callBody, boolean isNeedResponse) {
        if (isNeedResponse) {
            // Both branches pass the same timeout; only the needResponse flag differs.
            return new LinkRequest2(callBody, true, (int) INTERNAL_CALL_TIMEOUT);
        }
        return new LinkRequest2(callBody, false, (int) INTERNAL_CALL_TIMEOUT);
    }

    /**
     * The ping has no data body and uses encode byte 0. It is marked through the holder's ping
     * flag and returned as a bare CallBody, not wrapped in a LinkRequest2.
     */
    public static CallBody createPing() {
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.ping");
        packetData.setSeqId(IdGenerator.nextId());
        PacketHolder packetHolder = new PacketHolder(packetData, (byte) 0);
        packetHolder.ping = true;
        return packetHolder;
    }

    public static LinkRequest2 createPushAck(int seq, int secretType) {
        int max = Math.max(seq, 0);
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.push.ack");
        // The seq is clamped to at least 0 and then negated: seq 42 gives -42, and seq -5 gives 0.
        // A result of 0 is later swapped by create() for a fresh positive id.
        packetData.setSeqId(max * -1);
        packetData.setData(new byte[0]);
        packetData.setNeedResponse(false);
        packetData.setNeedClientInfo(false);
        return createRequest(packetData, secretType);
    }

    public static LinkRequest2 createRealNameFastLogin(byte[] fastLoginExtra, boolean shouldKick, int id) {
        String string = ((KvStoreImpl) KvStoreRegistry.getStore(id)).getString("real_name_suid", "");
        // Unlike the heartbeat, the SUID is set even when the stored value is empty. shouldKick
        // goes into passportlogin, and onoff is always true.
        SystemPacketProto.MnsCmdFastloginReq.Builder onoff = SystemPacketProto.MnsCmdFastloginReq.newBuilder().setSUID(string).setPassportlogin(shouldKick).setOnoff(true);
        // A null fastLoginExtra simply leaves the extra field unset; the bytes are copied into a
        // ByteString.
        if (fastLoginExtra != null) {
            onoff.setExtra(ByteString.copyFrom(fastLoginExtra));
        }
        SystemPacketProto.MnsCmdFastloginReq build = onoff.build();
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.fastlogin");
        packetData.setSeqId(IdGenerator.nextId());
        packetData.setData(build.toByteArray());
        return createInternalRequest(new PacketHolder(packetData, (byte) 3), packetData.isNeedResponse());
    }

    public static LinkRequest2 createRealNameLogoff(int id) {
        String string = ((KvStoreImpl) KvStoreRegistry.getStore(id)).getString("real_name_suid", "");
        SystemPacketProto.MnsCmdLoginOff build = SystemPacketProto.MnsCmdLoginOff.newBuilder().setSUID(string).build();
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.loginoff");
        packetData.setSeqId(IdGenerator.nextId());
        packetData.setData(build.toByteArray());
        // Setting needResponse to false here makes createInternalRequest build a request that does
        // not wait for a reply.
        packetData.setNeedResponse(false);
        return createInternalRequest(new PacketHolder(packetData, (byte) 2), packetData.isNeedResponse());
    }

    public static LinkRequest2 createRequest(@NonNull PacketData packetData, int secretType) {
        // Passes a null timeout through to the three-argument overload.
        return createRequest(packetData, secretType, null);
    }

    public static LinkRequest2 createRequest(CallBody callBody, boolean needResponse, Integer timeout) {
        return new LinkRequest2(callBody, needResponse, timeout);
    }

    public static LinkRequest2 createRequest(@NonNull PacketData packetData, int secretType, Integer timeout) {
        // secretType 1 maps to encode byte 2 and any other value to 10; for example, secretType 0
        // gives byte 10. The response flag comes from the packet itself.
        return createRequest(create(packetData, secretType == 1 ? (byte) 2 : (byte) 10), packetData.isNeedResponse(), timeout);
    }
}
