/*
 * Static registry that hands out long keys for AccountCallback objects, so a callback can later be
 * looked up, checked or removed by key. add, get, remove and isExist share one synchronized map
 * and one atomic counter. Each first tries PatchManager2.invoke with changeQuickRedirect and
 * returns its value on success. Keys come from incrementAndGet, so the first stored callback gets
 * 1.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import account.error.AccountCallback;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class CallModel implements Serializable {
    public static PatchProvider changeQuickRedirect;

    /**
     * The synchronized wrapper makes each single put, get, remove or containsKey call thread-safe.
     * A caller's isExist followed by get is still two separate steps.
     */
    private static Map map = Collections.synchronizedMap(new HashMap());
    private static AtomicLong value = new AtomicLong();

    public static long add(AccountCallback accountCallback) {
        InvokeResult result = PatchManager2.invoke(new Object[]{accountCallback}, null, changeQuickRedirect, true, 544, new Class[]{AccountCallback.class}, Long.TYPE);
        if (result.success) {
            return ((Long) result.value).longValue();
        }
        // A null callback is not stored and yields 0, a key no stored entry uses because the
        // counter is incremented before each use.
        if (accountCallback == null) {
            return 0;
        }
        long key = value.incrementAndGet();
        map.put(Long.valueOf(key), accountCallback);
        return key;
    }

    public static AccountCallback get(long key) {
        InvokeResult result = PatchManager2.invoke(new Object[]{new Long(key)}, null, changeQuickRedirect, true, 545, new Class[]{Long.TYPE}, AccountCallback.class);
        if (result.success) {
            return (AccountCallback) result.value;
        }
        // Returns null for a key never issued or already removed.
        return (AccountCallback) map.get(Long.valueOf(key));
    }

    public static AccountCallback remove(long key) {
        InvokeResult result = PatchManager2.invoke(new Object[]{new Long(key)}, null, changeQuickRedirect, true, 546, new Class[]{Long.TYPE}, AccountCallback.class);
        if (result.success) {
            return (AccountCallback) result.value;
        }
        // Returns the removed callback, or null if the key was absent. After this call, get and
        // isExist for the key report nothing.
        return (AccountCallback) map.remove(Long.valueOf(key));
    }

    public static boolean isExist(long key) {
        InvokeResult result = PatchManager2.invoke(new Object[]{new Long(key)}, null, changeQuickRedirect, true, 547, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.success) {
            return ((Boolean) result.value).booleanValue();
        }
        return map.containsKey(Long.valueOf(key));
    }
}
