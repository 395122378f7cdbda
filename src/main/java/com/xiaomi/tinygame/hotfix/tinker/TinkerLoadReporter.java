package com.xiaomi.tinygame.hotfix.tinker;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * The load reporter AppLike installs Tinker with: load results, exceptions and patch checks get
 * Tinker's default handling (a broken patch is cleaned and the load is retried).
 */
public class TinkerLoadReporter extends DefaultLoadReporter {
    public TinkerLoadReporter(Context context) {
        super(context);
    }
}
