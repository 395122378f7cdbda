/*
 * Lets an ImageRequest report a view binding and hand over its built task.
 */
package app.image;

/**
 * 加载任务提交监听器
 * */

public interface ImageLoadListener {

    void onIdUpdated(int requestId);

    void onTaskReady(ImageLoadTask task);

}
