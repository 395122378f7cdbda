/*
 * Mutable pair of string key and value exposed as a Map.Entry, sorted and joined by QueryBuilder
 * into a query string; each accessor first lets the patch hook supply its result.
 */
package app.ui.darkmode;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import java.util.Map;

public final class ParamEntry implements Map.Entry {

    public String key;
    public String value;

    @Override
    public final Object getKey() {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], this, null, false, 1897, new Class[0], Object.class);
        if (invokeResult.intercepted) {
            return invokeResult.result;
        }
        return this.key;
    }

    @Override
    public final Object getValue() {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], this, null, false, 1896, new Class[0], Object.class);
        if (invokeResult.intercepted) {
            return invokeResult.result;
        }
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{value}, this, null, false, 1895,
                new Class[]{Object.class}, Object.class);
        if (invokeResult.intercepted) {
            return invokeResult.result;
        }
        // The cast throws ClassCastException for a non-String value. The method returns the newly
        // stored value rather than the previous one.
        this.value = (String) value;
        return this.value;
    }

    public ParamEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
