/*
 * UI helpers for resource lookup, dp conversion, removing views from their parent, hex formatting
 * and tap throttling. Several methods first call PatchManager2.invoke with their arguments, a
 * number and the expected return type, and return result.value whenever result.success is true;
 * only otherwise does the local code run. The static lastTapTime and lastRepeatCheck fields hold
 * the time of the last accepted call for isDoubleTap and isRapidRepeat, so those results depend on
 * earlier calls anywhere in the process.
 */
package pay.helper;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public class UiUtils {
    /**
     * Wall-clock millis at which isDoubleTap last returned false; 0 until the first such call.
     */
    public static long lastTapTime = 0;
    /**
     * elapsedRealtime at which isRapidRepeat last returned false; -1 until then.
     */
    public static long lastRepeatCheck = -1;

    /**
     * The byte is sign-extended, so for a negative mask any index above 7 also tests true. Mask 5
     * (binary 101) with index 2 tests 4 and returns true; with index 1 it returns false.
     */
    public static boolean isBitSet(byte bitMask, int index) {
        return (bitMask & (1L << index)) != 0;
    }

    public static int getDrawableId(Context context, String drawableName) {
        InvokeResult result = PatchManager2.invoke(new Object[]{context, drawableName}, null, null, true, 254, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.success) {
            return ((Integer) result.value).intValue();
        }
        // getIdentifier returns 0 when no resource of that name and type exists in this package;
        // the layout and id lookups below work the same way.
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getLayoutId(Context context, String layoutName) {
        InvokeResult result = PatchManager2.invoke(new Object[]{context, layoutName}, null, null, true, 252, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.success) {
            return ((Integer) result.value).intValue();
        }
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String viewName) {
        InvokeResult result = PatchManager2.invoke(new Object[]{context, viewName}, null, null, true, 256, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.success) {
            return ((Integer) result.value).intValue();
        }
        return context.getResources().getIdentifier(viewName, "id", context.getPackageName());
    }

    public static int dpToPx(Context context, float dp) {
        InvokeResult result = PatchManager2.invoke(new Object[]{context, Float.valueOf(dp)}, null, null, true, 792, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.success) {
            return ((Integer) result.value).intValue();
        }
        // Rounds to the nearest pixel, so 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static synchronized boolean isRapidRepeat() {
        long now = SystemClock.elapsedRealtime();
        // Only a call that passes this check moves the window, so repeated calls inside 3000 ms
        // keep returning true, measured from the last false result. The first call returns false
        // once the device has been up at least 2999 ms.
        if (now - lastRepeatCheck >= 3000) {
            lastRepeatCheck = now;
            return false;
        }
        return true;
    }

    public static void removeFromParent(View child) {
        if (PatchManager2.invoke(new Object[]{child}, null, null, true, 1613, new Class[]{View.class}, Void.TYPE).success) {
            return;
        }
        // Before the view is removed, a MiFloatView gets its tag under key MiFloatView.z set to
        // true when that key is positive.
        if (child instanceof MiFloatView) {
            int tagKey = MiFloatView.z;
            if (tagKey > 0) {
                child.setTag(tagKey, true);
            }
        }
        // A null view or one without a parent is left alone, and the parent is cast to ViewGroup.
        if (child != null && child.getParent() != null) {
            ViewGroup parent = (ViewGroup) child.getParent();
            parent.removeView(child);
        }
    }

    public static String toHex4(int value) {
        char[] data = new char[4];
        for (int i = 0; i < 4; i++) {
            // Takes the lowest hex digit on each pass and fills from the right, giving lowercase,
            // zero-padded output: 255 gives 00ff and 0x1A2B gives 1a2b, while digits above the
            // fourth are dropped.
            data[3 - i] = Character.forDigit(value & 15, 16);
            value >>= 4;
        }
        return new String(data);
    }

    public static String toHex8(int value) {
        char[] data = new char[8];
        for (int i = 0; i < 8; i++) {
            data[7 - i] = Character.forDigit(value & 15, 16);
            value >>= 4;
        }
        return new String(data);
    }

    public static String toHex16(long value) {
        char[] data = new char[16];
        for (int i = 0; i < 16; i++) {
            // Masking after the cast to int still keeps the lowest four bits.
            data[15 - i] = Character.forDigit(((int) value) & 15, 16);
            value >>= 4;
        }
        return new String(data);
    }

    public static String toHexAuto(int value) {
        // Uses four digits when the value fits in 0 to 65535 and eight otherwise: 70000 gives
        // 00011170 and -1 gives ffffffff.
        return value == ((char) value) ? toHex4(value) : toHex8(value);
    }

    /**
     * Writes the sign first, then eight hex digits of the magnitude: -26 gives -0000001a and 26
     * gives +0000001a.
     */
    public static String formatSignedHex(int value) {
        char[] data = new char[9];
        if (value < 0) {
            data[0] = '-';
            value = -value;
        } else {
            data[0] = '+';
        }
        for (int i = 0; i < 8; i++) {
            data[8 - i] = Character.forDigit(value & 15, 16);
            value >>= 4;
        }
        return new String(data);
    }

    public static boolean isDoubleTap() {
        InvokeResult result = PatchManager2.invoke(new Object[0], null, null, true, 1722, new Class[0], Boolean.TYPE);
        if (result.success) {
            return ((Boolean) result.value).booleanValue();
        }
        long timeStamp = System.currentTimeMillis();
        long lastTime = lastTapTime;
        // A gap of 1 to 999 ms since the recorded tap counts as a double tap and leaves
        // lastTapTime unchanged. A gap of zero or less, as after a clock change, or of 1000 ms or
        // more records the new time and returns false.
        if (0 >= timeStamp - lastTime || timeStamp - lastTime >= 1000) {
            lastTapTime = timeStamp;
            return false;
        }
        return true;
    }
}
