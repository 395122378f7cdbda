package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.log.SdkLogWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The run log of one game session: while it runs, each line is written encrypted after the log's
 * upload index and start time; with the online log off, the file is removed when the session ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuntimeLogWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesEncryptedLinesAndRemovesTheFileWhenUploadIsOff() throws Exception {
        SdkLogWriter.instance.enabled = false;
        File log = new File(folder.getRoot(), "run.log");
        RuntimeLogWriter writer = new RuntimeLogWriter(log.getPath(), "login", "uid-1");
        writer.enqueue("onLogin start");
        Thread thread = new Thread(writer);
        thread.start();

        long deadline = System.currentTimeMillis() + 5000;
        List<String> lines = null;
        while (System.currentTimeMillis() < deadline) {
            lines = log.exists() ? Files.readAllLines(log.toPath()) : null;
            if (lines != null && lines.size() >= 5) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals("uploadIndex=login", decrypt(lines.get(0)));
        assertEquals("onLogin start", decrypt(lines.get(4)));

        writer.finished = true;
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertFalse(log.exists());
    }

    private static String decrypt(String line) throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("RuntimeLogWriter".getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(Base64.decode(line, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
