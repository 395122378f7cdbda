/*
 * The class plays one of two roles, chosen by constructor: a lock-guarded map from keys to weak
 * references, or a holder of two endpoint URL strings chosen by isTestEnv. The fields are typed
 * Object and Serializable so either role fits. The map methods cast them to HashMap and
 * ReentrantLock, so calling them on a URL-holding instance throws ClassCastException.
 */
package app.image2;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import data.sqlite.Cache2;

public final class WeakCache implements Cache2 {
    public Object lock;
    public Serializable map;

    public WeakCache() {
        this.map = new HashMap();
        this.lock = new ReentrantLock();
    }

    /** Used as an endpoint holder: map gets the log report URL, lock the online log report URL. */
    public WeakCache(AppInfoProvider appInfoProvider) {
        // When isTestEnv is true, both fields get the staging URLs.
        this.map = appInfoProvider.isTestEnv() ? "http://staging.example/sdkservice/api/log/reportsdklog"
                : "https://logservice.example/sdkservice/api/log/reportsdklog";
        this.lock = appInfoProvider.isTestEnv() ? "http://staging.example/sdkservice/api/log/reportsdkonlinelog"
                : "https://logservice.example/sdkservice/api/log/reportsdkonlinelog";
        appInfoProvider.isTestEnv();
        appInfoProvider.isTestEnv();
        appInfoProvider.isTestEnv();
    }

    @Override
    public final void clear2() {
        ((ReentrantLock) this.lock).lock();
        try {
            ((HashMap) this.map).clear();
        } finally {
            ((ReentrantLock) this.lock).unlock();
        }
    }

    @Override
    public final void lock2() {
        ((ReentrantLock) this.lock).lock();
    }

    @Override
    public final void put2(Object key, Object entity) {
        ((ReentrantLock) this.lock).lock();
        try {
            ((HashMap) this.map).put(key, new WeakReference(entity));
        } finally {
            ((ReentrantLock) this.lock).unlock();
        }
    }

    @Override
    public final void putWithoutLock(Object key, Object entity) {
        ((HashMap) this.map).put(key, new WeakReference(entity));
    }

    @Override
    public final void remove2(Object key) {
        ((ReentrantLock) this.lock).lock();
        try {
            ((HashMap) this.map).remove(key);
        } finally {
            ((ReentrantLock) this.lock).unlock();
        }
    }

    @Override
    public final void removeAll(Iterable iterable) {
        ((ReentrantLock) this.lock).lock();
        try {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                ((HashMap) this.map).remove(it.next());
            }
        } finally {
            ((ReentrantLock) this.lock).unlock();
        }
    }

    @Override
    public final void trim(int size) {
    }

    @Override
    public final void unlock2() {
        ((ReentrantLock) this.lock).unlock();
    }

    @Override
    public final Object get2(Object key) {
        // Reads without taking the lock; a missing key and a collected value both give null.
        Reference reference = (Reference) ((HashMap) this.map).get(key);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }
}
