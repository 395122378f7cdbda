/*
 * One image load. into() binds an ImageView and tells the listener, so older requests on that view
 * are retired. submit() builds an ImageLoadTask from the url, the view size, callback and
 * cacheEnabled, and hands it to the listener. The listener is held weakly, so once it is collected
 * both calls do nothing beyond storing the view.
 */
package app.image;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

/**
 * 加载请求：绑定ImageView并提交加载任务
 * */

public final class ImageRequest {

    public final int requestId;

    public int placeholderResId = -1;

    public String url;

    public LoadCallback callback;

    public boolean cacheEnabled = true;

    public ImageView imageView;

    public WeakReference<ImageLoadListener> listenerRef;

    public ImageRequest(int requestId, String url, ImageLoadListener listener) {
        this.url = url;
        this.listenerRef = new WeakReference<>(listener);
        this.requestId = requestId;
    }

    public final ImageRequest into(ImageView imageView) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{imageView},
                this, null, false, 2059, new Class[]{ImageView.class}, ImageRequest.class);
        if (invokeResult.success) {
            return (ImageRequest) invokeResult.value;
        }
        // A null view returns null rather than this.
        if (imageView == null) return null;
        this.imageView = imageView;
        ImageLoadListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.onIdUpdated(requestId);
        }
        return this;
    }

    /**
     * 构造加载任务并提交执行器处理
     * */

    public final void submit() {
        if (PatchManager2.invoke(new Object[0],
                this, null, false, 2060, new Class[0], Void.TYPE).success) {
            return;
        }
        ImageLoadListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            // into() must come first, because submit reads imageView directly. Width and height
            // fall back to the measured sizes before layout, and both can still be 0.
            int w = imageView.getWidth();
            int h = imageView.getHeight();
            if (w <= 0) {
                w = imageView.getMeasuredWidth();
            }
            if (h <= 0) {
                h = imageView.getMeasuredHeight();
            }
            listener.onTaskReady(new ImageLoadTask(url, w, h, requestId, callback, cacheEnabled));
        }
    }
}
