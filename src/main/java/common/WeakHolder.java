package common;

import java.lang.ref.WeakReference;

/**
 * Holds a value weakly; clear() drops it at once, so a later get() answers null.
 */
public class WeakHolder<T> {

    private volatile WeakReference<T> ref;

    public WeakHolder(T value) {
        this.ref = new WeakReference<T>(value);
    }

    public T get() {
        WeakReference<T> r = ref;
        return r == null ? null : r.get();
    }

    public void clear() {
        WeakReference<T> r = ref;
        ref = null;
        if (r != null) {
            r.clear();
        }
    }
}
