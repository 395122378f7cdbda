/*
 * Shows the same activation prompt as the dialog style, but as a floating window built from
 * ActivatePopupStyleViewB with the item's image and a name-based title. Clicks go to the caller's
 * listener, and onShown and onDismissed follow the view being attached to and detached from its
 * window. The constructor registers with WeakCallbackList so an auto-dismiss state change closes
 * the popup.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;
import mimo_1011.xorcodec.XorCodec;

public class StyleBPopupController implements PopupDialog, StateListener {
    /**
     * Latest floating window; null before the first show and after dismiss.
     */
    private FloatWindowHelper popup;

    public StyleBPopupController() {
        WeakCallbackList.getInstance().register(this);
    }

    /**
     * Unlike the dialog style there is no null check on item, so callers must pass one; only a
     * missing or invalid activity skips the popup.
     */
    @Override
    public void show(CacheItem item, final PopupDialog.PopupDialogListener listener) {
        Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null || ActivityStateUtils.isInvalid(activity)) {
            return;
        }

        ActivatePopupStyleViewB view = ActivatePopupStyleViewB.create(activity);
        view.setImage(item.getImage());
        view.setTitle(buildTitle(item));
        view.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenClick(v);
                }
            }
        });
        view.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        // Attach and detach serve as the show and dismiss signals, so onDismissed fires whenever
        // the floating view leaves its window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // The show duration is handed to FloatWindowHelper instead of being posted on the view.
        popup = FloatWindowHelper.create(view, item.getShowDuration());
        popup.show();
    }

    @Override
    public void dismiss() {
        // A second call finds the field null and does nothing.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Same assembly as the dialog style: fixed segments around the item name, with a null or empty
     * name replaced by an empty string.
     */
    private String buildTitle(@NonNull CacheItem item) {
        StringBuilder builder = new StringBuilder(XorCodec.decodeString(new byte[]{}, ""));
        builder.append(XorCodec.decodeString(new byte[]{}, ""));
        final String itemName = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
        builder.append(itemName);
        builder.append(XorCodec.decodeString(new byte[]{}, ""));

        return builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString();
    }

    @Override
    public void onStateChanged(boolean fromAutoDismiss) {
        if (fromAutoDismiss) {
            dismiss();
        }
    }
}
