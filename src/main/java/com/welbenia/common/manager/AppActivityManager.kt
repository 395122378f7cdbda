/*
 * Keeps a process-wide list of weak references to activities, ordered by calls to add, and answers
 * queries about the top entry, live instances of a class and foreground state. Callers are
 * expected to call add and remove from activity lifecycle hooks, since nothing here tracks
 * activities on its own. The list is a plain ArrayList with no locking. changeForegroundState fans
 * a flag out to registered listeners on the main thread. activityCount is a public counter that
 * this class only reads.
 */
package com.welbenia.common.manager

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

class AppActivityManager private constructor() {

    //共有多少个activity
    var activityCount = 0

    private var isInForeground = false



    /**
     * Created on first use; it posts work to the main looper so listener callbacks run on the UI
     * thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 主线程执行
     *
     * @param function
     */
    private fun scheduleMainThread(function: () -> Unit) {
        // On the main thread the work runs inline and synchronously; from any other thread it is
        // queued and this returns before listeners run.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            function.invoke()
        } else {
            handler.post { function.invoke() }
        }
    }


    //前后台切换监听
    private val foregroundLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }




    /**
     * Only notifies registered listeners, in registration order, all with the same flag.
     */
    fun changeForegroundState(isForeground: Boolean) {
        scheduleMainThread {
            for (listener in foregroundListeners) {
                listener.onAppStateChanged(isForeground)
            }
        }
    }


    private val foregroundListeners: MutableList<AppForegroundListener> by lazy { mutableListOf() }

    /**
     * 添加监听
     * @param foregroundListener AppForegroundListener
     */
    fun register(foregroundListener: AppForegroundListener) {
        // Duplicates, by equals, are ignored so each listener is called once per change.
        if (!foregroundListeners.contains(foregroundListener)) {
            foregroundListeners.add(foregroundListener)
        }
    }

    /**
     * 移除监听
     * @param foregroundListener AppForegroundListener
     */
    fun unregister(foregroundListener: AppForegroundListener) {
        foregroundListeners.remove(foregroundListener)
    }


    /**
     * activities
     */
    private val activities: ArrayList<WeakReference<Activity>> by lazy { arrayListOf() }


    /**
     * 获取activityies list
     *
     */
    val allActivities: ArrayList<WeakReference<Activity>>
        get() = activities

    /**
     * 判断是activityies 不为空
     */
    fun isInForegroundToast(): Boolean {
        // Counts entries even if their referent was collected, so this can be true with no live
        // activity.
        return activities.size > 0
    }

    /**
     * 不带泛型
     */
    fun add(activity: Activity) {
        // Appended at the end, so the last element is treated as the top; adding the same activity
        // twice stores two entries.
        activities.add(WeakReference(activity))
    }

    fun remove(activity: Activity) {
        for (innerActivity in activities) {
            if (innerActivity.get() == activity) {
                // Only the first matching entry is removed, and breaking right after removal stops
                // the loop from continuing over the modified list.
                activities.remove(innerActivity)
                break
            }
        }
    }

    /**
     * 判断是否处于前台，前台则可以调用的接口
     */
    fun isForeground(): Boolean {
        // activityCount is only read in this class, so callers must keep it updated.
        return activityCount > 0
    }

    /**
     * 获取最上层的Activity
     */
    fun getTopActivity(): WeakReference<Activity> {
        // Takes the last entry without checking; an empty list throws IndexOutOfBoundsException.
        return activities[activities.size - 1]
    }




    /**
     * 判断是否在tab的最后一个
     */
    fun checkIsTheLastSameClass(activity: Activity, classT: Class<out Activity>): Boolean {
        //从最上层开始遍历，跳过已关闭或已销毁的activity
        for (innerActivity in activities.reversed()) {
            // Example: with entries [A1, B, A2] where A1 and A2 are of classT, passing A2 returns
            // true, while passing A1 returns false because A2 is met first from the top.
            if (innerActivity.get() == null || innerActivity.get()!!.isFinishing || innerActivity.get()!!.isDestroyed)
                continue
            if (innerActivity.get() == activity) {
                return true
            }
            //从上到下遍历到activity，判断是否对应class，false
            if (classT.isInstance(innerActivity.get()!!)) {
                return false
            }
        }
        return false
    }

    /**
     * 关闭所有指定类对象
     */
    fun finishAllClassActivity(classT: Class<out Activity>) {
        val removeActivitied = arrayListOf<WeakReference<Activity>>()
        for (it in allActivities) {
            if (it.get() != null) {
                // Exact class comparison, so subclasses of classT are not matched, unlike the
                // isInstance checks elsewhere.
                if (it.get()!!.javaClass == classT) {
                    removeActivitied.add(it)
                }
            }
        }
        for (it in removeActivitied) {
            if (!it.get()!!.isFinishing && !it.get()!!.isDestroyed) {
                it.get()!!.finish()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun finishOtherSameClassActivity(activity: Activity): Boolean {
        // Becomes true only if at least one other instance of the exact same class was told to
        // finish; the passed activity is kept.
        var result = false
        val removeActivitied = arrayListOf<WeakReference<Activity>>()
        for (it in allActivities) {
            if (it.get() != null && it.get() != activity) {
                if (it.get()!!.javaClass == activity::class.java) {
                    removeActivitied.add(it)
                }
            }
        }
        for (it in removeActivitied) {
            if (!it.get()!!.isFinishing && !it.get()!!.isDestroyed) {
                result = true
                it.get()!!.finish()
            }
        }
        return result
    }


    /**
     * Returns the existing top launching activity from the stack
     */
    fun getExistTopActivity(): Activity? {
        // Scans from the last added entry down, skipping cleared, finishing or destroyed ones.
        for (innerActivity in activities.reversed()) {
            if (innerActivity.get() != null) {
                if (!innerActivity.get()!!.isFinishing && !innerActivity.get()!!.isDestroyed) {
                    return innerActivity.get()
                }
            }
        }
        return null
    }

    /**
     * 判断界面是否激活状态，可以判断该界面是否可用
     */
    fun <T : Activity> isAlive(clazz: Class<T>): Boolean {
        for (it in allActivities.reversed()) {
            if (it.get() != null) {
                if (!it.get()!!.isFinishing && !it.get()!!.isDestroyed) {
                    // isInstance also matches subclasses of clazz.
                    if (clazz.isInstance(it.get())) {
                        return true
                    }
                }
            }
        }
        return false
    }


    /**
     * The lazy singleton is built on first access, and the private constructor makes it the only
     * instance.
     */
    companion object {
        @JvmStatic
        val instance: AppActivityManager by lazy { AppActivityManager() }
    }
}
