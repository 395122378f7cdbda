/*
 * Mutable snapshot of a download: an int state, the target File and a float progress, with clone
 * giving an independent snapshot holder.
 */
package com.mi.network.data;

import androidx.annotation.NonNull;

import java.io.File;

@SuppressWarnings({"AlibabaPojoMustOverrideToString", "unused"})
public class Download implements Cloneable {
    // States are plain ints 0, 1 and 2; setState accepts any int without checking it.
    public static final int STATE_START = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_SUCCESS = 2;

    private int state;
    private File file;
    private float progress;

    public int getState() {
        return state;
    }

    public File getFile() {
        return file;
    }

    public float getProgress() {
        return progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @NonNull
    @Override
    public Object clone() {
        // Builds a new instance rather than calling super.clone(), so no
        // CloneNotSupportedException can occur; the File reference is shared, not copied.
        Download download = new Download();
        download.setState(state);
        download.setFile(file);
        download.setProgress(progress);
        return download;
    }

    @NonNull
    @Override
    public String toString() {
        return "Download{" +
                "state=" + state +
                ", file=" + file +
                ", progress=" + progress +
                '}';
    }
}
