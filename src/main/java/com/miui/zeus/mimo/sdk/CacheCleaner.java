package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Trims the directory that holds each file passed to accept. The file's modified time is bumped,
 * its siblings are listed oldest first, and every file that the subclass's shouldKeep rejects is
 * deleted. Work runs on a private single-thread executor, so cleanings for one cleaner run one at
 * a time, in the order they were submitted.
 */
public abstract class CacheCleaner implements FileConsumer {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * Called for each file with the total size and file count of what remains so far. Return false
     * to have the file deleted.
     */
    public abstract boolean shouldKeep(File file, long totalSize, int fileCount);

    public static void runClean(CacheCleaner cleaner, File incomingFile) throws IOException {
        cleaner.cleanParentDirectory(incomingFile);
    }

    private void cleanParentDirectory(File incomingFile) throws IOException {
        File parentDir = incomingFile.getParentFile();
        // Bumping the incoming file first makes it the newest, so it is visited last in the
        // oldest-first pass.
        FileUtils2.updateLastModified(incomingFile);
        List<File> sortedFiles = FileUtils2.listSortedFiles(parentDir);
        cleanFiles(sortedFiles);
    }

    private long totalSize(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    private void cleanFiles(List<File> sortedFiles) {
        long totalSize = totalSize(sortedFiles);
        long diff = totalSize;
        int fileCount = sortedFiles.size();
        for (File file : sortedFiles) {
            if (!shouldKeep(file, diff, fileCount)) {
                long sizeMinus = file.length();
                if (file.delete()) {
                    // The totals shrink only when delete succeeds. For example, with three files
                    // of 100 bytes each, deleting the first passes 200 and 2 to the next check.
                    fileCount--;
                    diff -= sizeMinus;
                }
            }
        }
    }


    public class CleanTask implements Callable<Void> {
        private final File file;


        public CleanTask(File file) {
            this.file = file;
        }

        @Override
        public Void call() throws Exception {
            CacheCleaner.runClean(CacheCleaner.this, file);
            return null;
        }
    }

    @Override
    public void accept(File file) throws IOException {
        // The returned Future is dropped, so an IOException thrown during cleaning never reaches
        // the caller.
        executor.submit(new CleanTask(file));
    }
}
