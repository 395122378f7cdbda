/*
 * Tracks whether a fragment is visible to the user and turns changes into host callbacks, posting
 * the first visible callback and onLazyInitView to the main looper. onResumeVisible starts the
 * flow through lazyLoadOrSet. setVisible checks parent visibility and the added state before
 * calling the host. dispatchChildVisibility pushes the change to nested LazyVisibleFragment
 * children, which recurse through their own delegates. skipNext lets one dispatch to children be
 * skipped, and dispatchPause clears userVisibleReady down the child tree.
 */
package app.lazyfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class VisibleDelegate2 {
    // false suppresses the next dispatch to child fragments
    public boolean skipNext = true;
    /**
     * Cleared only when setVisible delivers onLazyInitView, so lazy init runs at most once per
     * delegate.
     */
    public boolean lazyInitPending = true;
    public boolean userVisibleReady;
    public boolean currentVisible;
    public boolean viewCreated = true;
    public boolean forceLoad = false;
    public Handler mainHandler;
    public Runnable lazyRunnable;
    public Bundle savedState;
    public LazyVisibleFragment host;
    public Fragment fragment;

    public VisibleDelegate2(LazyVisibleFragment host) {
        this.host = host;
        // The host must be a Fragment; any other implementation fails this cast.
        this.fragment = (Fragment) host;
    }

    public final void lazyLoadOrSet(boolean isVisible) {
        if (lazyInitPending) {
            // Before lazy init, an invisible signal is ignored and nothing is posted.
            if (!isVisible) {
                return;
            }
            postLazyLoad();
        } else {
            setVisible(isVisible);
        }
    }

    public final void postLazyLoad() {
        lazyRunnable = new Runnable() {
            @Override
            public void run() {
                lazyRunnable = null;
                setVisible(true);
            }
        };
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The visible call runs on a later main-loop turn, not inside the caller.
        mainHandler.post(lazyRunnable);
    }

    public final void setVisible(boolean visible) {
        boolean dispatchVisible;
        int i = 0;
        if (visible) {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof LazyVisibleFragment) {
                dispatchVisible = ((LazyVisibleFragment)parentFragment).isFragmentVisible();
            } else {
                dispatchVisible = parentFragment != null ? parentFragment.isVisible() : true;
            }
            // Becoming visible is refused while a LazyVisibleFragment parent reports not visible
            // or a plain parent is not visible; a fragment with no parent counts as visible.
            if (!dispatchVisible) {
                return;
            }
        }
        // With no change in state nothing is called, and skipNext is re-armed so a later dispatch
        // is not skipped.
        if (currentVisible == visible) {
            skipNext = true;
            return;
        }
        this.currentVisible = visible;
        if (visible) {
            // A detached fragment keeps its previous invisible state and receives no callbacks.
            if (!fragment.isAdded()) {
                this.currentVisible = !this.currentVisible;
                i = 1;
            }
            if (i != 0) {
                return;
            }
            host.onFragmentVisible();
            if (lazyInitPending) {
                lazyInitPending = false;
                host.onLazyInitView(savedState);
            }
            // Order is host visible, then lazy init, then children; when hiding, children are
            // hidden before the host.
            dispatchChildVisibility(true);
        } else {
            dispatchChildVisibility(false);
            host.onFragmentInVisible();
        }
    }

    public final void dispatchChildVisibility(boolean visible) {
        if (!skipNext) {
            skipNext = true;
            return;
        }
        boolean dispatch = false;
        if (!fragment.isAdded()) {
            // If the host is no longer added, its recorded state is flipped back and children are
            // left untouched.
            currentVisible = !currentVisible;
            dispatch = true;
        }
        if (dispatch) {
            return;
        }
        List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
        if (childFragmentList != null) {
            for (Fragment child : childFragmentList) {
                if (child instanceof LazyVisibleFragment
                        && !child.isHidden()
                        && child.getUserVisibleHint()) {
                    ((LazyVisibleFragment)child).getVisibleDelegate().setVisible(visible);
                }
            }
        }
    }

    public final void onResumeVisible() {
        if (!userVisibleReady
                && !fragment.isHidden()
                && fragment.getUserVisibleHint()
                && (fragment.getParentFragment() != null && isFragmentUserVisible(fragment.getParentFragment())
                || fragment.getParentFragment() == null)) {
            // Arms a one-time skip: the setVisible(true) this triggers does not dispatch to
            // children, and skipNext returns to true.
            skipNext = false;
            lazyLoadOrSet(true);
        }
    }

    public final void dispatchPause() {
        userVisibleReady = false;
        List<Fragment> childFragList = fragment.getChildFragmentManager().getFragments();
        if (childFragList != null) {
            for (Fragment child : childFragList) {
                if (child instanceof LazyVisibleFragment
                        && !child.isHidden()
                        && child.getUserVisibleHint()) {
                    ((LazyVisibleFragment)child).getVisibleDelegate().dispatchPause();
                }
            }
        }
    }

    public final boolean isFragmentUserVisible(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }
}
