package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// The video cache keeps its folder small: after a file is added, the oldest files go until the
// count or size limit holds.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheCleanerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, int size, long lastModified) throws IOException {
        File f = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        assertTrue(f.setLastModified(lastModified));
        return f;
    }

    @Test
    public void countLimitDeletesOldestFiles() throws IOException {
        long now = System.currentTimeMillis();
        File oldest = file("a", 10, now - 30_000);
        File older = file("b", 10, now - 20_000);
        File old = file("c", 10, now - 10_000);
        File incoming = file("d", 10, now - 40_000);

        CacheCleaner.runClean(new MaxCountFileCheck(2), incoming);

        assertFalse(oldest.exists());
        assertFalse(older.exists());
        assertTrue(old.exists());
        assertTrue(incoming.exists());
    }

    @Test
    public void sizeLimitDeletesUntilTotalFits() throws IOException {
        long now = System.currentTimeMillis();
        File oldest = file("a", 100, now - 30_000);
        File old = file("b", 100, now - 20_000);
        File incoming = file("c", 100, now - 10_000);

        CacheCleaner.runClean(new MaxSizeFileFilter(250), incoming);

        assertFalse(oldest.exists());
        assertTrue(old.exists());
        assertTrue(incoming.exists());
        assertEquals(2, folder.getRoot().listFiles().length);
    }
}
