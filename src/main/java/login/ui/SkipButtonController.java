/*
 * The constructor hides the skip view with INVISIBLE, so it keeps its space, and posts a
 * RevealRunnable on the root view that makes the view visible after DELAY_MS, ten seconds. A click
 * does nothing until a listener is set, and that listener must be a
 * LoginPageFragment.SkipListener, since the handler casts it to reach the fragment.
 */
package login.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.ui.page.BaseLoginFragment;
import com.xiaomi.passport.ui.page.LoginPageFragment;

/**
 * Shows the skip button after a delay and switches to phone number input when it is clicked.
 */
public final class SkipButtonController {
    /**
     * Not final and read when each controller is built, so changing it affects only controllers
     * created afterwards.
     */
    public static long DELAY_MS = 10 * 1000L;

    public final View rootView;
    public ActionClickListener actionClickListener;

    public interface ActionClickListener {
    }

    public RevealRunnable revealTask;

    public SkipButtonController(@NonNull View rootView) {
        this.rootView = rootView;
        // A null root skips all setup, leaving no click handler and no scheduled reveal.
        if (this.rootView == null) {
            return;
        }
        View skipView = rootView.findViewById(R.id.skip_query);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionClickListener == null) {
                    return;
                }
                LoginPageFragment.SkipListener listener = (LoginPageFragment.SkipListener) actionClickListener;
                LoginPageFragment fragment = listener.fragment;
                // The pending query is cancelled before the page switches to phone number input.
                fragment.cancelQuery();
                listener.fragment.pageSwitcher.switchPage(BaseLoginFragment.LoginFragmentType.INPUT_PHONE_NUMBER, null, true, false);
            }
        });
        skipView.setVisibility(View.INVISIBLE);
        rootView.postDelayed(this.revealTask = new RevealRunnable(skipView), DELAY_MS);
    }

    public void setOnActionClickListener(@Nullable ActionClickListener listener) {
        this.actionClickListener = listener;
    }

    public static final class RevealRunnable implements Runnable {
        public final View view;

        public RevealRunnable(View view) {
            this.view = view;
        }

        @Override
        public final void run() {
            view.setVisibility(View.VISIBLE);
        }
    }

}
