package kvsupport;

import android.os.FileObserver;

import java.io.File;

/**
 * Watches a store folder. The store of this process reads and writes through its own memory map,
 * so events need no handling here.
 */
public class BaseFileObserver extends FileObserver {
    public final File folder;

    @SuppressWarnings("deprecation")
    public BaseFileObserver(File folder) {
        super(folder.getAbsolutePath(), FileObserver.CLOSE_WRITE);
        this.folder = folder;
    }

    @Override
    public void onEvent(int event, String path) {
    }
}
