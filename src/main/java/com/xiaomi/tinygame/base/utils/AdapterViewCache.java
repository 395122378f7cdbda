/*
 * A RecyclerView view-cache extension that never hands back a view of its own.
 */
package com.xiaomi.tinygame.base.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class AdapterViewCache<T extends BaseQuickAdapter<?, BaseViewHolder>> extends RecyclerView.ViewCacheExtension {

    // no cached views: the recycler always creates or recycles its own
    @Nullable
    @Override
    public View getViewForPositionAndType(@NonNull RecyclerView.Recycler recycler, int position, int type) {
        // Returning null lets RecyclerView carry on with its usual lookup: it checks the
        // recycled-view pool and otherwise asks the adapter to create a holder.
        return null;
    }
}
