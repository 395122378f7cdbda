package app.drariro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.proto.SystemPacketProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import drariro.cache.EncryptUtils;
import drariro.secret.Secret;

/**
 * Decoding of a received packet body: the body laid out as PacketEncoder writes it, its payload
 * encrypted with the key that its encode type picks, gives back the packet's fields; a body that
 * is too short or was encrypted with another key gives null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketCodecTest {

    private static final String B2_SECURITY = "0123456789abcdef";

    /** The keys of an account as the codec reads them; the test sets only the two keys. */
    private static final class KeySecret implements Secret {
        private final String security;
        private final String b2Security;

        KeySecret(String security, String b2Security) {
            this.security = security;
            this.b2Security = b2Security;
        }

        @Override public int getType() { return 1; }
        @Override public String getUserId() { return "42"; }
        @Override public String getSecurity() { return security; }
        @Override public String getServiceToken() { return ""; }
        @Override public String getB2Token() { return "b2"; }
        @Override public String getB2Security() { return b2Security; }
        @Override public String getOldB2Token() { return ""; }
        @Override public String getOldB2Security() { return ""; }
        @Override public void clearB2Tokens() { }
        @Override public Secret copy() { return this; }
    }

    private static byte[] body(byte encodeType, int seqId, byte[] token, byte[] payload) {
        ByteBuffer buffer = ByteBuffer.allocate(28 + token.length + payload.length);
        buffer.put((byte) 3);
        buffer.put(encodeType);
        buffer.putInt(0);
        buffer.putInt(1);
        buffer.putLong(42L);
        buffer.putShort((short) token.length);
        buffer.put(token);
        buffer.putInt(0);
        buffer.putInt(seqId);
        buffer.put(payload);
        return buffer.array();
    }

    private static byte[] response() {
        return SystemPacketProto.DownstreamPacket.newBuilder()
                .setSeq(7)
                .setCmd("game.page")
                .setData(ByteString.copyFromUtf8("page"))
                .setMnsCode(0)
                .setBizCode(3)
                .build()
                .toByteArray();
    }

    private static byte[] encrypt(String key, byte[] payload) throws Exception {
        Cipher cipher = EncryptUtils.createAesCipher(0, key.getBytes(StandardCharsets.UTF_8), "AES/CBC/PKCS5Padding", true);
        return cipher.doFinal(payload);
    }

    @Test
    public void encryptedWithTheB2KeyIsReadBack() throws Exception {
        byte[] body = body((byte) 8, 7, "b2".getBytes(StandardCharsets.UTF_8), encrypt(B2_SECURITY, response()));

        PacketData data = FileUtils.decodePacket(null, body, new KeySecret("", B2_SECURITY));

        assertEquals(7, data.getSeqId());
        assertEquals("game.page", data.getCommand());
        assertArrayEquals("page".getBytes(StandardCharsets.UTF_8), data.getData());
        assertEquals(3, data.getBizCode());
        assertFalse(data.isPushPacket());
    }

    @Test
    public void withoutAKeyTheBodyIsReadAsItIs() {
        byte[] push = SystemPacketProto.DownstreamPacket.newBuilder().setCmd("drariro.kick").setPush(true).build().toByteArray();

        PacketData data = FileUtils.decodePacket(null, body((byte) 8, 0, new byte[0], push), new KeySecret("", ""));

        assertEquals("drariro.kick", data.getCommand());
        assertTrue(data.isPushPacket());
        assertEquals(0, data.getSeqId());
    }

    @Test
    public void aShortBodyOrAnotherKeyGivesNull() throws Exception {
        assertNull(FileUtils.decodePacket(null, new byte[10], new KeySecret("", B2_SECURITY)));
        byte[] body = body((byte) 8, 7, new byte[0], encrypt("fedcba9876543210", response()));
        assertNull(FileUtils.decodePacket(null, body, new KeySecret("", B2_SECURITY)));
    }

    @Test
    public void cipherKeyFollowsTheEncodeType() {
        Secret secret = new KeySecret("pub", B2_SECURITY);
        assertEquals(B2_SECURITY, FileUtils.getCipherKey(null, (byte) 2, secret));
        assertEquals("pub", FileUtils.getCipherKey(null, (byte) 9, secret));
        assertNull(FileUtils.getCipherKey(null, (byte) 5, secret));
        assertNull(FileUtils.getCipherKey(null, (byte) 8, new KeySecret("", "")));
    }
}
