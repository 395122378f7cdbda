/*
 * Serializes a PacketHolder request into one framed byte array: it picks flags, a numeric user id
 * and an optional token from the secret, builds the protobuf payload, encrypts it according to the
 * encode type, then writes header, token and payload into a single buffer. The secret comes from a
 * SecuredRequest when the call is one, otherwise from the connection's primary connection. A
 * payload that cannot be built or encrypted, or any Exception, yields null instead of bytes; other
 * throwables propagate.
 */
package app.drariro;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.AbstractMessageLite;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.utils.DrariRoConvertUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

import app.channel.CallBody;
import app.channel.JalneDexCall;
import app.channel.RequestDataConverter;
import app.connect.LinkCall;
import app.log2.LoggerRegistry;
import app.packet.PacketHolder;
import app.protocol.PacketHeader;
import app.runtime.IdGenerator;
import drariro.cache.EncryptUtils;
import drariro.secret.Secret;

public final class PacketEncoder implements RequestDataConverter {

    @Override
    public final byte[] encode(@NonNull LinkCall call) {
        JalneDexCall jalneDexCall = (JalneDexCall) call;
        CallBody body = jalneDexCall.request.requestData;
        // Bodies that are not packet holders are not encoded here and give null.
        if (!(body instanceof PacketHolder)) return null;
        PacketHolder packetHolder = (PacketHolder) body;
        ConnectionInfo connectionInfo = (ConnectionInfo) jalneDexCall.client;
        Secret secret = call instanceof SecuredRequest ? ((SecuredRequest) call).secret : connectionInfo.getPrimaryConnection();
        if (packetHolder != null && connectionInfo != null && packetHolder.packetData != null) {
            int id = connectionInfo.getOptions().getId();
            PacketData packetData = packetHolder.packetData;
            AtomicInteger counter = IdGenerator.counter;
            byte encodeType = packetHolder.encodeType;
            // Flags start from four zero bytes and gain one bit per option: a plain packet adds
            // 0x100, a packet needing no response adds 0x10 and global push adds 0x1000, so a
            // plain one-way packet carries both 0x100 and 0x10.
            int flags = DrariRoConvertUtils.bytes2Int(new byte[]{0, 0, 0, 0});
            if (packetHolder.plainFlag) {
                flags |= 0x100;
            }
            if (!packetData.isNeedResponse()) {
                flags |= 0x10;
            }
            DrariRoOptions options = connectionInfo.getOptions();
            if (options.isGlobalPushEnable()) {
                flags |= 0x1000;
            }
            String userId = secret.getUserId();
            long parseLong;
            try {
                // An empty user id becomes 0, and a non-numeric one is logged and also sent as 0.
                parseLong = TextUtils.isEmpty(userId) ? 0L : Long.parseLong(userId);
            } catch (Exception e) {
                LoggerRegistry.getLogger(id).e("DrariRoParser", "cast user id error:%s", e.toString());
                parseLong = 0L;
            }
            ByteBuffer byteBuffer = null;
            try {
                boolean isNeedClientInfo = packetData.isNeedClientInfo();
                String token = null;
                // Token choice by encode type: 2, 8 and 10 send the B2 token only when client info
                // is needed; 3, 7 and 9 send the service token; 5 sends a fixed string; every
                // other type sends none.
                if (encodeType != 2 && encodeType != 8 && encodeType != 10) {
                    if (encodeType == 3 || encodeType == 7 || encodeType == 9) {
                        token = secret.getServiceToken();
                    } else if (encodeType == 5) {
                        token = "bsJ0RccDL4JvKAR660A6wzHXxRKRXWPBMowLR4m7mWg=";
                    }
                } else if (isNeedClientInfo) {
                    token = secret.getB2Token();
                }
                // An empty token is treated as no token, so it adds no bytes to the frame.
                byte[] tokenBytes = (token != null && token.length() > 0) ? token.getBytes(StandardCharsets.UTF_8) : null;
                // The log masks the token, printing only whether one is present.
                LoggerRegistry.getLogger(id).d("DrariRoParser", "current cmd:%s,secretType:%s,encodeType:%d,isNeedClientInfo:%b, token:%s", packetData.getCommand(), secret.getType(), encodeType, packetData.isNeedClientInfo(), token == null ? null : "***");
                byte[] payload;
                // Plain packets send the default payload as UTF-8 text and skip protobuf building
                // and encryption.
                if (packetHolder.plainFlag) {
                    payload = FileUtils.getDefaultPayload().getBytes(StandardCharsets.UTF_8);
                } else {
                    AbstractMessageLite buildProto = FileUtils.buildProto(connectionInfo, packetData, encodeType, secret, userId);
                    // 1: AES/CBC, 2: AES/GCM, 3: EncryptUtils.encryptRsa, 0: none
                    int encryptType;
                    // Encode types 2, 3, 5, 8 and 10 map to encrypt type 1, 9 maps to 3, and all
                    // others map to 0, leaving the payload unencrypted.
                    if (encodeType != 2 && encodeType != 3 && encodeType != 5) {
                        switch (encodeType) {
                            case 8:
                            case 10:
                                encryptType = 1;
                                break;
                            case 9:
                                encryptType = 3;
                                break;
                            default:
                                encryptType = 0;
                                break;
                        }
                    } else {
                        encryptType = 1;
                    }
                    String cipherKey = FileUtils.getCipherKey(connectionInfo, encodeType, secret);
                    payload = buildProto.toByteArray();
                    // Without a cipher key the protobuf bytes are sent as they are, whatever the
                    // encrypt type.
                    if (cipherKey != null) {
                        if (encryptType == 2) {
                            byte[] keyBytes = cipherKey.getBytes(StandardCharsets.UTF_8);
                            byte[] encrypted = null;
                            if (!(payload == null || payload.length == 0 || keyBytes == null || keyBytes.length == 0)) {
                                try {
                                    Cipher gcmCipher = EncryptUtils.createAesCipher(id, keyBytes, "AES/GCM/NoPadding", true);
                                    if (gcmCipher != null) {
                                        encrypted = gcmCipher.doFinal(payload);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            // Output of 16 bytes or less, or a failed encryption, leaves the
                            // payload null; otherwise only the bytes before the tag are kept.
                            if (encrypted != null && encrypted.length - 16 > 0) {
                                // the trailing 16 bytes are the GCM tag
                                int length = encrypted.length - 16;
                                Arrays.copyOfRange(encrypted, length, encrypted.length);
                                payload = Arrays.copyOfRange(encrypted, 0, length);
                            } else {
                                payload = null;
                            }
                        } else if (encryptType != 1) {
                            if (encryptType == 3) {
                                payload = EncryptUtils.encryptRsa(id, payload, cipherKey);
                            }
                        } else {
                            byte[] keyBytes = cipherKey.getBytes(StandardCharsets.UTF_8);
                            // An empty payload or key, a null cipher, or any error while
                            // encrypting leaves the payload null, so no frame is built.
                            if (payload != null && payload.length != 0 && keyBytes != null && keyBytes.length != 0) {
                                try {
                                    Cipher cbcCipher = EncryptUtils.createAesCipher(id, keyBytes, "AES/CBC/PKCS5Padding", true);
                                    if (cbcCipher != null) {
                                        payload = cbcCipher.doFinal(payload);
                                    } else {
                                        payload = null;
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    payload = null;
                                }
                            } else {
                                payload = null;
                            }
                        }
                    }
                }
                // Null means encryption failed or produced nothing, and the whole call returns
                // null.
                if (payload == null) {
                    LoggerRegistry.getLogger(id).e("DrariRoParser", "toByte encrypt error: encrypt packet is null.");
                    return null;
                }
                // The token length goes out as a short; with a 10-byte token and a 100-byte
                // payload the buffer holds 10 + 36 + 100 = 146 bytes.
                short length = (short) (tokenBytes == null ? 0 : tokenBytes.length);
                // 36 bytes of fixed header fields plus token and payload
                int totalLength = length + 36 + payload.length;
                byteBuffer = ByteBuffer.allocate(totalLength);
                byteBuffer.put(PacketHeader.magic);
                // The fields written after the magic take 32 of the 36 fixed bytes: total length,
                // the constant byte 3, encode type, flags, app id, user id, token length, a zero
                // int and the sequence id.
                byteBuffer.putInt(totalLength);
                byteBuffer.put((byte) 3);
                byteBuffer.put(encodeType);
                byteBuffer.putInt(flags);
                byteBuffer.putInt(options.getAppId());
                byteBuffer.putLong(parseLong);
                byteBuffer.putShort(length);
                if (length > 0) {
                    byteBuffer.put(tokenBytes);
                }
                byteBuffer.putInt(0);
                byteBuffer.putInt(packetData.getSeqId());
                byteBuffer.put(payload);
                byteBuffer.flip();
                // The returned array is the buffer's backing array; clear only resets position and
                // limit, so the bytes stay intact.
                byte[] array = byteBuffer.array();
                try {
                    byteBuffer.clear();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return array;
            } catch (Exception e) {
                // Ordinary exceptions are logged and turned into null; other throwables are
                // rethrown after the buffer is cleared.
                LoggerRegistry.getLogger(id).e("DrariRoParser", "toByte error:%s", e.toString());
                if (byteBuffer != null) {
                    try {
                        byteBuffer.clear();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                return null;
            } catch (Throwable t) {
                if (byteBuffer != null) {
                    try {
                        byteBuffer.clear();
                    } catch (Throwable clearError) {
                        clearError.printStackTrace();
                    }
                }
                throw t;
            }
        }
        return null;
    }
}
