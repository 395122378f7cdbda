/*
 * Base for animated progress drawables: subclasses build their ValueAnimators in createAnimators
 * and paint in drawFrame, while this class handles alpha, bounds and the animator lifecycle. start
 * creates the animators on first use, attaches the listeners registered in updateListeners, starts
 * every animator and invalidates. stop ends the started animators and detaches their listeners.
 * draw applies the stored alpha to the shared paint before each frame.
 */
package app.ui.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AnimatedIndicatorDrawable extends Drawable implements Animatable {
	/**
	 * Shared zero-size rectangle used as bounds until onBoundsChange runs.
	 */
	public final static Rect EMPTY_BOUNDS = new Rect();
	/**
	 * Listeners are kept here as well as on the animators, because stop removes every listener and
	 * start must attach them again.
	 */
	public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
	public Paint paint;
	public int alpha = 255;
	public Rect bounds = EMPTY_BOUNDS;
	public ArrayList<ValueAnimator> animators;
	/**
	 * Ensures createAnimators runs only once, even when it returns null.
	 */
	public boolean animatorsCreated;

	public AnimatedIndicatorDrawable() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	@Override
	public final void draw(final Canvas c) {
		// setAlpha only stores the value; it reaches the paint here.
		paint.setAlpha(alpha);
		drawFrame(c, paint);
	}

	public abstract void drawFrame(Canvas c, Paint p);

	@Override
	public final int getAlpha() {
		return alpha;
	}

	@Override
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Reports the first animator's state; an empty or missing list gives false.
	 */
	@Override
	public final boolean isRunning() {
		if (animators == null) {
			return false;
		}
		for (ValueAnimator animator : animators) {
			return animator.isRunning();
		}
		return false;
	}

	@Override
	public final void onBoundsChange(Rect rect) {
		super.onBoundsChange(rect);
		// Stored as a separate copy of the rect passed in.
		bounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
	}

	@Override
	public final void start() {
		if (!animatorsCreated) {
			animators = createAnimators();
			animatorsCreated = true;
		}
		if (animators == null) {
			return;
		}
		// only the first animator tells whether the set is already started
		Iterator<ValueAnimator> iterator = animators.iterator();
		if (iterator.hasNext() && iterator.next().isStarted()) {
			return;
		}
		for (int i = 0; i < animators.size(); i++) {
			ValueAnimator animator = animators.get(i);
			ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
			if (updateListener != null) {
				// Attached on every start, because stop strips all update listeners.
				animator.addUpdateListener(updateListener);
			}
			animator.start();
		}
		invalidateSelf();
	}

	/**
	 * Only started animators are touched; their listeners are removed before end(), so ending does
	 * not trigger them.
	 */
	@Override
	public final void stop() {
		if (animators == null) {
			return;
		}
		for (ValueAnimator animator : animators) {
			if (animator != null && animator.isStarted()) {
				animator.removeAllUpdateListeners();
				animator.end();
			}
		}
	}

	public abstract ArrayList<ValueAnimator> createAnimators();
}
