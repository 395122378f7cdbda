/*
 * Accepts files whose name neither starts with the given prefix nor equals MultiDex.lock; for
 * example, a prefix of classes rejects classes2.zip.
 */
package com.miui.multidex;

import java.io.File;
import java.io.FileFilter;

public final class ExtractFileFilter implements FileFilter {
    public final String prefix;

    public ExtractFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File pathname) {
        String name = pathname.getName();
        return !name.startsWith(prefix) && !name.equals("MultiDex.lock");
    }
}
