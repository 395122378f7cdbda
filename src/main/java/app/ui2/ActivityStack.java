/*
 * Holds a Stack of com.alipay.sdk.m.x.e entries, created empty, and reports whether any remain.
 */
package app.ui2;

import java.util.Stack;

public final class ActivityStack {
    public Stack<com.alipay.sdk.m.x.e> activities;

    public ActivityStack() {
        this.activities = new Stack<>();
    }

    public final boolean isEmpty() {
        return this.activities.isEmpty();
    }
}
