package app.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tencent.vasdolly.common.V1SchemeUtil;
import com.tencent.vasdolly.common.apk.SignatureNotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The channel of an APK: read from its signing block (v2) or from its ZIP comment (v1). */
public class ApkSigningBlockReaderTest {

    private static final int CHANNEL_ID = -2012129793;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheChannelPairFromTheSigningBlock() throws Exception {
        File apk = write(apk(signingBlock(CHANNEL_ID, "TEST"), ""));

        Map<Integer, ByteBuffer> pairs =
                ApkSigningBlockReader.getIdValuePairs(ApkSigningBlockReader.readSigningBlock(apk));

        ByteBuffer value = pairs.get(CHANNEL_ID);
        byte[] bytes = new byte[value.remaining()];
        value.get(bytes);
        assertEquals("TEST", new String(bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void anApkWithoutSigningBlockIsRefused() throws Exception {
        File apk = write(apk(new byte[0], ""));
        try {
            ApkSigningBlockReader.readSigningBlock(apk);
            fail("no signing block expected");
        } catch (SignatureNotFoundException expected) {
            assertTrue(expected.getMessage().contains("APK Signing Block"));
        }
    }

    @Test
    public void aFileThatIsNotAZipIsRefusedAndAMissingFileGivesNothing() throws Exception {
        File notZip = write("just some text, no zip at all".getBytes(StandardCharsets.UTF_8));
        try {
            ApkSigningBlockReader.readSigningBlock(notZip);
            fail("not a zip expected");
        } catch (SignatureNotFoundException expected) {
            assertTrue(expected.getMessage().contains("End of Central Directory"));
        }
        assertNull(ApkSigningBlockReader.readSigningBlock(new File(folder.getRoot(), "missing.apk")));
    }

    @Test
    public void v1ChannelIsTheZipComment() throws Exception {
        assertEquals("meng_v1", V1SchemeUtil.readChannel(write(apk(new byte[0], "meng_v1"))));
        try {
            V1SchemeUtil.readChannel(write(apk(new byte[0], "")));
            fail("no comment expected");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("no comment"));
        }
    }

    /** Local data, signing block, an empty central directory and the EOCD record with comment. */
    public static byte[] apk(byte[] signingBlock, String comment) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("PK local entry data".getBytes(StandardCharsets.US_ASCII));
        out.write(signingBlock);
        int centralDirOffset = out.size();
        byte[] commentBytes = comment.getBytes(StandardCharsets.UTF_8);
        ByteBuffer eocd = ByteBuffer.allocate(22 + commentBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        eocd.putInt(0x06054b50).putShort((short) 0).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(centralDirOffset).putShort((short) commentBytes.length)
                .put(commentBytes);
        out.write(eocd.array());
        return out.toByteArray();
    }

    public static byte[] signingBlock(int id, String value) {
        byte[] valueBytes = value.getBytes(StandardCharsets.UTF_8);
        int pairLength = 4 + valueBytes.length;
        long size = 8 + pairLength + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(pairLength).putInt(id).put(valueBytes).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return block.array();
    }

    private File write(byte[] bytes) throws IOException {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
