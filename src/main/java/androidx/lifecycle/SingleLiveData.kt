/*
 * Delivers each setValue result to at most one observer. setValue raises a pending flag shared by
 * every observer, and observe wraps each observer so it only fires if it clears that flag first.
 * An observer that subscribes or becomes active later skips a value that was already consumed.
 */
package androidx.lifecycle

import androidx.annotation.MainThread
import androidx.annotation.Nullable
import me.Logger2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 每次 setValue 之后只分发一次的 LiveData：
 * 值被某个观察者消费后，新订阅或重新激活的观察者不会再收到这个旧值。
 */
class SingleLiveData<T> : ExternalLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    // 发送一个空值事件
    @MainThread
    fun call() {
        setValue(null)
    }

    @MainThread
    public override fun setValue(@Nullable t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // 已有活跃观察者时输出警告：同一个值只会通知其中一个
        if (hasActiveObservers()) {
            val args = arrayOfNulls<Any>(0)
            for (tree in Logger2.trees) {
                tree.log(*args)
            }
        }
        super.observe(owner) { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }


}
