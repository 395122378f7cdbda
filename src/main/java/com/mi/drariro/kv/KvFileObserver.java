/*
 * Ties a BaseFileObserver on the given file to a KvStoreImpl, kept in a public field.
 */
package com.mi.drariro.kv;

import kvsupport.BaseFileObserver;

import java.io.File;

public final class KvFileObserver extends BaseFileObserver {
    public final KvStoreImpl store;

    public KvFileObserver(KvStoreImpl store, File file) {
        super(file);
        this.store = store;
    }
}
