/*
 * Returns a new identifier, the HashUtils.digest of a random UUID's bytes, unless the patch hook
 * supplies one.
 */
package app.ui.darkmode;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import java.util.UUID;

public final class IdGenerator {
    public static String generate() {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], null, null, true, 1948, new Class[0], String.class);
        return invokeResult.intercepted ? (String) invokeResult.result : HashUtils.digest(UUID.randomUUID().toString().getBytes());
    }
}
