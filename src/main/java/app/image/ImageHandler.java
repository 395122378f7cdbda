/*
 * Runs on the thread whose Looper created it and routes messages by what: 0 and -1 are cache-init
 * results, 1 carries a loaded Bitmap, and anything else shows the placeholder. arg1 picks the
 * ImageRequest in loader.requests, and messages for unknown ids are ignored. After a result is
 * applied, the request leaves requests and its view leaves viewIndex. PatchManager2 can replace
 * the whole handling, or just the bitmap or placeholder step.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.hook.PatchManager2;
import app.net.Logger2;
import com.xiaomi.gamecenter.sdk.utils.IntentUtils;

/**
 * 消息处理器，处理初始化结果、加载结果等消息
 * */

public final class ImageHandler extends Handler {

    public final ImageLoader loader;

    public ImageHandler(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (PatchManager2.invoke(new Object[]{msg},
                this, null, false, 2034, new Class[]{Message.class}, Void.TYPE).success) {
            return;
        }
        // CacheInitTask's messages leave arg1 at 0, so they are handled only while request 0 is
        // still present.
        final int tag = msg.arg1;
        if (loader.requests.containsKey(tag)) {
            switch (msg.what) {
                // Falls through: 0 sets both cacheReady and ready, while -1 sets only ready.
                case 0:
                    loader.cacheReady = true;
                case -1:
                    loader.ready = true;
                    // 缓存初始化结束后提交等待中的任务
                    if (loader.pendingTasks != null) {
                        if (loader.executor == null) {
                            loader.executor = IntentUtils.createExecutor();
                        }
                        for (ImageLoadTask task : loader.pendingTasks) {
                            // If init failed, queued tasks skip the cache and load from the
                            // network only.
                            if(!loader.cacheReady)task.networkOnly = true;
                            loader.executor.submit(task);
                        }
                        // Returns before the cleanup below, so request 0 stays in requests.
                        return;
                    }
                    break;
                case 1:
                    // A null or non-Bitmap obj falls through to the placeholder branch.
                    if (msg.obj != null && msg.obj instanceof Bitmap) {
                        ImageRequest request = loader.requests.get(tag);
                        Bitmap bitmap = (Bitmap) msg.obj;
                        if (!PatchManager2.invoke(new Object[]{bitmap},
                                request, null, false, 2061, new Class[]{Bitmap.class}, Void.TYPE).success) {
                            Logger2.logError("ImageLoader loadImg");
                            // onIdUpdated nulls imageView when a newer request takes the view, so
                            // a stale result is not drawn.
                            if (request.imageView != null) {
                                request.imageView.setImageBitmap(bitmap);
                                request.imageView.postInvalidate();
                            }
                        }
                        break;
                    }
                default: {
                    // 无数据则加载默认图片
                    ImageRequest request = loader.requests.get(tag);
                    if (!PatchManager2.invoke(new Object[0],
                            request, null, false, 2062, new Class[0], Void.TYPE).success) {
                        Logger2.logError("ImageLoader loadDefaultImg");
                        // -1 means no placeholder; the resource is set as the background, not the
                        // image.
                        if (request.imageView != null && request.placeholderResId != -1) {
                            request.imageView.setBackgroundResource(request.placeholderResId);
                            request.imageView.invalidate();
                        }
                    }
                    break;
                }
            }
            if (loader.requests.get(tag).imageView != null) {
                loader.viewIndex.remove(loader.requests.get(tag).imageView);
            }
            loader.requests.remove(tag);
        }
    }
}
