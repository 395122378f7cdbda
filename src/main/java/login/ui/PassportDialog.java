/*
 * Builds a themed dialog whose title, message, up to three buttons, optional custom content and
 * progress indicator are stored in fields by the setters and applied to the views only once, in
 * onCreate. Setters must therefore run before the first show, because later changes do not reach
 * the views. Each button runs its listener, if any, and then dismisses the dialog. The button bar
 * places its spacers according to which buttons are visible. Links in the message open in the
 * passport web view through WebLinkSpanListener.
 */
package login.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.ui.internal.PassportJsbWebViewActivity;
import com.xiaomi.passport.ui.internal.util.LinkSpanHelper;

import webargs.WebViewArgs;

/**
 * Class: PassportDialog
 * <p>
 * Description: 统一提示类
 */
public final class PassportDialog extends Dialog {
    public static final int NO_FLAGS = 0;

    /**
     * Each action pairs a button label with its click listener; a null pair or an empty label
     * hides that button in onCreate.
     */
    public Pair<String, android.view.View.OnClickListener> positiveAction;
    public Pair<String, android.view.View.OnClickListener> negativeAction;
    public Pair<String, android.view.View.OnClickListener> neutralAction;

    /**
     * View references looked up in onCreate; they stay null until the dialog is first created.
     */
    public Button negativeButton;
    public Button neutralButton;
    public Button positiveButton;
    public View spaceLeft;
    public View spaceRight;
    public LinearLayout buttonGroup;
    public TextView messageView;
    public TextView titleView;

    /**
     * Content read by onCreate: showProgress toggles the progress view, and customView, when set,
     * replaces the message.
     */
    public String messageText;
    public String titleText;
    public boolean showProgress;
    public View customView;

    public PassportDialog(@NonNull Context context) {
        super(context, R.style.Passport_Dialog);
    }


    @Override
    public final void setTitle(@Nullable CharSequence title) {
        // Only stores the text, and a null title is kept as null, which hides the title view in
        // onCreate.
        this.titleText = title == null ? null : title.toString();
    }

    @Override
    public final void setTitle(int titleId) {
        // Resolves the string resource immediately, so an invalid id throws here rather than in
        // onCreate.
        this.titleText = getContext().getString(titleId);
    }

    /**
     * Returns this so calls can be chained; a later call replaces the earlier label and listener.
     */
    public final PassportDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveAction = new Pair<>(text, listener);
        return this;
    }

    public final PassportDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeAction = new Pair<>(text, listener);
        return this;
    }

    /**
     * Builds a vertical list with one row per item and makes it the custom content, which hides
     * the message. Only the row at position uses the selected layout: for three items and position
     * 1 the second row is marked, and a position outside the array marks none. A row click reports
     * its index to listener and then dismisses the dialog.
     */
    public final PassportDialog setSingleChoiceItems(String[] items, int position, final DialogInterface.OnClickListener listener) {
        Pair<Pair<String[], Integer>, DialogInterface.OnClickListener> params = new Pair<>(new Pair<>(items, position), listener);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < items.length; ++i) {
            // Inflating into list appends to it, so getChildAt(i) finds the row just added as long
            // as each row layout adds exactly one child.
            View.inflate(getContext(), i == position ? R.layout.passport_layout_dialog_list_item_selected : R.layout.passport_layout_dialog_list_item_unselected, list);
            final View v = list.getChildAt(i);
            final int index = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(PassportDialog.this, index);
                    dismiss();
                }
            });
            ((TextView) v.findViewById(R.id.text)).setText(items[i]);
        }
        this.customView = list;
        return this;
    }

    /**
     * Besides storing the text, this shows the dialog, so the message must be the last thing
     * configured.
     */
    public final void setMessage(int messageId) {
        this.messageText = getContext().getString(messageId);
        show();
    }

    @Override
    public final void show() {
        super.show();
        // Runs after super.show on every show, making the window full width with its height fitted
        // to the content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void dismiss() {
        // Makes repeated dismiss calls no-ops, for instance when a listener has already dismissed
        // the dialog before the button's own dismiss runs.
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_layout_dialog);

        titleView = findViewById(R.id.title);
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }

        messageView = findViewById(R.id.message);
        if (TextUtils.isEmpty(messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets the link spans built below receive taps; the span listener
            // is given the application context.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence des = LinkSpanHelper.buildLinkText(getContext(), messageText, null, false, new WebLinkSpanListener(getContext().getApplicationContext()));
            messageView.setText(des);
        }

        negativeButton = findViewById(R.id.negative);
        if (negativeAction == null || TextUtils.isEmpty(negativeAction.first)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeAction.first);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss, so it still sees the dialog showing; a
                    // null listener makes the button just close the dialog.
                    if (negativeAction.second != null) {
                        negativeAction.second.onClick(v);
                    }
                    PassportDialog.this.dismiss();
                }
            });
        }

        neutralButton = findViewById(R.id.neutral);
        if (neutralAction == null || TextUtils.isEmpty(neutralAction.first)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralAction.first);
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neutralAction.second != null) {
                        neutralAction.second.onClick(v);
                    }
                    PassportDialog.this.dismiss();
                }
            });
        }

        positiveButton = findViewById(R.id.positive);
        if (positiveAction == null || TextUtils.isEmpty(positiveAction.first)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveAction.first);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveAction.second != null) {
                        positiveAction.second.onClick(v);
                    }
                    PassportDialog.this.dismiss();
                }
            });
        }

        buttonGroup = findViewById(R.id.button_group);

        spaceLeft = findViewById(R.id.space_left);
        spaceRight = findViewById(R.id.space_right);

        // When all three buttons are visible, the orientation is left as the layout defines it,
        // and the padding and spacers are not touched.
        boolean shouldSetVertical = (negativeButton.getVisibility() == View.VISIBLE
                && neutralButton.getVisibility() == View.VISIBLE
                && positiveButton.getVisibility() == View.VISIBLE);
        if (!shouldSetVertical) {
            buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeButton.getVisibility() == View.VISIBLE
                    || neutralButton.getVisibility() == View.VISIBLE
                    || positiveButton.getVisibility() == View.VISIBLE) {
                int paddingLeft = buttonGroup.getPaddingLeft();
                // Converts 32 dp to pixels for the current screen, for example 96 px at density
                // 3.0, and keeps the other three paddings.
                int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, getContext().getResources().getDisplayMetrics());
                int paddingRight = buttonGroup.getPaddingRight();
                int paddingBottom = buttonGroup.getPaddingBottom();
                buttonGroup.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // With only the negative and positive buttons visible, both spacers are shown.
            if (negativeButton.getVisibility() == View.VISIBLE
                    && neutralButton.getVisibility() == View.GONE
                    && positiveButton.getVisibility() == View.VISIBLE) {
                spaceLeft.setVisibility(View.VISIBLE);
                spaceRight.setVisibility(View.VISIBLE);
            } else {
                // Otherwise each spacer shows only when both buttons beside it are visible: with
                // neutral and positive only, spaceLeft is hidden and spaceRight shown, and with a
                // single button both are hidden.
                spaceLeft.setVisibility(negativeButton.getVisibility() == View.GONE
                        || neutralButton.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
                spaceRight.setVisibility(neutralButton.getVisibility() == View.GONE
                        || positiveButton.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
            }
        }

        FrameLayout contentView = findViewById(R.id.content);
        // Custom content always hides the message; otherwise the message visibility is recomputed
        // from messageText.
        if (customView != null) {
            contentView.addView(customView);
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(TextUtils.isEmpty(messageText) ? View.GONE : View.VISIBLE);
        }

        // The progress view follows showProgress as it stands when the dialog is created.
        findViewById(R.id.progress).setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a clicked link of the message in the passport web view.
     */
    public final static class WebLinkSpanListener implements LinkSpanHelper.LinkClickListener {
        public final Context context;

        public WebLinkSpanListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onLinkClick(String link) {
            WebViewArgs.WebViewArgsBuilder builder = new WebViewArgs.WebViewArgsBuilder();
            builder.url = link;
            Intent intent = PassportJsbWebViewActivity.createIntent(context, new WebViewArgs(builder));
            // NEW_TASK is required to start an activity from a context that is not an activity, as
            // with the application context onCreate passes in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
