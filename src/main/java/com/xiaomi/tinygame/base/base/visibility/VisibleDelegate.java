/*
 * Turns a fragment's forwarded lifecycle, hidden and user-visible-hint callbacks into one
 * visible/invisible state, kept in mIsSupportVisible. It reports each change to the fragment, its
 * listeners and its visible child fragments. The host must forward onCreate, onActivityCreated,
 * onResume, onPause, onStop, onHiddenChanged, setUserVisibleHint, onSaveInstanceState and
 * onDestroyView. The parent fragment's lifecycle separately feeds pause, stop and destroy through
 * the observer. Every change passes through dispatchSupportVisible. It fires onLazyInitView on the
 * first show, recurses into child delegates and decides whether a show counts as a page view. The
 * first show is posted to the main thread instead of running inline.
 */
package com.xiaomi.tinygame.base.base.visibility;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks whether a fragment is currently visible to the user and dispatches
 * onFragmentVisible / onFragmentInVisible / onPageView to the fragment, its listeners and
 * its visible child fragments.
 *
 * <p>It also observes the parent fragment's Lifecycle through {@link DefaultLifecycleObserver}
 * so that it knows when the parent pauses or stops.
 */
public class VisibleDelegate implements DefaultLifecycleObserver {
    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    private static final String FRAGMENTATION_STATE_SAVE_IS_INVISIBLE_WHEN_LEAVE = "fragmentation_invisible_when_leave";
    private static final String FRAGMENTATION_STATE_SAVE_COMPAT_REPLACE = "fragmentation_compat_replace";

    /**
     * Copy-on-write sets store duplicates once. They also let a listener add or remove listeners
     * while a dispatch is iterating.
     */
    private final Set<FragmentVisibilityListener> visibilityListeners = new CopyOnWriteArraySet<>();
    private final Set<FragmentPageViewListener> pageViewListeners = new CopyOnWriteArraySet<>();

    /**
     * Created lazily on the main looper by getHandler, so posted shows run on the main thread
     * whichever thread enqueues them.
     */
    private Handler mHandler;
    /**
     * Restored state from onCreate, passed to onLazyInitView on the first show. It is null when
     * the fragment was not restored.
     */
    private Bundle mSaveInstanceState;

    private IVisibilityFragment mSupportF;
    private Fragment mFragment;

    /**
     * Cleared by onResume, onPause and initVisible just before dispatching, so that one dispatch
     * reaches this fragment but not its children. dispatchChild sets it back to true.
     * dispatchSupportVisible does the same when the state does not change.
     */
    private boolean mNeedDispatch = true;
    private boolean mIsSupportVisible;
    /**
     * True until the first show, so onLazyInitView fires once per view.
     */
    private boolean mIsFirstVisible = true;
    /**
     * Set by onPause when the fragment was not visible on leaving, which keeps onResume and
     * initVisible from showing it. It is persisted across recreation.
     */
    private boolean mInvisibleWhenLeave;
    /**
     * Set by the host's onStop and cleared at the end of onResume. A resume after a stop therefore
     * still sees true when the page-view check runs.
     */
    private boolean mIsOnStopped = false;
    private boolean mFirstCreateViewCompatReplace = true;
    /**
     * Starts true, is cleared when the parent pauses, and is set again when the parent stops and
     * at the end of this fragment's onResume.
     */
    private boolean mIsParentStop = true;
    /**
     * Fixed in the constructor: true when there was no parent to observe.
     */
    private boolean mIsParentNull;
    /**
     * Set by onPause when it cancels a pending show. onResume only clears it.
     */
    private boolean mAbortInitVisible = false;

    /**
     * supportF must be a Fragment or the cast throws. The parent's lifecycle is observed only if
     * the parent is known at construction. Otherwise mIsParentNull stays true and parent pause and
     * stop never reach this delegate.
     */
    public VisibleDelegate(IVisibilityFragment supportF) {
        mSupportF = supportF;
        mFragment = (Fragment) supportF;

        if (null == mFragment || null == mFragment.getParentFragment()) {
            mIsParentNull = true;
        } else {
            mFragment.getParentFragment().getLifecycle().addObserver(this);
            mIsParentNull = false;
        }
    }

    /**
     * Calls the host's hook first, then each listener. Listeners are skipped once onDestroyView
     * has cleared mFragment.
     */
    private void changeFragmentVisibility(boolean isVisible) {
        if (isVisible) {
            if (null != mSupportF) {
                mSupportF.onFragmentVisible();
            }
            for (FragmentVisibilityListener visibilityListener : visibilityListeners) {
                if (null != mFragment && null != visibilityListener) {
                    visibilityListener.onFragmentVisible(mFragment);
                }
            }
        } else {
            if (null != mSupportF) {
                mSupportF.onFragmentInVisible();
            }
            for (FragmentVisibilityListener visibilityListener : visibilityListeners) {
                if (null != mFragment && null != visibilityListener) {
                    visibilityListener.onFragmentInVisible(mFragment);
                }
            }
        }
    }

    /**
     * Returns true when dispatch must stop. For a fragment not yet added it also inverts
     * mIsSupportVisible. Called right after dispatchSupportVisible assigned that flag, this
     * restores the previous value, so a show tried before the fragment is added leaves the state
     * unchanged.
     */
    private boolean checkAddState() {
        if (null == mFragment) {
            return true;
        }

        if (!mFragment.isAdded()) {
            mIsSupportVisible = !mIsSupportVisible;
            return true;
        }

        return false;
    }

    /**
     * Reports whether the fragment's view tree holds a ViewPager2. Returns false when there is no
     * view yet.
     */
    private boolean checkFragmentViewPager2(Fragment fragment) {
        if (null == fragment || null == fragment.getView()) {
            return false;
        }

        View view = fragment.getView();
        if (view instanceof ViewGroup) {
            return hasViewPager2((ViewGroup) view);
        }

        return false;
    }

    /**
     * Forwards a change to each child that implements IVisibilityFragment, is not hidden and has a
     * true user-visible hint. When this fragment's view holds a ViewPager2, the child must also be
     * RESUMED. Each child's own delegate then applies its own checks.
     */
    private void dispatchChild(boolean realOnResume, boolean isVisible) {
        if (!mNeedDispatch) {
            mNeedDispatch = true;
            return;
        }

        if (null == mFragment) {
            return;
        }

        if (checkAddState()) {
            return;
        }

        FragmentManager fragmentManager = mFragment.getChildFragmentManager();
        boolean hasViewPager2 = checkFragmentViewPager2(mFragment);

        List<Fragment> childFragments = fragmentManager.getFragments();
        if (null == childFragments) {
            return;
        }

        for (Fragment childFragment : childFragments) {
            if (!(childFragment instanceof IVisibilityFragment)) {
                continue;
            }

            if (childFragment.isHidden()) {
                continue;
            }

            if (!isFragmentResume(hasViewPager2, childFragment)) {
                continue;
            }

            if (isPagerFragmentVisible(childFragment)) {
                ((IVisibilityFragment) childFragment)
                    .getVisibleDelegate()
                    .dispatchSupportVisible(realOnResume, isVisible);
            }
        }
    }

    /**
     * Clears mInvisibleWhenLeave on each non-hidden child whose user-visible hint is true,
     * recursing through their children, without firing any visibility callback.
     */
    private void dispatchChildOnFragmentShownWhenNotResumed() {
        if (null == mFragment) {
            return;
        }
        FragmentManager fragmentManager = mFragment.getChildFragmentManager();
        List<Fragment> childFragments = fragmentManager.getFragments();
        if (null == childFragments) {
            return;
        }
        for (Fragment child : childFragments) {
            if (!(child instanceof IVisibilityFragment)) {
                continue;
            }

            if (child.isHidden()) {
                continue;
            }

            if (child.getUserVisibleHint()) {
                ((IVisibilityFragment) child).getVisibleDelegate().onFragmentShownWhenNotResumed();
            }
        }
    }

    /**
     * Example: a child asked to show while its parent reports not visible returns at once. A
     * request equal to the current state only resets mNeedDispatch. A real change updates the
     * state and fires the hooks. On a show, children are reached before the page-view check. On a
     * hide, children are hidden before this fragment.
     */
    private void dispatchSupportVisible(boolean realOnResume, boolean isVisible) {
        if (isVisible && isParentInvisible()) {
            return;
        }

        if (mIsSupportVisible == isVisible) {
            mNeedDispatch = true;
            return;
        }

        mIsSupportVisible = isVisible;
        if (isVisible) {
            if (checkAddState()) {
                return;
            }
            changeFragmentVisibility(true);
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                if (null != mSupportF) {
                    mSupportF.onLazyInitView(mSaveInstanceState);
                }
            }

            dispatchChild(realOnResume, true);

            // A show counts as a page view unless it is a plain resume after a pause. Example: a
            // top-level fragment paused by a dialog and then resumed has realOnResume true,
            // mIsParentNull true and mIsOnStopped false, so onPageView does not fire. The same
            // fragment returning after onStop has mIsOnStopped true, so it fires. So does any show
            // that came from the hint, the hidden state or a posted task.
            if (!realOnResume
                || (!mIsParentNull && mIsParentStop) || mIsOnStopped) {
                if (null != mSupportF) {
                    mSupportF.onPageView();
                }

                for (FragmentPageViewListener pageViewListener : pageViewListeners) {
                    if (null != pageViewListener) {
                        pageViewListener.onPageView();
                    }
                }
            }
        } else {
            dispatchChild(realOnResume, false);
            changeFragmentVisibility(false);
        }
    }

    /**
     * Replaces any pending show with a new one, so several requests in one main-loop turn produce
     * a single dispatch. The task clears its field before running, so a null field means nothing
     * is queued.
     */
    private void enqueueDispatchVisible() {
        if (null != taskDispatchSupportVisible) {
            getHandler().removeCallbacks(taskDispatchSupportVisible);
        }
        taskDispatchSupportVisible =
            new Runnable() {
                @Override
                public void run() {
                    taskDispatchSupportVisible = null;
                    dispatchSupportVisible(false, true);
                }
            };
        getHandler().post(taskDispatchSupportVisible);
    }

    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Depth-first search that uses the list as a stack. It stops at the first ViewPager2, however
     * deeply it is nested.
     */
    private boolean hasViewPager2(@NonNull ViewGroup container) {
        LinkedList<View> views = new LinkedList<>();
        views.push(container);
        ViewPager2 viewPager2 = null;
        while (!views.isEmpty()) {
            View pop = views.pop();
            if (pop instanceof ViewPager2) {
                viewPager2 = (ViewPager2) pop;
                break;
            }
            if (pop instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) pop;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    views.push(viewGroup.getChildAt(i));
                }
            }
        }
        return null != viewPager2;
    }

    private Runnable taskDispatchSupportVisible;

    /**
     * Shows the fragment only if it was not invisible on leaving, is not hidden, has a true hint,
     * and either has no parent or has a parent that is not hidden and has a true hint.
     * mNeedDispatch is cleared so this show does not reach the children.
     */
    private void initVisible() {
        if (null == mFragment) {
            return;
        }
        if (!mInvisibleWhenLeave && !mFragment.isHidden() && mFragment.getUserVisibleHint()) {
            if ((null != mFragment.getParentFragment()
                && isFragmentVisible(mFragment.getParentFragment()))
                || (null == mFragment.getParentFragment())) {
                mNeedDispatch = false;
                safeDispatchUserVisibleHint(true);
            }
        }
    }

    /**
     * A parent implementing IVisibilityFragment is judged by its own tracked state, and any other
     * parent by Fragment.isVisible. With no parent the result is false, so top-level fragments are
     * never blocked.
     */
    private boolean isParentInvisible() {
        if (null == mFragment) {
            return false;
        }
        Fragment parentFragment = mFragment.getParentFragment();
        if (parentFragment instanceof IVisibilityFragment) {
            return !((IVisibilityFragment) parentFragment).isFragmentVisible();
        }
        return parentFragment != null && !parentFragment.isVisible();
    }

    private void onFragmentShownWhenNotResumed() {
        mInvisibleWhenLeave = false;
        dispatchChildOnFragmentShownWhenNotResumed();
    }

    /**
     * Before the first show, hide requests are dropped and show requests are posted. Afterwards
     * both dispatch at once with realOnResume false.
     */
    private void safeDispatchUserVisibleHint(boolean visible) {
        if (mIsFirstVisible) {
            if (!visible) {
                return;
            }
            enqueueDispatchVisible();
        } else {
            dispatchSupportVisible(false, visible);
        }
    }

    /**
     * A fragment whose tag starts with "android:switcher:" (the tag FragmentPagerAdapter gives its
     * pages) reaches initVisible only while the flag is true: on its first call, or after restored
     * state set the flag back to true. Other fragments call initVisible every time.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (null == mFragment) {
            return;
        }

        if (!mFirstCreateViewCompatReplace
            && mFragment.getTag() != null
            && mFragment.getTag().startsWith("android:switcher:")) {
            return;
        }

        if (mFirstCreateViewCompatReplace) {
            mFirstCreateViewCompatReplace = false;
        }

        initVisible();
    }

    /**
     * Keeps the restored bundle for onLazyInitView and restores the two flags written by
     * onSaveInstanceState.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            mSaveInstanceState = savedInstanceState;
            mInvisibleWhenLeave = savedInstanceState.getBoolean(FRAGMENTATION_STATE_SAVE_IS_INVISIBLE_WHEN_LEAVE);
            mFirstCreateViewCompatReplace = savedInstanceState.getBoolean(FRAGMENTATION_STATE_SAVE_COMPAT_REPLACE);
        }
    }

    /**
     * Called when the observed parent is destroyed. It unregisters from that parent's lifecycle.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        owner.getLifecycle().removeObserver(this);
    }

    /**
     * After this, mFragment is null. Every method that checks it returns without acting, and
     * listeners are no longer notified.
     */
    public void onDestroyView() {
        // 重置成第一次可见的状态
        mIsFirstVisible = true;
        if (null != mFragment && mFragment.getParentFragment() != null) {
            mFragment.getParentFragment().getLifecycle().removeObserver(this);
        }

        mFragment = null;
        mSupportF = null;
    }

    /**
     * A hide dispatches invisible, and is ignored if the fragment was never shown. A show while
     * resumed is posted. A show while not resumed only clears the leave flag down the child tree.
     * Any exception is printed and swallowed.
     */
    public void onHiddenChanged(boolean hidden) {
        if (null == mFragment) {
            return;
        }

        try {
            if (!hidden && !mFragment.isResumed()) {
                // Shown again while not resumed: pass the shown state on to the child fragments
                onFragmentShownWhenNotResumed();
                return;
            }

            if (hidden) {
                safeDispatchUserVisibleHint(false);
            } else {
                enqueueDispatchVisible();
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Parent lifecycle pause, separate from the host-forwarded onPause() below.
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        mIsParentStop = false;
    }

    /**
     * On the first resume the normal first-show path runs. Later, a fragment that is not shown,
     * was visible when it left, and is still unhidden with a true hint is shown with realOnResume
     * true, without reaching its children. The two flags are reset only after dispatch, so the
     * page-view check sees the state from before this resume.
     */
    public void onResume() {
        if (null == mFragment) {
            return;
        }

        if (mIsFirstVisible) {
            if (mAbortInitVisible) {
                mAbortInitVisible = false;
            }
            initVisible();
        } else if (!mIsSupportVisible && !mInvisibleWhenLeave && isFragmentVisible(mFragment)) {
            mNeedDispatch = false;
            dispatchSupportVisible(true, true);
        }

        mIsOnStopped = false;
        mIsParentStop = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(FRAGMENTATION_STATE_SAVE_IS_INVISIBLE_WHEN_LEAVE, mInvisibleWhenLeave);
        outState.putBoolean(FRAGMENTATION_STATE_SAVE_COMPAT_REPLACE, mFirstCreateViewCompatReplace);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        mIsParentStop = true;
    }

    /**
     * Acts only when the fragment is resumed, or when it is not yet added and is becoming visible.
     * The state changes only when the hint disagrees with mIsSupportVisible: showing uses the
     * first-show path, and hiding dispatches directly.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (null == mFragment) {
            return;
        }

        if (mFragment.isResumed()
            || (!mFragment.isAdded() && isVisibleToUser)) {
            if (!mIsSupportVisible && isVisibleToUser) {
                safeDispatchUserVisibleHint(true);
            } else if (mIsSupportVisible && !isVisibleToUser) {
                dispatchSupportVisible(false, false);
            }
        }
    }

    /**
     * If a show is still queued, it is cancelled and nothing else happens. Otherwise a visible
     * fragment is hidden without reaching its children. A fragment that was already invisible is
     * marked so onResume keeps it hidden.
     */
    public void onPause() {
        if (null != taskDispatchSupportVisible) {
            getHandler().removeCallbacks(taskDispatchSupportVisible);
            mAbortInitVisible = true;
            return;
        }

        if (mIsSupportVisible && isFragmentVisible(mFragment)) {
            mNeedDispatch = false;
            mInvisibleWhenLeave = false;
            dispatchSupportVisible(true, false);
        } else {
            mInvisibleWhenLeave = true;
        }
    }

    public void onStop() {
        mIsOnStopped = true;
    }

    /**
     * With no ViewPager2 in this fragment's view, every child passes. With one, only children
     * whose lifecycle is RESUMED pass.
     */
    private boolean isFragmentResume(boolean hasViewPager, Fragment childFragment) {
        return !hasViewPager
            || null == childFragment
            || childFragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    /**
     * A hidden fragment is invisible whatever its hint says.
     */
    private boolean isFragmentVisible(Fragment fragment) {
        return !fragment.isHidden() && isPagerFragmentVisible(fragment);
    }

    /**
     * Pager visibility is read only from the user-visible hint, which is true by default for
     * fragments a pager never touches.
     */
    private boolean isPagerFragmentVisible(Fragment fragment) {
        if (null == fragment) {
            return false;
        }
        // compat
        return fragment.getUserVisibleHint();
    }

    /**
     * 添加页面可见监听
     */
    public void addFragmentPageViewListener(FragmentPageViewListener fragmentVisibilityListener) {
        // Null is ignored, and adding an existing listener has no effect.
        if (null == fragmentVisibilityListener) {
            return;
        }
        pageViewListeners.add(fragmentVisibilityListener);
    }

    /**
     * 添加可见监听
     */
    public void addFragmentVisibilityListener(FragmentVisibilityListener fragmentVisibilityListener) {
        if (null == fragmentVisibilityListener) {
            return;
        }
        visibilityListeners.add(fragmentVisibilityListener);
    }

    /**
     * 当前Fragment是否可见
     */
    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    /**
     * 移除页面可见监听
     */
    public void removeFragmentPageViewListener(FragmentPageViewListener fragmentVisibilityListener) {
        if (null == fragmentVisibilityListener) {
            return;
        }
        pageViewListeners.remove(fragmentVisibilityListener);
    }

    /**
     * 移除可见监听
     */
    public void removeFragmentVisibilityListener(FragmentVisibilityListener fragmentVisibilityListener) {
        if (null == fragmentVisibilityListener) {
            return;
        }
        visibilityListeners.remove(fragmentVisibilityListener);
    }
}
