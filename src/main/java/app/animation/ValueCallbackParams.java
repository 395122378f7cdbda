package app.animation;

/**
 * The values that ValueCallback2.getValue hands to its callback: the keyframe's start and end
 * values and its end progress. One instance is reused for every frame.
 */
public final class ValueCallbackParams<T> {
    public T startValue;
    public T endValue;
    public float endProgress;
}
