/*
 * Stand-in for AnchorTask's project listener (com.xj.anchortask, not served by any registry):
 * told when a project starts, when each of its tasks finishes (by name) and when all have.
 */
package com.xj.anchortask.library;

public interface OnProjectExecuteListener {
    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}
