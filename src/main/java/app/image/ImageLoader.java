/*
 * Singleton that creates ImageRequests and schedules their ImageLoadTasks on an executor. The
 * first load() builds the id counter, maps, executor and an ImageHandler, then posts CacheInitTask
 * to that handler. Until that task's 0 or -1 message sets ready, onTaskReady parks tasks in
 * pendingTasks. viewIndex maps each ImageView to the newest request bound to it, and requests maps
 * ids to requests until ImageHandler applies a result. Every method first lets PatchManager2 take
 * over the call.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import com.xiaomi.gamecenter.sdk.utils.IntentUtils;
import app.model.ImageSource;

/**
 * 加载调度器
 */

public final class ImageLoader implements ImageLoadListener {

    /**
     * Set only by init message 0; while it is false, submitted tasks are network-only.
     */
    public boolean cacheReady;

    public volatile boolean initialized = false;

    public volatile boolean ready = false;

    public AtomicInteger idGenerator;

    public ConcurrentHashMap<ImageView, Integer> viewIndex;

    public ConcurrentHashMap<Integer, ImageRequest> requests;

    public LinkedList<ImageLoadTask> pendingTasks;

    public ExecutorService executor;

    public ImageHandler handler;

    public String lastUrl;

    public volatile static ImageLoader instance;

    public static ImageLoader getInstance() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0],
                null, null, true, 2028, new Class[0], ImageLoader.class);
        if (invokeResult.success) {
            return (ImageLoader) invokeResult.value;
        }
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public final ImageRequest load(Context context, String url) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{context, url},
                this, null, false, 2030, new Class[]{Context.class, String.class}, ImageRequest.class);
        if (invokeResult.success) {
            return (ImageRequest) invokeResult.value;
        }
        // A successful hook leaves initialized false, so setup is tried again on the next call.
        if (!initialized && !PatchManager2.invoke(new Object[]{context},
                this, null, false, 2029, new Class[]{Context.class}, Void.TYPE).success) {
            initialized = true;
            // An existing counter and map are kept. Ids start at 0, and request 0 is the one
            // ImageHandler matches init messages against.
            if (requests == null) {
                idGenerator = new AtomicInteger();
                requests = new ConcurrentHashMap<>();
                idGenerator.getAndSet(0);
            }
            executor = IntentUtils.createExecutor();
            viewIndex = new ConcurrentHashMap<>();
            // ImageHandler() binds to this thread's Looper, so the first load must run on a looper
            // thread. CacheInitTask runs there after the current message finishes.
            handler = new ImageHandler(this);
            handler.post(new CacheInitTask(this, context));
        }
        lastUrl = url;
        // getAndIncrement hands out 0, 1, 2 and so on, in call order.
        ImageRequest request = new ImageRequest(idGenerator.getAndIncrement(), lastUrl, this);
        request.placeholderResId = -1;
        requests.put(request.requestId, request);
        return request;
    }

    public final ImageRequest loadFromRequest(Context context, ImageSource request) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{context, request},
                this, null, false, 2031, new Class[]{Context.class, ImageSource.class}, ImageRequest.class);
        if (invokeResult.success) {
            return (ImageRequest) invokeResult.value;
        }
        return load(context, request.url);
    }

    @Override
    public final void onIdUpdated(int requestId) {
        if (PatchManager2.invoke(new Object[]{new Integer(requestId)},
                this, null, false, 2032, new Class[]{Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        // Called from into(). If the view already belongs to an earlier request, that request's
        // imageView is nulled so its result never reaches the view, and the view is then mapped to
        // requestId.
        if (viewIndex == null) {
            Logger2.errorWithTag("MiGameImgLoader", "ImgList is null!");
        } else if (viewIndex.containsKey(requests.get(requestId).imageView)) {
            requests.get(viewIndex.get(requests.get(requestId).imageView)).imageView = null;
            viewIndex.put(requests.get(requestId).imageView, requestId);
        } else {
            viewIndex.put(requests.get(requestId).imageView, requestId);
        }
    }

    @Override
    public final void onTaskReady(ImageLoadTask task) {
        if (PatchManager2.invoke(new Object[]{task},
                this, null, false, 2033, new Class[]{ImageLoadTask.class}, Void.TYPE).success) {
            return;
        }
        task.handler = handler;
        // Before init finishes, tasks wait in pendingTasks, and ImageHandler submits them once 0
        // or -1 arrives.
        if (ready) {
            if (executor == null) {
                executor = IntentUtils.createExecutor();
            }
            if(!cacheReady)task.networkOnly = true;
            executor.submit(task);
        } else {
            if (pendingTasks == null) {
                pendingTasks = new LinkedList<ImageLoadTask>();
            }
            pendingTasks.add(task);
        }
    }
}
