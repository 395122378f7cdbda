// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The two popup styles of an activate item: A, a dialog; B, a floating window.
package com.miui.zeus.mimo.sdk.activate;

import com.miui.zeus.mimo.sdk.PopupDialog;
import com.miui.zeus.mimo.sdk.StyleAPopupController;
import com.miui.zeus.mimo.sdk.StyleBPopupController;

public enum ActivatePopupStyleType {
    POPUP_A,
    POPUP_B;

    public static ActivatePopupStyleType typeOf(int style) {
        return style == 1 ? POPUP_B : POPUP_A;
    }

    public PopupDialog create() {
        return this == POPUP_B ? new StyleBPopupController() : new StyleAPopupController();
    }
}
