/*
 * Listens to a RecyclerView adapter and, after every kind of data change, asks the pager helper to
 * schedule playback of its current item. A removal that covers the helper's playingPosition first
 * stops playback and then schedules like the other callbacks. With a null helper, every callback
 * does nothing beyond the super call.
 */
package player.fastplay;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.tinygame.hr.utils.fastplay.FastPagerPlay;

public final class FastPlayAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final FastPagerPlay.FastPagerPlayHelper helper;

    public FastPlayAdapterObserver(FastPagerPlay.FastPagerPlayHelper helper) {
        this.helper = helper;
    }

    /**
     * Any adapter change, whatever its range, leads to one scheduleCurrentPlay call.
     */
    public final void refresh() {
        final FastPagerPlay.FastPagerPlayHelper helper = this.helper;
        if (helper != null) {
            helper.scheduleCurrentPlay();
        }
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        refresh();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        refresh();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        refresh();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        refresh();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        // Range check example: removing 2 items from position 3 drops rows 3 and 4, so a
        // playingPosition of 4 stops playback while 5 does not, even though row 5 then shifts to
        // 3.
        if (helper != null && helper.playingPosition >= positionStart
                && helper.playingPosition < positionStart + itemCount) {
            helper.stopPlaying();
        }
        refresh();
    }

}
