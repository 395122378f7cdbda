package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// The ad SDK's file helpers read a file back as it was written, and tell when a copy did not complete.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileIoUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readStringKeepsACharacterThatSpansTwoReads() throws IOException {
        char[] padding = new char[1023];
        Arrays.fill(padding, 'a');
        String text = new String(padding) + "é and more";
        File file = folder.newFile("text");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }

        assertEquals(text, FileIoUtils.readString(file));
    }

    @Test
    public void aCopyWhoseReadFailsIsReportedAndLeavesNoFile() throws IOException {
        // This process's memory file opens as a regular file, but reading it from its start fails.
        File copies = folder.newFolder("copies");

        assertFalse(FileIoUtils.copyFile("/proc/self/mem", copies.getPath(), "copy"));
        assertFalse(new File(copies, "copy").exists());
    }
}
