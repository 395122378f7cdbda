/*
 * Shows the layout used while phone accounts are queried, with a skip control that starts
 * invisible. A ShowSkipTask built around that control is posted to run skipDelayMillis after
 * construction. Taps on the control go to the listener's onSkip. The pending task is removed when
 * the view leaves the window.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;

public class QueryPhoneAccountLayout extends FrameLayout {

    /**
     * Static and read only in init, so a change affects layouts created afterwards; 10 * 1000
     * gives ten seconds.
     */
    public static long skipDelayMillis = 10 * 1000L;

    public QueryPhoneAccountActionListener actionListener;

    public ShowSkipTask showSkipTask;

    public QueryPhoneAccountLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QueryPhoneAccountLayout(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QueryPhoneAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.passport_layout_query_phone_account, this);
        View skipView = findViewById(R.id.query_skip);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after construction; until
                // then taps do nothing.
                if (actionListener == null) {
                    return;
                }
                actionListener.onSkip();
            }
        });
        // INVISIBLE rather than GONE keeps the control's space, so the layout does not shift
        // later.
        skipView.setVisibility(INVISIBLE);
        showSkipTask = new ShowSkipTask(skipView);
        postDelayed(showSkipTask, skipDelayMillis);
    }

    public void setOnActionClickListener(@Nullable QueryPhoneAccountActionListener listener) {
        actionListener = listener;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the delayed task so it does not run after the view has left the window.
        removeCallbacks(showSkipTask);
    }

    public interface QueryPhoneAccountActionListener {

        void onSkip();
    }
}
