/*
 * Added to the nested list inside a full-row grid item. When that list settles, the helper picks
 * and starts the best visible nested item again.
 */
package com.xiaomi.tinygame.hr.utils.fastplay;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ChildScrollListener extends RecyclerView.OnScrollListener {
    public final FastGridPlay.FastGridPlayHelper helper;

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                helper.playLinearVisibleItem(recyclerView);
            } catch (Throwable ignored) {
            }
        } else{
            // The helper constructor sets stopOnScrolling false, so scrolling the nested list does
            // not stop playback.
            if(helper.stopOnScrolling){
                helper.stopCurrentPlay(recyclerView);
            }
        }
    }

    public ChildScrollListener(FastGridPlay.FastGridPlayHelper helper) {
        this.helper = helper;
    }
}
