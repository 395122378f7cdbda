/*
 * Compound view that inflates a layout holding the drawn bar and a percentage label, then forwards
 * progress to them. setProgress takes an integer percent, scales it to 0..1 for the bar and slides
 * the label with it; setLimitProgress writes the bar's range fields and redraws only when they
 * change.
 */
package com.welbenia.common.widget.gameloadpb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welbenia.common.R;

public  class GameLoadProgressBar extends ConstraintLayout {
    public TextView percentText;
    public GameLoadContentProgressBar contentBar;
    public GameLoadProgressBar(@NonNull Context context) {
        this(context, null);
    }
    public GameLoadProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public GameLoadProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(this.getContext(), R.layout.view_gamelayout_progressbar, this);
        this.contentBar = (GameLoadContentProgressBar) this.findViewById(R.id.gpb);
        this.percentText = (TextView) this.findViewById(R.id.tv_progress_percent);
    }
    /**
     * 限定进度的范围
     */
    public void setLimitProgress(float minProgress, float maxProgress) {
        if (this.contentBar.minProgress == minProgress && this.contentBar.maxProgress == maxProgress) {
            return;
        }
        this.contentBar.minProgress = minProgress;
        this.contentBar.maxProgress = maxProgress;
        this.contentBar.invalidate();
    }
    /**
     * 修改进度
     *
     * @param progress 0 到 100
     */
    public void setProgress(int progress) {
        // Only the upper end is clamped: 150 becomes 100, but -5 passes through and gives -0.05 to
        // the bar.
        progress = Math.min(progress, 100);
        this.contentBar.setProgress(progress * 0.01f);
        this.percentText.setText(progress + "%");
        // The label shifts by the same fraction of the width minus 110 px; at 50% in a 610 px view
        // it moves 250 px.
        this.percentText.setTranslationX(progress * 0.01f * (getMeasuredWidth() - 110));
    }
}
