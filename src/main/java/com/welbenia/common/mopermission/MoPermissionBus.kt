/*
 * Holds one pending permission result per string key: an observer registered under a key gets the
 * list from the first sendData for that key, and then the key is forgotten.
 */
package com.welbenia.common.mopermission

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

internal class MoPermissionBus {
    private val liveDatas: HashMap<String, MutableLiveData<List<String>>> =
        HashMap<String, MutableLiveData<List<String>>>()

    /**
     * 注册Activity或Fragment监听权限请求结果
     */
    @MainThread
    internal fun registerJustReportOnce(key: String, observer: Observer<List<String>>) {
        // While a key is pending, a second registration under it is ignored, and that second
        // observer never hears a result.
        if (!liveDatas.containsKey(key)) {
            val liveData = MutableLiveData<List<String>>()
            liveDatas.put(key, liveData)
            liveData.observeForever(observer)
        }
    }

    internal fun removeLiveData(key: String?) {
        if (liveDatas.containsKey(key)) {
            liveDatas.remove(key)
        }
    }

    @MainThread
    internal fun sendData(key: String, permission: List<String>?) {
        if (liveDatas.containsKey(key)) {
            // setValue hands the list to the observer before the key is removed, so each
            // registration gets at most one result; sending to an unregistered key does nothing.
            liveDatas.getValue(key).setValue(permission)
            liveDatas.remove(key)
        }
    }

    companion object {
        internal var instance: MoPermissionBus? = null
            get() {
                if (field == null) {
                    synchronized(MoPermissionBus::class.java) {
                        if (field == null) {
                            field = MoPermissionBus()
                        }
                    }
                }
                return field
            }
            private set
    }
}
