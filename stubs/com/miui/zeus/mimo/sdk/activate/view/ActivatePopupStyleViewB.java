// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The view of popup style B: an image, a title and a cancel and an open button, built in code.
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.view.View;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewB extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final Button cancelBtn;
    private final Button openBtn;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        cancelBtn = new Button(context);
        cancelBtn.setText("Cancel");
        openBtn = new Button(context);
        openBtn.setText("Open");
        addView(imageView);
        addView(titleView);
        addView(cancelBtn);
        addView(openBtn);
    }

    public static ActivatePopupStyleViewB create(Context context) {
        return new ActivatePopupStyleViewB(context);
    }

    // The image is a local file path or uri.
    public void setImage(String image) {
        if (!TextUtils.isEmpty(image)) {
            imageView.setImageURI(Uri.parse(image));
        }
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
