package zenvario.alert;

import android.content.Context;

/**
 * The context the anti-addiction alerts are started from: the first one handed in is kept.
 */
public final class ContextHolder {
    public static final ContextHolder instance = new ContextHolder();
    public Context context;

    private ContextHolder() {
    }
}
