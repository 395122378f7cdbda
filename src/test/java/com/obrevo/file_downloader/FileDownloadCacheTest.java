package com.obrevo.file_downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obrevo.file_downloader.download.DownloadListener;
import com.obrevo.file_downloader.download.DownloadTask;
import com.obrevo.file_downloader.download.FileDownload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import db.DownloadDao;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The download cache rule of FileDownload.request: a stored finished task is reused only while its
 * file is whole; a reused finished task reports its file again without fetching it. A download's
 * file name is the Content-Disposition filename alone, without the parameters after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileDownloadCacheTest {

    private File folder;

    @Before
    public void setUp() {
        FileTransferUtils.init(RuntimeEnvironment.getApplication());
        folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        FileTransferUtils.createFolder(folder);
        FileDownload.getInstance().setFolder(folder.getAbsolutePath());
    }

    private Progress storeFinished(String tag, File file, long totalSize) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = "http://localhost/" + tag;
        progress.folder = folder.getAbsolutePath();
        progress.fileName = file.getName();
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = totalSize;
        progress.currentSize = 3;
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        DownloadDao.Holder.instance.replace(progress);
        return progress;
    }

    @Test
    public void finishedTaskWithShortFileIsNotReused() throws IOException {
        storeFinished("short", new File(folder, "short.bin"), 5);

        DownloadTask task = FileDownload.getInstance().request("short", "http://localhost/short");

        assertEquals(Progress.NONE, task.progress.status);
        assertEquals(0, task.progress.currentSize);
    }

    @Test
    public void finishedTaskWithWholeFileIsReusedAndReportsItsFile() throws IOException {
        File file = new File(folder, "whole.bin");
        storeFinished("whole", file, 3);

        DownloadTask task = FileDownload.getInstance().request("whole", "http://localhost/other");
        assertEquals(Progress.FINISH, task.progress.status);
        assertEquals("http://localhost/whole", task.progress.url);
        assertSame(task, FileDownload.getInstance().getTask("whole"));
        assertNotSame(null, task.progress.filePath);

        final List<File> finished = new ArrayList<>();
        task.register(new DownloadListener("t") {
            @Override public void onStart(Progress progress) { }
            @Override public void onProgress(Progress progress) { }
            @Override public void onError(Progress progress) { }
            @Override public void onFinish(File f, Progress progress) { finished.add(f); }
            @Override public void onRemove(Progress progress) { }
            @Override public void onPause(Progress progress) { }
        }).start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished.size());
        assertEquals(file.getAbsolutePath(), finished.get(0).getAbsolutePath());
        assertTrue(finished.get(0).exists());
    }

    @Test
    public void plainFileNameEndsBeforeTheNextParameter() {
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://localhost/dl?id=7").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .header("Content-Disposition", "attachment; filename=\"game.apk\"; filename*=UTF-8''game.apk")
                .build();

        assertEquals("game.apk", FileTransferUtils.getNetFileName(response, "http://localhost/dl?id=7"));
    }
}
