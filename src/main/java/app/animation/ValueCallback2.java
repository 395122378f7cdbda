/*
 * Produces a per-frame value: the seven-argument getValue fills a reused params object and hands
 * it to getValue(params), which returns the stored value unless a subclass overrides it.
 */
package app.animation;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Supplies a value for each frame; by default the static value given at construction.
 */
public class ValueCallback2<T> {

  public final ValueCallbackParams<T> params = new ValueCallbackParams<>();
  @Nullable
  public T value = null;

  public ValueCallback2() {

  }

  public ValueCallback2(@Nullable T staticValue) {
    this.value = staticValue;
  }

  @Nullable
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final T getValue(float startFrame, float endFrame,
                   T startValue, T endValue,
                    float startProgress, float endProgress,
                   float keyframeProgress) {
    // Only the start value, end value and end progress are copied; each call overwrites the same
    // params instance.
    params.startValue = startValue;
    params.endValue = endValue;
    params.endProgress = endProgress;
	return getValue(params);
  }

  @Nullable
  public T getValue(ValueCallbackParams<T> params) {
    return value;
  }
}
