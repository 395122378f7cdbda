/*
 * Callbacks for an upload task's outcome: a link on success, an error message otherwise.
 */
package com.xiaomi.tinygame.base.upload;

public interface UploadCallback {
    void onUploadSuccess(String taskId, String link);

    void onUploadFailure(String taskId, String errorMessage);
}
