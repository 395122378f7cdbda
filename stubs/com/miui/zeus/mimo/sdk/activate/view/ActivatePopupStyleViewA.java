// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The view of popup style A: a title and a cancel and an open button, built in code.
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewA extends LinearLayout {
    private final TextView titleView;
    private final Button cancelBtn;
    private final Button openBtn;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        cancelBtn = new Button(context);
        cancelBtn.setText("Cancel");
        openBtn = new Button(context);
        openBtn.setText("Open");
        addView(titleView);
        addView(cancelBtn);
        addView(openBtn);
    }

    public static ActivatePopupStyleViewA create(Context context) {
        return new ActivatePopupStyleViewA(context);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openBtn.setOnClickListener(listener);
    }
}
