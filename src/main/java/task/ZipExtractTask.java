/*
 * Extracts each entry in the archive source's entry list, skipping names under __MACOSX.
 * performTask calls openArchive, which picks a stream type and stores it in zipStream. The loop
 * repoints that shared stream at each entry before extracting it, and the finally block closes it
 * whether extraction succeeds or fails.
 */
package task;

import archive.zip.core.progress.ProgressTracker;

import base.EntryBase;

import app.report4.ResultHolder;

import java.util.List;
import java.util.Objects;

import model.ArchiveEntry;
import model.ArchiveHeader;
import model.ArchiveSource;

import app.singleton.SingletonInstance;

import stream.ArchiveReader;
import stream.ArchiveStream;
import stream.SplitZipStream;
import stream.ZipStreamSource;

/**
 * Extracts all entries of an archive, skipping macOS metadata entries.
 */
public final class ZipExtractTask extends KeyboardWatcher{

    /**
     * Handed to the ArchiveReader built in openArchive.
     */
    public final char[] password;

    public ArchiveStream zipStream;

    public static final class FileEntry extends EntryBase {

        public final String fileName;

        public FileEntry(final String fileName,
                         final ArchiveHeader archiveHeader) {
            super(archiveHeader, 1);
            this.fileName = fileName;
        }

    }

    public ZipExtractTask(final ArchiveSource archiveSrc,
                          final char[] password,
                          final SingletonInstance singleton,
                          final TaskRunner.TaskConfig config) {
        super(archiveSrc, singleton, config);
        this.password = password;
    }

    @Override
    public final void performTask(final Object fileEntry, final ProgressTracker tracker) throws Exception {
        final FileEntry entry = (FileEntry) fileEntry;
        // The entry's data must hold an ArchiveHeader; any other type fails here with
        // ClassCastException.
        final ArchiveHeader archiveHeader = (ArchiveHeader) entry.data;
        try {
            try (final ArchiveReader reader = openArchive(archiveHeader)) {
                for (final ArchiveEntry archiveEntry : (List<ArchiveEntry>) archiveSource.entryHolder.value) {
                    //通知进度
                    //Check macosx
                    if (archiveEntry.fileName.startsWith("__MACOSX")) {
                        // A skipped entry still passes its size to tracker.addWork before the loop
                        // moves on.
                        tracker.addWork(archiveEntry.size);
                        continue;
                    }
                    // openArchive only positioned the stream at the first entry, so it must be
                    // moved to this entry before reading.
                    zipStream.setCurrentEntry(archiveEntry);
                    // A fresh buffer of the header's bufferSize is allocated for every entry.
                    byte[] memBuffer = new byte[archiveHeader.bufferSize];
                    extractEntry(
                        reader,
                        archiveEntry,
                        entry.fileName,
                        tracker,
                        memBuffer
                    );
                    Objects.requireNonNull(listener);
                }
            }
        } finally {
            // Null only when openArchive threw before assigning the stream.
            if (zipStream != null) {
                zipStream.close();
            }
        }
    }

    public final ArchiveReader openArchive(final ArchiveHeader archiveHeader) {
        ArchiveSource src = archiveSource;
        // game.zip.001 selects SplitZipStream; game.zip goes to ZipStreamSource, which also takes
        // the split flag and the end record's disk number.
        zipStream = src.file.getName().endsWith(".zip.001") ? new SplitZipStream(src.file) :
            new ZipStreamSource(
                src.file,
                src.splitArchive,
                src.endRecord.diskNumber
            );
        // 这里需要取第一个对象
        ResultHolder holder = archiveSource.entryHolder;
        // A missing holder or an empty list leaves the stream with no current entry set.
        List<ArchiveEntry> entries = holder != null ? (List<ArchiveEntry>) holder.value : null;
        //Get First entry
        final ArchiveEntry entry = entries != null && entries.size() != 0 ?
            entries.get(0) : null;

        // 获取第一个entry的source
        if (entry != null) {
            zipStream.setCurrentEntry(entry);
        }
        return new ArchiveReader(zipStream, password, archiveHeader);
    }
}
