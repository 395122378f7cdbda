package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import listener.OnDialogClickListener;
import listener.OnDialogDismissListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base dialog fragment: the content view comes from onCreateContentView, and the window is laid
 * out from the settings below (width, gravity, margins, dim, animation, soft input mode) each time
 * the dialog starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** The host activity while the fragment is attached, otherwise null. */
    protected FragmentActivity mActivity;

    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    private int horizontalMargin;
    private int verticalMargin;
    private float dimAmount = -1f;
    private boolean canceledOnTouchOutside = true;
    private int animationStyle;
    private int softInputMode = -1;
    private int requestId;
    @Nullable
    private OnDialogClickListener dialogClickListener;

    @NonNull
    public abstract View onCreateContentView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the decor padding act as the margins.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(horizontalMargin, verticalMargin, horizontalMargin,
                verticalMargin);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        if (dimAmount >= 0f) {
            params.dimAmount = dimAmount;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (animationStyle != 0) {
            params.windowAnimations = animationStyle;
        }
        window.setAttributes(params);
        if (softInputMode != -1) {
            window.setSoftInputMode(softInputMode);
        }
    }

    /** Tells the parent fragment and the host activity, when they listen for it, that the dialog is gone. */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getParentFragment() instanceof OnDialogDismissListener) {
            ((OnDialogDismissListener) getParentFragment()).onDismiss(this, requestId);
        }
        if (getActivity() instanceof OnDialogDismissListener) {
            ((OnDialogDismissListener) getActivity()).onDismiss(this, requestId);
        }
    }

    /** Whether the dialog is on screen. */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Tells the listener's callbacks which dialog they come from. */
    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Receives the dialog's button clicks: the listener set on the dialog, else the parent fragment
     * or the host activity when it listens for dialog clicks.
     */
    @Nullable
    public OnDialogClickListener getDialogClickListener() {
        List<OnDialogClickListener> listeners = getDialogClickListeners();
        return listeners.isEmpty() ? null : listeners.get(0);
    }

    public void setDialogClickListener(@Nullable OnDialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    public void setOnDialogClickListener(@Nullable OnDialogClickListener listener) {
        setDialogClickListener(listener);
    }

    /**
     * The listeners told of a button click: the one set on the dialog, then the parent fragment
     * and the host activity when they listen for dialog clicks, each once.
     */
    @NonNull
    public List<OnDialogClickListener> getDialogClickListeners() {
        List<OnDialogClickListener> listeners = new ArrayList<>();
        if (dialogClickListener != null) {
            listeners.add(dialogClickListener);
        }
        Fragment parent = getParentFragment();
        if (parent instanceof OnDialogClickListener && !listeners.contains(parent)) {
            listeners.add((OnDialogClickListener) parent);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof OnDialogClickListener && !listeners.contains(activity)) {
            listeners.add((OnDialogClickListener) activity);
        }
        return listeners;
    }

    public int getWidth() {
        return width;
    }

    /** Width in pixels, or a ViewGroup.LayoutParams constant. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setMatchWidth() {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setBottomGravity() {
        this.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    /** Space in pixels left and right of the dialog. */
    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    /** Space in pixels above and below the dialog. */
    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    /** The dim behind the dialog takes the alpha of the given colour. */
    public void setDimColor(int color) {
        this.dimAmount = Color.alpha(color) / 255f;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setSoftInputMode(int softInputMode) {
        this.softInputMode = softInputMode;
    }

    /** Shows the dialog under its class name as tag. */
    public void show(@NonNull FragmentManager manager) {
        show(manager, getClass().getName());
    }

    /** Shows the dialog even after the host saved its state. */
    public void showAllowingStateLoss(@NonNull FragmentManager manager) {
        showAllowingStateLoss(manager, getClass().getName());
    }

    public void showAllowingStateLoss(@NonNull FragmentManager manager, @Nullable String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
