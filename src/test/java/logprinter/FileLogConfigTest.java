package logprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import logger.ReleaseLogInterceptor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The file log: release builds keep INFO and above; a full file rotates, keeping maxBackups old ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileLogConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void releaseInterceptorDropsDebugLines() throws Exception {
        FileLogConfig.Builder builder = new FileLogConfig.Builder(folder.getRoot().getPath());
        builder.setFileNamePrefix("app");
        builder.setInterceptor(new ReleaseLogInterceptor());
        FileLogConfig log = new FileLogConfig(builder);

        log.print(Log.DEBUG, 1, "main", "T", "hidden");
        log.print(Log.ERROR, 1, "main", "T", "kept");

        String text = new String(Files.readAllBytes(new File(folder.getRoot(), "app.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("kept"));
        assertFalse(text.contains("hidden"));
    }

    @Test
    public void fullFileRotatesAndOnlyMaxBackupsStay() {
        FileLogConfig.Builder builder = new FileLogConfig.Builder(folder.getRoot().getPath());
        builder.setFileNamePrefix("app");
        builder.setMaxFileSize(10);
        builder.setMaxBackups(2);
        FileLogConfig log = new FileLogConfig(builder);

        for (int i = 0; i < 5; i++) {
            log.print(Log.INFO, 1, "main", "T", "line " + i);
        }

        assertTrue(new File(folder.getRoot(), "app.log").exists());
        assertTrue(new File(folder.getRoot(), "app.1.log").exists());
        assertTrue(new File(folder.getRoot(), "app.2.log").exists());
        assertFalse(new File(folder.getRoot(), "app.3.log").exists());
        assertEquals(3, folder.getRoot().list().length);
    }
}
