package androidx.lifecycle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A MutableLiveData that does not replay: an observer gets only the values that are set after it
 * subscribed, never the one that was already there.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {

    private final AtomicInteger currentVersion = new AtomicInteger(-1);

    private final Map<Observer<? super T>, Observer<? super T>> wrappers = new HashMap<>();

    public UnPeekLiveData() {
        super();
    }

    public UnPeekLiveData(T value) {
        super(value);
        currentVersion.incrementAndGet();
    }

    @Override
    public void setValue(T value) {
        currentVersion.incrementAndGet();
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<? super T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            // LiveData removes the wrapper itself when its owner is destroyed.
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    /** Sets the held value back to null. */
    public void clear() {
        super.setValue(null);
    }

    private Observer<? super T> wrap(Observer<? super T> observer) {
        Observer<? super T> existing = wrappers.get(observer);
        if (existing != null) {
            return existing;
        }
        final int seenVersion = currentVersion.get();
        final boolean[] fresh = {false};
        Observer<T> wrapper = value -> {
            if (fresh[0] || currentVersion.get() > seenVersion) {
                fresh[0] = true;
                observer.onChanged(value);
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }
}
