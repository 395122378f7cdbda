/*
 * Replacement for the app's servers (backend stand-in, not the real service): one long-link
 * connection, in the packet format of the client's app.drariro.PacketEncoder / FileUtils (README,
 * "The long-link protocol"). Handshake, channel login (RSA under this server's own key pair, whose
 * public key the client gets through the public-key update answer, code 129), fast login of an
 * account by its service token, heartbeat, logoff, and the app's commands through Commands.
 * Encrypted payloads are read and answered with the key the client uses for that encode type.
 */
package backend;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.mi.drariro.sdk.proto.SystemPacketProto;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class LinkSession {

    static final byte[] MAGIC = app.protocol.PacketHeader.magic;
    static final int FLAG_NO_RESPONSE = 0x10;
    /** Channel login could not be read with this server's key: the client takes the keys sent. */
    static final int MNS_PUBLIC_KEY_UPDATE = 129;
    /** An unknown, expired or cancelled account's service token: the client logs out (LoginStatus.SERVICE_TOKEN_EXPIRED). */
    static final int MNS_TOKEN_EXPIRED = 100;
    static final int MNS_UNKNOWN_COMMAND = 404;
    static final int MNS_BAD_PACKET = 400;
    static final int PUBLIC_KEY_ID = 1;

    /** The server's side of the channel key pair (1024 bits: the client's RSA blocks are 117 bytes). */
    private static final KeyPair CHANNEL_KEYS;
    /** B2 tokens issued here and their security keys, for any connection that presents one. */
    private static final Map<String, String> B2_KEYS = new ConcurrentHashMap<>();
    private static final AtomicLong WIDS = new AtomicLong(7000000L);

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            CHANNEL_KEYS = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channel public key as the client stores it: Base64 of the X.509 form, no line breaks. */
    static String channelPublicKey() {
        return Base64.getEncoder().encodeToString(CHANNEL_KEYS.getPublic().getEncoded());
    }

    private final GameStore store;
    private final Commands commands;
    private final InputStream in;
    private final OutputStream out;
    private String channelB2Security;
    private String userB2Security;
    private GameStore.User user;

    LinkSession(GameStore store, Commands commands, InputStream in, OutputStream out) {
        this.store = store;
        this.commands = commands;
        this.in = in;
        this.out = out;
    }

    /** One packet as it came in. */
    static final class Packet {
        byte encodeType;
        int flags;
        long userId;
        String token;
        int seq;
        byte[] payload;
    }

    void run() throws IOException {
        DataInputStream data = new DataInputStream(in);
        while (true) {
            byte[] magic = new byte[4];
            try {
                data.readFully(magic);
            } catch (java.io.EOFException end) {
                return;
            }
            if (!Arrays.equals(magic, MAGIC)) {
                return;
            }
            int total = data.readInt();
            if (total < 36 || total > (1 << 24)) {
                return;
            }
            byte[] body = new byte[total - 8];
            data.readFully(body);
            byte[] answer = answer(parse(body));
            if (answer != null) {
                synchronized (out) {
                    out.write(answer);
                    out.flush();
                }
            }
        }
    }

    static Packet parse(byte[] body) {
        ByteBuffer buffer = ByteBuffer.wrap(body);
        Packet packet = new Packet();
        buffer.get();
        packet.encodeType = buffer.get();
        packet.flags = buffer.getInt();
        buffer.getInt();
        packet.userId = buffer.getLong();
        int tokenLength = buffer.getShort() & 0xFFFF;
        byte[] token = new byte[tokenLength];
        buffer.get(token);
        packet.token = new String(token, StandardCharsets.UTF_8);
        buffer.getInt();
        packet.seq = buffer.getInt();
        packet.payload = new byte[buffer.remaining()];
        buffer.get(packet.payload);
        return packet;
    }

    /** The AES key of an encode type, as FileUtils.getCipherKey picks it on the client. */
    private String aesKey(Packet packet) {
        switch (packet.encodeType) {
            case 2:
            case 8:
                return !packet.token.isEmpty() && B2_KEYS.containsKey(packet.token) ? B2_KEYS.get(packet.token) : userB2Security;
            case 10:
                return !packet.token.isEmpty() && B2_KEYS.containsKey(packet.token) ? B2_KEYS.get(packet.token) : channelB2Security;
            case 3:
                GameStore.User u = store.userByToken(packet.token);
                return u == null ? null : u.security;
            default:
                return null;
        }
    }

    static byte[] aes(String key, byte[] input, boolean encrypt) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(drariro.cache.EncryptUtils.IV));
        return cipher.doFinal(input);
    }

    private static byte[] rsaDecrypt(byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, CHANNEL_KEYS.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += 128) {
            out.write(cipher.doFinal(input, offset, Math.min(128, input.length - offset)));
        }
        return out.toByteArray();
    }

    private static SystemPacketProto.UpstreamPacket upstream(byte[] payload) {
        try {
            SystemPacketProto.UpstreamPacket up = SystemPacketProto.UpstreamPacket.parseFrom(payload);
            return up.hasCmd() ? up : null;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The answer bytes of one packet, or null when none is wanted. */
    byte[] answer(Packet packet) {
        boolean wantsAnswer = (packet.flags & FLAG_NO_RESPONSE) == 0;
        SystemPacketProto.UpstreamPacket up = null;
        String key = null;
        byte answerType = packet.encodeType;
        if (packet.encodeType == 9) {
            answerType = 5;
            try {
                up = upstream(rsaDecrypt(packet.payload));
            } catch (Exception e) {
                up = null;
            }
            if (up == null) {
                up = upstream(packet.payload);
            }
            if (up == null) {
                // Sealed under a key this server does not hold: hand the client this server's key.
                SystemPacketProto.MnsCmdChannelNewPubKeyRsp keys = SystemPacketProto.MnsCmdChannelNewPubKeyRsp.newBuilder()
                        .addPubInfo(SystemPacketProto.PublicKeyInfo.newBuilder().setKeyId(PUBLIC_KEY_ID)
                                .setPublicKey(ByteString.copyFromUtf8(channelPublicKey())).build())
                        .build();
                return frame(answerType, null, downstream(packet.seq, "drariro.channel", keys.toByteString(), MNS_PUBLIC_KEY_UPDATE, "public key update"));
            }
        } else {
            key = aesKey(packet);
            if (key != null) {
                try {
                    up = upstream(aes(key, packet.payload, false));
                } catch (Exception e) {
                    up = null;
                }
            }
            if (up == null) {
                // The client sends a payload unencrypted while it holds no key for the type.
                key = null;
                up = upstream(packet.payload);
            }
        }
        if (up == null) {
            // A type-3 packet under the key of a token this server never issued can't be read.
            boolean unknownToken = packet.encodeType == 3 && store.userByToken(packet.token) == null;
            if (unknownToken) {
                store.refusedLogins.incrementAndGet();
            }
            return wantsAnswer ? frame((byte) 5, null, downstream(packet.seq, "", ByteString.EMPTY,
                    unknownToken ? MNS_TOKEN_EXPIRED : MNS_BAD_PACKET, unknownToken ? "unknown service token" : "bad packet")) : null;
        }
        SystemPacketProto.DownstreamPacket down = dispatch(packet, up);
        if (down == null || !wantsAnswer) {
            return null;
        }
        // Without a key the answer goes as type 5, which the client reads unencrypted.
        return frame(key == null ? (byte) 5 : answerType, key, down);
    }

    private SystemPacketProto.DownstreamPacket dispatch(Packet packet, SystemPacketProto.UpstreamPacket up) {
        String cmd = up.getCmd();
        int seq = up.hasSeq() ? up.getSeq() : packet.seq;
        try {
            switch (cmd) {
                case "drariro.handshake":
                    return downstream(seq, cmd, SystemPacketProto.MnsCmdHandShakeRsp.newBuilder()
                            .setClientinfo(store.baseUrl()).build().toByteString(), 0, "");
                case "drariro.channel": {
                    SystemPacketProto.MnsCmdChannelReq.parseFrom(up.getData());
                    String b2 = store.randomKey(24);
                    channelB2Security = store.randomKey(16);
                    B2_KEYS.put(b2, channelB2Security);
                    return downstream(seq, cmd, SystemPacketProto.MnsCmdChannelRsp.newBuilder()
                            .setB2(ByteString.copyFromUtf8(b2)).setGTKEYB2(ByteString.copyFromUtf8(channelB2Security))
                            .setWid(WIDS.incrementAndGet()).build().toByteString(), 0, "");
                }
                case "drariro.fastlogin": {
                    SystemPacketProto.MnsCmdFastloginReq.parseFrom(up.getData());
                    GameStore.User u = store.userByToken(packet.token);
                    if (u == null || u.cancelled) {
                        store.refusedLogins.incrementAndGet();
                        return downstream(seq, cmd, ByteString.EMPTY, MNS_TOKEN_EXPIRED, "unknown service token");
                    }
                    user = u;
                    String b2 = store.randomKey(24);
                    userB2Security = store.randomKey(16);
                    B2_KEYS.put(b2, userB2Security);
                    return downstream(seq, cmd, SystemPacketProto.MnsCmdFastloginRsp.newBuilder()
                            .setB2(ByteString.copyFromUtf8(b2)).setGTKEYB2(ByteString.copyFromUtf8(userB2Security))
                            .setSUID(String.valueOf(u.uuid)).build().toByteString(), 0, "");
                }
                case "drariro.loginoff":
                    user = null;
                    userB2Security = null;
                    return downstream(seq, cmd, ByteString.EMPTY, 0, "");
                case "drariro.heartbeat":
                    return downstream(seq, cmd, up.getData(), 0, "");
                case "drariro.ping":
                    return downstream(seq, cmd, ByteString.EMPTY, 0, "");
                case "drariro.push.ack":
                    return null;
                default:
                    MessageLite rsp = commands.handle(cmd, Commands.params(cmd, up.getData().toByteArray()), user);
                    if (rsp == null) {
                        return downstream(seq, cmd, ByteString.EMPTY, MNS_UNKNOWN_COMMAND, "unknown command " + cmd);
                    }
                    return downstream(seq, cmd, rsp.toByteString(), 0, "");
            }
        } catch (InvalidProtocolBufferException e) {
            return downstream(seq, cmd, ByteString.EMPTY, MNS_BAD_PACKET, "bad request body");
        }
    }

    /** The signed-in account of this connection, or null. */
    GameStore.User user() {
        return user;
    }

    /** Pushes a command to the client (seq 0, push set), unencrypted; false when the connection is gone. */
    boolean push(String cmd, String msg) {
        SystemPacketProto.DownstreamPacket down = downstream(0, cmd, ByteString.EMPTY, 0, msg).toBuilder().setPush(true).build();
        try {
            synchronized (out) {
                out.write(frame((byte) 5, null, down));
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static SystemPacketProto.DownstreamPacket downstream(int seq, String cmd, ByteString data, int mnsCode, String msg) {
        return SystemPacketProto.DownstreamPacket.newBuilder().setSeq(seq).setCmd(cmd).setData(data)
                .setMnsCode(mnsCode).setMnsErrorMsg(msg).setBizCode(0).build();
    }

    /** A whole packet in the client's layout, the payload encrypted when a key is given. */
    static byte[] frame(byte encodeType, String key, SystemPacketProto.DownstreamPacket down) {
        byte[] payload = down.toByteArray();
        if (key != null) {
            try {
                payload = aes(key, payload, true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        int total = 36 + payload.length;
        ByteBuffer buffer = ByteBuffer.allocate(total);
        buffer.put(MAGIC);
        buffer.putInt(total);
        buffer.put((byte) 3);
        buffer.put(encodeType);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putLong(0L);
        buffer.putShort((short) 0);
        buffer.putInt(0);
        buffer.putInt(down.getSeq());
        buffer.put(payload);
        return buffer.array();
    }
}
