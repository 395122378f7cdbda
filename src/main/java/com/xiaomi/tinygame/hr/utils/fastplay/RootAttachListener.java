/*
 * Watches the root grid list for item views leaving the window. When the grid item or a same-row
 * sibling that is playing detaches, it asks the helper to stop all playback.
 */
package com.xiaomi.tinygame.hr.utils.fastplay;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.TinyGameLog;

public final class RootAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final FastGridPlay.FastGridPlayHelper helper;

    @Override
    public final void onChildViewAttachedToWindow(@NonNull View view) {

    }

    @Override
    public final void onChildViewDetachedFromWindow(@NonNull View view) {
        if (helper.currentPosition == -1) {
            return;
        }
        RecyclerView rv = helper.viewRef.get();
        if(rv==null){
            return;
        }
        try {
            RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
            if (vh == null) {
                return;
            }
            // A holder being removed can report -1 here. Since currentPosition is not -1 at this
            // point and childPositions never holds -1, such a detach stops nothing.
            int position = vh.getBindingAdapterPosition();
            TinyGameLog.debug("FastGridPlayHelper","child view detached...itemType:"+vh.getItemViewType()+",position:"+position);

            if (helper.currentPosition == position
                    || helper.childPositions.contains(position)) {
                helper.scheduleStop();
            }
        } catch (Throwable ignored) {

        }
    }

    public RootAttachListener(FastGridPlay.FastGridPlayHelper helper) {
        this.helper = helper;
    }
}
