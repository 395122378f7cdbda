package app.hook;

/**
 * What {@link PatchManager2} answers for one call: whether a hot patch took the call over, and the
 * value the patch returned. Callers read the first as success, isSupported, supported, handled or
 * intercepted, and the second as value or result; each pair holds the same answer.
 */
public final class InvokeResult {
    public boolean success;
    public boolean isSupported;
    public boolean supported;
    public boolean handled;
    public boolean intercepted;
    public Object value;
    public Object result;

    InvokeResult(boolean taken, Object value) {
        this.success = this.isSupported = this.supported = this.handled = this.intercepted = taken;
        this.value = this.result = value;
    }
}
