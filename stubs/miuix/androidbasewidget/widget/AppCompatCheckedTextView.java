/*
 * Stand-in for miuix's checked text view (miuix, not served by any registry): AppCompat's
 * checked text view, with the one static field that hover.HoverEventListener reads (it reads it
 * only to have the class loaded; the value is unused).
 */
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatCheckedTextView extends androidx.appcompat.widget.AppCompatCheckedTextView {
    public static int a;

    public AppCompatCheckedTextView(Context context) {
        super(context);
    }

    public AppCompatCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
