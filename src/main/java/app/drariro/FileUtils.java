package app.drariro;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.DrariRoResponse;
import com.mi.drariro.sdk.proto.SystemPacketProto;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import app.connect.LinkResponse;
import app.log2.LoggerRegistry;
import drariro.cache.EncryptUtils;
import drariro.secret.Secret;

/**
 * File helpers of the long-link client, and its packet codec: the protobuf body that PacketEncoder
 * frames, its cipher key, and the decoding of a received packet body back into PacketData.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file or the folder with everything in it; a missing path is left alone.
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Flag bit of a packet whose payload is the default payload instead of a protobuf body. */
    private static final int FLAG_PLAIN = 0x100;

    /** Bytes of a packet body before its token and after it, as PacketEncoder writes them. */
    private static final int BODY_FIXED_LENGTH = 28;

    /**
     * The payload of a packet that carries no protobuf body (PacketHolder.plainFlag).
     */
    public static String getDefaultPayload() {
        return "{}";
    }

    /**
     * The protobuf body of an outgoing packet. The device info goes with it only when the packet
     * asks for client info.
     */
    public static AbstractMessageLite buildProto(ConnectionInfo connectionInfo, PacketData packetData, byte encodeType, Secret secret, String userId) {
        SystemPacketProto.UpstreamPacket.Builder builder = SystemPacketProto.UpstreamPacket.newBuilder()
                .setSeq(packetData.getSeqId())
                .setNeedLogin(packetData.isNeedLogin());
        if (packetData.getCommand() != null) {
            builder.setCmd(packetData.getCommand());
        }
        if (packetData.getData() != null) {
            builder.setData(ByteString.copyFrom(packetData.getData()));
        }
        if (!TextUtils.isEmpty(userId)) {
            builder.setUid(userId);
        }
        if (packetData.isNeedClientInfo() && !TextUtils.isEmpty(connectionInfo.getDeviceInfo())) {
            builder.setClientinfo(connectionInfo.getDeviceInfo());
        }
        if (packetData.getExtra() != null) {
            builder.setExtra(packetData.getExtra());
        }
        return builder.build();
    }

    /**
     * The key that encrypts a packet of this encode type: the B2 security for 2, 8 and 10, the
     * security (the channel's public key for 9) for 3, 7 and 9; null, which leaves the body
     * unencrypted, for the others or when the secret holds no key yet.
     */
    @Nullable
    public static String getCipherKey(ConnectionInfo connectionInfo, byte encodeType, Secret secret) {
        String key;
        switch (encodeType) {
            case 2:
            case 8:
            case 10:
                key = secret.getB2Security();
                break;
            case 3:
            case 7:
            case 9:
                key = secret.getSecurity();
                break;
            default:
                key = null;
                break;
        }
        return TextUtils.isEmpty(key) ? null : key;
    }

    /**
     * Decodes a received packet body (the bytes after the 8-byte header) with the keys of the given
     * secret. Returns null when the body is too short, cannot be decrypted or is no DownstreamPacket.
     */
    @Nullable
    public static PacketData decodePacket(ConnectionInfo connectionInfo, byte[] body, Secret secret) {
        int id = connectionInfo == null ? 0 : connectionInfo.getOptions().getId();
        if (body == null || body.length < BODY_FIXED_LENGTH) {
            LoggerRegistry.getLogger(id).e("DrariRoParser", "decode error: body too short.");
            return null;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(body);
            buffer.get();
            byte encodeType = buffer.get();
            int flags = buffer.getInt();
            buffer.getInt();
            buffer.getLong();
            int tokenLength = buffer.getShort() & 0xFFFF;
            buffer.position(buffer.position() + tokenLength);
            buffer.getInt();
            int seqId = buffer.getInt();
            byte[] payload = new byte[buffer.remaining()];
            buffer.get(payload);
            PacketData packetData = new PacketData();
            packetData.setSeqId(seqId);
            if ((flags & FLAG_PLAIN) != 0) {
                packetData.setData(payload);
                return packetData;
            }
            String cipherKey = secret == null ? null : getCipherKey(connectionInfo, encodeType, secret);
            if (cipherKey != null) {
                switch (encodeType) {
                    case 2:
                    case 3:
                    case 5:
                    case 8:
                    case 10:
                        Cipher cipher = EncryptUtils.createAesCipher(id, cipherKey.getBytes(StandardCharsets.UTF_8), "AES/CBC/PKCS5Padding", false);
                        if (cipher == null) {
                            return null;
                        }
                        payload = cipher.doFinal(payload);
                        break;
                    case 9:
                        // RSA goes one way only: the client holds no private key to read it with.
                        LoggerRegistry.getLogger(id).e("DrariRoParser", "decode error: encodeType 9 cannot be read.");
                        return null;
                    default:
                        break;
                }
            }
            SystemPacketProto.DownstreamPacket packet = SystemPacketProto.DownstreamPacket.parseFrom(payload);
            if (packet.hasSeq()) {
                packetData.setSeqId(packet.getSeq());
            }
            packetData.setCommand(packet.getCmd());
            packetData.setData(packet.getData().toByteArray());
            packetData.setMnsCode(packet.getMnsCode());
            packetData.setMnsErrorMsg(packet.getMnsErrorMsg());
            packetData.setBizCode(packet.getBizCode());
            if (packet.hasExtra()) {
                packetData.setExtra(packet.getExtra());
            }
            packetData.setPushPacket(packet.getPush());
            return packetData;
        } catch (Exception e) {
            LoggerRegistry.getLogger(id).e("DrariRoParser", "decode error:%s", e.toString());
            return null;
        }
    }

    /**
     * The packet that ResponseDecoder decoded into the response; null for a response without one.
     */
    @Nullable
    public static PacketData toPacketData(@Nullable LinkResponse response) {
        return response instanceof DrariRoResponse ? ((DrariRoResponse) response).getPacketData() : null;
    }
}
