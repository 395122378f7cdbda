/*
 * Couples a refresh container to its scrollable content. It finds the view under a touch point,
 * shifts the content, header and footer views by a pull offset, and scrolls the target in step
 * with a fling animation. canScrollUp and canScrollDown gate pulls through the enable flags and
 * the ScrollChecker. getFlingListener has to be called before the animator drives
 * onAnimationUpdate, because it sets the starting pendingScroll.
 */
package widget.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import refresh.callback.RefreshCallback;
import refresh.checker.ScrollChecker;
import refresh.util.ScrollUtils;

public final class ScrollLinkage implements RefreshCallback, ValueAnimator.AnimatorUpdateListener {

	public ScrollChecker checker = new ScrollChecker();

	/**
	 * Last animated value already applied to scrollTarget; each frame scrolls by the difference
	 * from it.
	 */
	public int pendingScroll = 0;
	public boolean enableRefresh = true;
	public boolean enableLoadmore = true;

	public View scrollTarget, contentView, headerView, footerView;

	public View rootView;

	public ScrollLinkage(@NonNull View view) {
		// All three fields start as the same view; scrollTarget and contentView can later be
		// reassigned through their public fields.
		this.rootView = scrollTarget = contentView = view;
	}

	/**
	 * Checks children from the last (topmost) down and returns the first one that the transformed
	 * point falls in. A ViewPager or non-scrollable hit is searched recursively, with the point
	 * shifted into the child's coordinates and shifted back afterwards, so the caller's point is
	 * unchanged. Such a child with no deeper hit yields defaultTarget, not the child itself, as
	 * does a parent that is not a ViewGroup.
	 */
	public final View findTouchTarget(View parent, PointF point, View defaultTarget) {
		if (parent instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) parent;
			PointF cachedPoint = new PointF();
			for (int i = viewGroup.getChildCount(); i > 0; i--) {
				View child = viewGroup.getChildAt(i - 1);
				if (ScrollUtils.isTransformedTouchPointInView(viewGroup, child, point.x, point.y, cachedPoint)) {
					if (child instanceof ViewPager || !ScrollUtils.isScrollableView(child)) {
						point.offset(cachedPoint.x, cachedPoint.y);
						child = findTouchTarget(child, point, defaultTarget);
						point.offset(-cachedPoint.x, -cachedPoint.y);
					}
					return child;
				}
			}
		}
		return defaultTarget;
	}

	/**
	 * A positive offset moves the refresh view and a negative offset the load-more view, each
	 * found by id inside contentView; when either one moves, contentView is held at 0, otherwise
	 * contentView takes the offset. A side view is reset only if it still has leftover
	 * translation. The header takes only positive offsets and the footer only negative ones: with
	 * -40 the header sits at 0 and the footer at -40.
	 */
	public final void updateTranslation(int translationY, int refreshView, int loadmoreView) {
		boolean hasProcessed = false;
		if (refreshView != View.NO_ID) {
			View refreshView1 = contentView.findViewById(refreshView);
			if (refreshView1 != null) {
				if (translationY > 0) {
					refreshView1.setTranslationY(translationY);
					hasProcessed = true;
				} else if (refreshView1.getTranslationY() > 0) {
					refreshView1.setTranslationY(0);
				}
			}
		}
		if (loadmoreView != View.NO_ID) {
			View loadmoreView1 = contentView.findViewById(loadmoreView);
			if (loadmoreView1 != null) {
				if (translationY < 0) {
					loadmoreView1.setTranslationY(translationY);
					hasProcessed = true;
				} else if (loadmoreView1.getTranslationY() < 0) {
					loadmoreView1.setTranslationY(0);
				}
			}
		}
		if (!hasProcessed) {
			contentView.setTranslationY(translationY);
		} else {
			contentView.setTranslationY(0f);
		}
		if (headerView != null) {
			headerView.setTranslationY(Math.max(0, translationY));
		}
		if (footerView != null) {
			footerView.setTranslationY(Math.min(0, translationY));
		}
	}

	/**
	 * Returns null when the target can't move in the fling's direction: negative velocity needs
	 * room below, positive velocity needs room above. Otherwise velocityY becomes the starting
	 * pendingScroll, so the first frame scrolls by the animated value minus velocityY.
	 */
	public final ValueAnimator.AnimatorUpdateListener getFlingListener(int velocityY) {
		if (scrollTarget == null || velocityY == 0
				|| (velocityY < 0 && !scrollTarget.canScrollVertically(1))
				|| (velocityY > 0 && !scrollTarget.canScrollVertically(-1))) {
			return null;
		}
		pendingScroll = velocityY;
		return this;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		int value = (Integer) animation.getAnimatedValue();
		try {
			// Example: pendingScroll 100, animated value 130 and scaleY 1 scroll by 30; the scaled
			// delta is truncated to int.
			float delta = (value - pendingScroll) * scrollTarget.getScaleY();
			if (scrollTarget instanceof AbsListView) {
				((AbsListView) scrollTarget).scrollListBy((int) delta);
			} else {
				scrollTarget.scrollBy(0, (int) delta);
			}
		} catch (Throwable ignore) {
			ignore.printStackTrace();
		}
		// pendingScroll advances even after a failed scroll, so the next frame does not replay the
		// missed delta.
		pendingScroll = value;
	}

	public final boolean canScrollUp() {
		// Reads rootView, not scrollTarget; when refresh is disabled it returns false without
		// consulting the checker.
		return enableRefresh && checker.canScrollUp(rootView);
	}

	public final boolean canScrollDown() {
		return enableLoadmore && checker.canScrollDown(rootView);
	}

}
