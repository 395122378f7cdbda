/*
 * Stand-in for miuix's view blur helper (miuix is not served by any registry), under the shrunk
 * name the callers use. The device draws no blur: whatever is asked, the helper tells its callback
 * that no blur shows, so the view keeps its own background.
 */
package miuix.view;

import android.content.Context;
import android.view.View;

public class e_2 {

    /** What the helper asks of its view: blur colours (b) and whether blur shows (c). */
    public interface a_2 {
        void a();

        void b(e_2 helper);

        void c(boolean visible);
    }

    /** Whether the view supports blur, whether blur is wanted, the blend colours, modes and alpha. */
    public boolean d;
    public boolean g;
    public int[] i;
    public int[] j;
    public int k;

    private final a_2 callback;

    public e_2(Context context, View view, a_2 callback) {
        this.callback = callback;
    }

    /** Applies the blur state. */
    public void a(boolean supported) {
        callback.c(false);
    }

    /** Turns blur on or off. */
    public void b(boolean enable) {
        callback.c(false);
    }
}
