/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout, built from an inflated layout with a
 * loading spinner, a tracking indicator and a label. The refresh layout drives it through
 * callbacks. onMoving stretches the indicator as the user pulls past the header height.
 * onStateChanged swaps the label text for each pull stage. onStartAnimator shows the spinner and
 * resets the indicator, and onFinish hides the spinner again. All label strings and the base
 * indicator height are resolved once in the constructor.
 */
package com.xiaomi.tinygame.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.xiaomi.tinygame.base.R;

public class MiuixRefreshHeader extends SimpleComponent implements RefreshHeader {

    public final ProgressBar loadingProgress;

    public final ImageView trackingProgress;

    public final TextView trackingProgressLabel;

    /**
     * Pixel height of the tracking indicator when it is not stretched; the literal 22 only holds
     * until the constructor replaces it with the view_dimen_22dp dimension.
     */
    public int defaultHeight = 22;

    /**
     * Label texts start empty and are filled from string resources in the constructor, so they
     * follow the context's locale at creation time.
     */
    public String pullText = "";

    public String releaseText = "";

    public String refreshingText = "";

    public String refreshedText = "";

    public MiuixRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public MiuixRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiuixRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.base_miuix_refresh_header, this);

        loadingProgress = findViewById(R.id.loading_progress);
        trackingProgress = findViewById(R.id.tracking_progress);
        trackingProgressLabel = findViewById(R.id.tracking_progress_label);
        defaultHeight = getResources().getDimensionPixelSize(R.dimen.view_dimen_22dp);

        pullText = context.getString(R.string.base_sbl_tracking_progress_labe_pull_to_refresh);
        releaseText = context.getString(R.string.base_sbl_tracking_progress_labe_release_to_refresh);
        refreshingText = context.getString(R.string.base_sbl_tracking_progress_labe_refreshing);
        refreshedText = context.getString(R.string.base_sbl_tracking_progress_labe_refreshed);

        // mSpinnerStyle is inherited from SimpleComponent and tells the refresh layout how to
        // place this header.
        mSpinnerStyle = SpinnerStyle.MatchLayout;
    }

    @Override
    public final int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(GONE);
        }
        return super.onFinish(layout, success);
    }

    @Override
    public final void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        super.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (offset > height) {
            if (trackingProgress != null) {
                ViewGroup.LayoutParams lp = trackingProgress.getLayoutParams();
                if (lp != null) {
                    lp.height = offset - height + defaultHeight;
                    trackingProgress.setLayoutParams(lp);
                }
            }
        } else {
            if (trackingProgress != null) {
                ViewGroup.LayoutParams lp = trackingProgress.getLayoutParams();
                if (lp != null) {
                    lp.height = defaultHeight;
                    trackingProgress.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    public final void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        super.onReleased(layout, height, maxDragHeight);
    }

    @Override
    public final void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        super.onStartAnimator(layout, height, maxDragHeight);
        if (loadingProgress != null) {
            loadingProgress.setVisibility(VISIBLE);
        }
        if (trackingProgress != null) {
            ViewGroup.LayoutParams lp = trackingProgress.getLayoutParams();
            if (lp != null) {
                lp.height = defaultHeight;
                trackingProgress.setLayoutParams(lp);
            }
        }
    }

    @Override
    public final void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (trackingProgressLabel == null) {
            return;
        }
        switch (newState) {
            case PullDownToRefresh:
                trackingProgressLabel.setText(pullText);
                break;
            case ReleaseToRefresh:
                trackingProgressLabel.setText(releaseText);
                break;
            case Refreshing:
                trackingProgressLabel.setText(refreshingText);
                break;
            case RefreshFinish:
                trackingProgressLabel.setText(refreshedText);
                break;
            default:
                break;
        }
    }
}
