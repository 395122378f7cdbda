package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message as a toast.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showMessage(Context context, int messageId, int duration) {
        Toast.makeText(context, messageId, duration).show();
    }

    public static void showMessage(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
