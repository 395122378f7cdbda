package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The SDK's floating button over the game. It is moved in and out at the screen's edges; the
 * take-out animations set it back to NORMAL. Its tip (the small badge) shows tipStatus.
 */
public class MiFloatView extends FrameLayout {
    /** The tag key set on the view before it is taken off its parent; 0 while no key is given. */
    public static int z;

    public enum STATUS {
        NORMAL
    }

    public STATUS status = STATUS.NORMAL;
    public int tipStatus;

    public MiFloatView(Context context) {
        super(context);
    }

    public void setFloatTipViewStatus(int tipStatus) {
        this.tipStatus = tipStatus;
        invalidate();
    }
}
