/*
 * Holds one process-wide concurrent map in a static, raw-typed field.
 */
package com.mi.drariro.kv;

import java.util.concurrent.ConcurrentHashMap;

public final class KvRegistry {
    public static final ConcurrentHashMap stores = new ConcurrentHashMap<>();
}
