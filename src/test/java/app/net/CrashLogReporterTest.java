package app.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import util.ErrorLog;

/**
 * The game's crash as the SDK's crash handler hands it on: it is kept in the crashLog file under
 * the game's log folder (title, thread, stack lines joined by "&&"), and nothing is kept while the
 * crash log is switched off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashLogReporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        CrashLogReporter.enabled = true;
        CrashLogReporter.uploadEnabled = false;
    }

    @Test
    public void crashIsKeptInTheCrashLogFile() {
        CrashLogReporter.uploadEnabled = false;
        Thread thread = new Thread("render");
        new CrashLogReporter(folder.getRoot().getPath(), "2026-12-16", "1.0", thread,
                new IllegalStateException("boom")).run();

        String log = ErrorLog.read(folder.getRoot().getPath() + File.separator + "crashLog");
        assertTrue(log, log.startsWith("2026-12-16&&Thread: render&&"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: boom&&"));
    }

    @Test
    public void nothingIsKeptWhileSwitchedOff() {
        CrashLogReporter.enabled = false;
        new CrashLogReporter(folder.getRoot().getPath(), "t", "1.0", new Thread("x"), new RuntimeException()).run();

        assertFalse(new File(folder.getRoot(), "crashLog").exists());
    }
}
