/*
 * Coordinates play and stop of ViewPager2 pages so that only the selected page plays. Page
 * selection and lifecycle resume route into playAt, which stops the previous page and hands the
 * new page's ViewHolder to the PageSelectListener. Pause and a child-detach listener route into
 * stopping. currentPosition is the shared state that all these paths read and reset. The page and
 * lifecycle callbacks fire only once the helper has been registered with the pager and with a
 * lifecycle.
 */
package com.mi.fastautoplay;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import pagerplay.PageSelectListener;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class FastPagerPlay$FastPagerPlayHelper extends ViewPager2.OnPageChangeCallback implements DefaultLifecycleObserver {

    /**
     * Held weakly so the helper does not keep the pager alive, and every access checks get() for
     * null.
     */
    public final WeakReference<ViewPager2> pagerRef;

    public final PageSelectListener playCallback;

    /**
     * -1 means nothing is playing; otherwise it is the adapter position last handed to play.
     */
    public int currentPosition;

    public FastPagerPlay$FastPagerPlayHelper(@NonNull ViewPager2 pager, @Nullable PageSelectListener callback) {
        this.currentPosition = -1;
        this.pagerRef = new WeakReference<>(pager);
        this.playCallback = callback;
        // Stops playback when the playing page's view leaves the window, for example when it is
        // scrolled away and recycled, so no off-screen page keeps playing.
        RecyclerView.OnChildAttachStateChangeListener listener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // With nothing playing there is nothing to stop; this also keeps an unbound
                // holder's NO_POSITION (-1) from matching.
                if (currentPosition == -1) {
                    return;
                }
                RecyclerView recyclerView = getRecyclerView();
                if (recyclerView == null) {
                    return;
                }
                try {
                    // getChildViewHolder throws for a view that is not a direct child, and the
                    // catch below swallows that.
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if (holder == null) {
                        return;
                    }
                    int index = holder.getBindingAdapterPosition();
                    if (index == currentPosition) {
                        stopPlaying();
                    }
                } catch (Throwable ignore) {
                }
            }
        };
        // The listener is attached only here; if the pager has no RecyclerView child at
        // construction, detach-driven stopping never happens.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.addOnChildAttachStateChangeListener(listener);
        }
    }

    @Nullable
    public final RecyclerView getRecyclerView() {
        RecyclerView result = null;
        try {
            // ViewPager2 keeps its internal RecyclerView as its first child; if that cast fails,
            // the catch leaves the result null.
            ViewGroup pager = pagerRef.get();
            if (pager != null) {
                result = (RecyclerView) pager.getChildAt(0);
            }
        } catch (Throwable ignore) {
        }
        return result;
    }

    public final void playAt(int index) {
        // Re-selecting the page already playing is a no-op. For example, with currentPosition 2,
        // playAt(2) returns at once, while playAt(3) stops page 2 and then plays page 3.
        if (currentPosition != -1) {
            if (currentPosition == index) {
                return;
            }
        }
        stopPlaying();
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        //获取RecyclerView指定position的Holder
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder == null) {
            return;
        }
        // Set only after a holder is found, so currentPosition always names a page that was
        // actually handed to play.
        currentPosition = index;
        if (playCallback != null) {
            //让RecyclerView开始播放
            playCallback.play(holder);
        }
    }

    public final void stopPlaying() {
        if (currentPosition == -1) {
            return;
        }
        RecyclerView recyclerView = getRecyclerView();
        // Without the RecyclerView no holder can be looked up, so the callback still gets
        // stop(null) and the state is reset.
        if (recyclerView == null) {
            //让RecyclerView停止播放
            if (playCallback != null) {
                playCallback.stop(null);
            }
            currentPosition = -1;
            return;
        }
        // May be null when no child currently shows that position, and the callback then receives
        // null.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        //让RecyclerView停止播放
        if (playCallback != null) {
            //让RecyclerView停止播放
            playCallback.stop(holder);
        }
        currentPosition = -1;
    }

    public final void playCurrentItem() {
        ViewPager2 pager = pagerRef.get();
        if (pager != null) {
            // Posted so that it runs after layout work already queued on the pager, when the
            // current item's holder is more likely to exist.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    Objects.requireNonNull(FastPagerPlay$FastPagerPlayHelper.this);
                    FastPagerPlay$FastPagerPlayHelper.this.playAt(pager.getCurrentItem());
                }
            });
        }
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (playCallback != null) {
            playCallback.release();
        }
        // Unregisters itself so the destroyed owner no longer holds this helper.
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        ViewPager2 pager = pagerRef.get();
        if (pager == null) {
            return;
        }
        // The index is the adapter position, which is also what playAt uses for its holder lookup.
        playAt(position);
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        ViewPager2 pager = pagerRef.get();
        if (pager != null) {
            // Posts a runnable built from this helper onto the pager's queue, so it runs after
            // work already queued there rather than inside the pause callback.
            pager.post(new pagerplay.PausePlayRunnable(this));
        }
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        // Resuming restarts whichever page the pager shows now; currentPosition was reset only if
        // something stopped it.
        playCurrentItem();
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
