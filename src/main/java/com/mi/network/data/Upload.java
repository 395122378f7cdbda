/*
 * Mutable snapshot of a multi-file upload: overall state, the parts already sent, the part in
 * progress with its own progress, a current/total part count, overall progress and a final result
 * of type T. Snapshots can be copied with clone so a holder keeps a stable copy while the original
 * keeps changing.
 */
package com.mi.network.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "unused"})
public class Upload<T> implements Cloneable {
    public static final int STATE_START = 0;
    // States are plain ints 0, 1 and 2; setState does not check the value.
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_SUCCESS = 2;

    private int state;
    private List<MultipartFile> uploadedParts;
    private MultipartFile currentPart;
    private float progress;
    private int current;
    private int total;
    private float totalProgress;
    private T result;

    public int getCurrent() {
        return current;
    }

    public MultipartFile getCurrentPart() {
        return currentPart;
    }

    public float getProgress() {
        return progress;
    }

    public T getResult() {
        return result;
    }

    public int getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    public float getTotalProgress() {
        return totalProgress;
    }

    @NonNull
    public List<MultipartFile> getUploadedParts() {
        // When no list was set, a new empty ArrayList is returned on every call, so items added to
        // it are not stored in this object.
        return uploadedParts == null ? new ArrayList<MultipartFile>() : uploadedParts;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setCurrentPart(MultipartFile currentPart) {
        this.currentPart = currentPart;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalProgress(float totalProgress) {
        this.totalProgress = totalProgress;
    }

    public void setUploadedParts(@NonNull List<MultipartFile> uploadedParts) {
        // Stores an unmodifiable view, not a copy: adding through getUploadedParts throws
        // UnsupportedOperationException, yet later changes to the caller's list still show
        // through.
        this.uploadedParts = Collections.unmodifiableList(uploadedParts);
    }

    @NonNull
    @Override
    public Upload<T> clone() {
        Upload<T> upload = new Upload<>();
        upload.setState(state);
        // Skipping a null list matters because Collections.unmodifiableList(null) throws
        // NullPointerException; the clone then keeps a null field and getUploadedParts returns an
        // empty list.
        if (uploadedParts != null) {
            upload.setUploadedParts(uploadedParts);
        }
        // The current part and the result are shared references, so the clone is shallow for them;
        // only the list wrapper is new.
        upload.setCurrentPart(currentPart);
        upload.setProgress(progress);
        upload.setCurrent(current);
        upload.setTotal(total);
        upload.setTotalProgress(totalProgress);
        upload.setResult(result);
        return upload;
    }
}
