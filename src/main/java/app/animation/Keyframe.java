/*
 * Describes one animation segment: start and end values, the frames they sit at, and optional
 * interpolators, tied to a composition that supplies the overall frame range. getStartProgress and
 * getEndProgress turn the frames into 0..1 progress over that range and cache the results in
 * startProgress and endProgress, with Float.MIN_VALUE meaning not yet computed. Without a
 * composition the segment spans the full 0..1 range, and isStatic reports whether any interpolator
 * is set.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {

    public float startValueCache = -3987645.8f;
    public float endValueCache = -3987645.8f;
    public int startFrameCache = 784923401;
    public int endFrameCache = 784923401;
    /**
     * Float.MIN_VALUE marks these as not yet computed; the progress getters fill them on the first
     * call and return the stored value afterwards.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF startPoint = null;
    public PointF endPoint = null;

	@Nullable
	public final LottieComposition composition;
    @Nullable public final T startValue;
    /**
     * Unlike startValue and startFrame, the end value and end frame are not final and may be set
     * after construction.
     */
    @Nullable public T endValue;
    public final float startFrame;
    @Nullable
    public  Float endFrame;
    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;

    /**
     * Uses one interpolator for the whole value; the x and y interpolators stay null.
     */
    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
							  @Nullable Interpolator interpolator, float startFrame,
							  @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Takes an overall interpolator plus separate x and y interpolators, stored as xInterpolator
     * and yInterpolator.
     */
    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
							   @Nullable Interpolator interpolator, @Nullable Interpolator pathInterpolatorCP1,
							   @Nullable Interpolator pathInterpolatorCP2, float startFrame,
							   @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = pathInterpolatorCP1;
        this.yInterpolator = pathInterpolatorCP2;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

	/**
	 * Leaves the overall interpolator and the end frame null, so with a composition getEndProgress
	 * returns 1. The casts to T are unchecked, so a value of the wrong type only fails where it is
	 * later used as T.
	 */
	public Keyframe(LottieComposition composition, @Nullable Object startValue, @Nullable Object endValue,
	 						  @Nullable Interpolator pathInterpolatorCP1,
	 						  @Nullable Interpolator pathInterpolatorCP2, float startFrame) {
		this.composition = composition;
		this.startValue = (T) startValue;
		this.endValue = (T) endValue;
		this.interpolator = null;
		this.xInterpolator = pathInterpolatorCP1;
		this.yInterpolator = pathInterpolatorCP2;
		this.startFrame = startFrame;
		this.endFrame = null;
	}

    /**
     * Non animatable value.
     */
    public Keyframe(@Nullable T value) {
        // With no composition the progress getters return 0 and 1 without reading the frames, and
        // with all interpolators null isStatic is true.
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * With no composition the segment covers everything and ends at 1. Otherwise the end is the
     * start progress plus the frame span divided by the composition's frame span (end - start). Example: frames 0..100, startFrame=25,
     * endFrame=75 gives 0.25 + 50/100 = 0.75.
     */
    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Reading the start progress here also fills its cache. Example: composition
                // frames 10..110, startFrame=60, endFrame=85 gives 0.5 + 25/100 = 0.75.
                float startProgress = getStartProgress();
                float endValueRange = endFrame - startFrame;
				endProgress = (endValueRange / (composition.getEndFrame() - composition.getStartFrame()))
                        + startProgress;
            }
        }
        return endProgress;
    }

    /**
     * Maps startFrame onto 0..1 by the composition's frames: (startFrame - start) / (end - start). Example: frames 0..100, startFrame=25
     * gives 0.25. With no composition this is 0.
     */
    public final float getStartProgress() {
        if (composition == null) {
			return 0f;
		}
		if (startProgress == Float.MIN_VALUE) {
        // Computes and caches in one step, so later calls return the stored value. Example: frames
        // 10..110, startFrame=60 gives 50/100 = 0.5.
        return startProgress = (startFrame - composition.getStartFrame()) / (composition.getEndFrame()
				- composition.getStartFrame());
		}
		return startProgress;
	}

    public final boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue
                + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator="
                + interpolator + '}';
    }

}
