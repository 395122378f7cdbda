/*
 * Draws three dots in a row, each pulsing between full size and 30% with a staggered start, so
 * they bounce one after another. createAnimators builds one endless animator per dot; its listener
 * writes that dot's scale and asks for a redraw, and drawFrame reads the scales.
 */
package app.ui.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public final class BounceDotsDrawable extends AnimatedIndicatorDrawable {
	public float[] scales = {1, 1, 1};

	@Override
	public final void drawFrame(Canvas canvas, Paint paint) {
		// The radius is the smaller side minus 8 px, divided by 6: a 100×100 bound gives 92/6 ≈
		// 15.3 px. The width/2 and height/2 centres use integer division.
		final float circleSize = (Math.min(bounds.width(), bounds.height()) - 4 * 2) / 6f;
		final float cx = bounds.left + bounds.width() / 2;
		final float cy = bounds.top + bounds.height() / 2;
		// The centre spacing is one diameter plus 4 px (≈34.7 px in that example), so the dots sit
		// at cx - step, cx and cx + step.
		final float step = circleSize * 2 + 2 * 2;
		float x = cx - step;
		for (int i = 0; i < 3; i++) {
			canvas.save();
			canvas.translate(x + step * i, cy);
			canvas.scale(scales[i], scales[i]);
			canvas.drawCircle(0, 0, circleSize, paint);
			canvas.restore();
		}
	}

	@Override
	public final ArrayList<ValueAnimator> createAnimators() {
		ArrayList<ValueAnimator> animators = new ArrayList<>();
		// The start delays put the dots 120 ms apart; each cycle takes 750 ms, going from scale 1
		// down to 0.3 and back.
		int[] delays = {120, 240, 360};

		for (int i = 0; i < 3; i++) {
			ValueAnimator animator = ValueAnimator.ofFloat(1, 0.3f, 1);
			animator.setDuration(750);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setStartDelay(delays[i]);
			final int index = i;
			ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scales[index] = (float) animation.getAnimatedValue();
					invalidateSelf();
				}
			};
			// The listener is only registered here; the base class attaches it in start().
			updateListeners.put(animator, updateListener);
			animators.add(animator);
		}

		return animators;
	}
}
