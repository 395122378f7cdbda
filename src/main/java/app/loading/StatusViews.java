package app.loading;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a status view (loading, failed, empty) over a page's content. One creator, set once at
 * start, makes the views; every page holds a StatusHolder for its own wrapper layout.
 */
public final class StatusViews {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_EMPTY = 4;

    private static final String TAG = "StatusViews";

    /** Logs each status change when on. */
    public static volatile boolean enabled;

    private static volatile StatusViews instance;

    /** Makes the status views of every holder. */
    public volatile StatusViewCreator creator;

    private StatusViews() {
    }

    public static StatusViews instance() {
        if (instance == null) {
            synchronized (StatusViews.class) {
                if (instance == null) {
                    instance = new StatusViews();
                }
            }
        }
        return instance;
    }

    /** The creator the holders are given. */
    public StatusViewCreator getAdapter() {
        return creator;
    }

    /** Makes (or updates and returns convertView) the view for a status. */
    public interface StatusViewCreator {
        View createStatusView(StatusHolder holder, @Nullable View convertView, int status);
    }

    /** The status of one page: a wrapper layout whose top child is the current status view. */
    public static final class StatusHolder {
        @Nullable
        private final StatusViewCreator adapter;
        public final Context context;
        private final ViewGroup wrapper;
        /** Run by the status view's retry button. */
        public Runnable retryTask;
        @Nullable
        private View statusView;
        private int status;

        public StatusHolder(@Nullable StatusViewCreator adapter, @NonNull Context context,
                @NonNull ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        public Runnable getOnRetry() {
            return retryTask;
        }

        public void setOnRetry(Runnable onRetry) {
            this.retryTask = onRetry;
        }

        public int getState() {
            return status;
        }

        @Nullable
        public View getStatusView() {
            return statusView;
        }

        public ViewGroup getWrapper() {
            return wrapper;
        }

        /**
         * Shows the view of the status on top of the content; without a creator nothing is shown.
         */
        public void setState(int status) {
            if (this.status == status) {
                return;
            }
            this.status = status;
            if (enabled) {
                Log.d(TAG, "status " + status + " in " + wrapper);
            }
            if (adapter == null) {
                return;
            }
            View view = adapter.createStatusView(this, statusView, status);
            if (view == null) {
                return;
            }
            if (view != statusView) {
                if (statusView != null) {
                    wrapper.removeView(statusView);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                wrapper.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                statusView = view;
            }
            view.bringToFront();
        }
    }
}
