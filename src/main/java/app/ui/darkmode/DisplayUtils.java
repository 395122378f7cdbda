/*
 * Provides a cached display density lookup and an HMAC-SHA1 helper that delegates to HmacUtils,
 * each first trying PatchManager2.dispatch.
 */
package app.ui.darkmode;

import android.content.Context;
import android.util.DisplayMetrics;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public class DisplayUtils {

    /**
     * Filled on the first unhandled getDensity call and reused afterwards, so later calls ignore
     * their context.
     */
    public static DisplayMetrics displayMetrics;

    public static float getDensity(Context context) {
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[] {context}, null, null, true, 1755,
                new Class[] {Context.class}, float.class);
        if (invokeResult.handled) {
            return (Float) invokeResult.result;
        }

        if (!PatchManager2.dispatch(new Object[] {context}, null, null, true, 1754, new Class[] {Context.class},
                void.class).handled && displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return displayMetrics.density;
    }

    public String hmacSha1(byte[] byteArray, String key) {
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[] {byteArray, key}, this, null, false, 1025,
                new Class[] {byte[].class, String.class}, String.class);
        if (invokeResult.handled) {
            return (String) invokeResult.result;
        }
        try {
            // A null key is replaced with an empty string, and any exception yields null.
            return HmacUtils.hmacSha1Encoded(byteArray, key == null ? "" : key);
        } catch (Exception e) {
            return null;
        }
    }

}
