/*
 * Wires two text views of the login page to click handling: the help view opens the help center in
 * a web view, and the link view launches the activity's login intent for a result. Both actions
 * depend on the listener set with setOnActionListener, which must be an
 * AccountLoginActivityListener because onClick casts it to reach the activity.
 */
package login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.passport.ui.page.AccountLoginActivity;
import com.xiaomi.passport.ui.page.AccountLoginActivityListener;

import app.ui.LoginIntents;

/**
 * Class: LoginLinksHandler
 * <p>
 * Description: 处理"帮助"等链接
 */
public final class LoginLinksHandler implements View.OnClickListener {
    public final TextView helpLinkView;
    public final View view;
    public final TextView linkView;

    public interface ActionListener {
    }

    @Nullable
    public ActionListener listener;

    /**
     * Registers this object as click listener of both text views, so onClick tells them apart by
     * identity; neither view may be null.
     */
    public LoginLinksHandler(View view, TextView linkView, TextView helpLinkView) {
        this.view = view;
        this.linkView = linkView;
        this.linkView.setOnClickListener(this);
        this.helpLinkView = helpLinkView;
        this.helpLinkView.setOnClickListener(this);
    }

    public void setOnActionListener(@NonNull ActionListener listener) {
        this.listener = listener;
    }

    public final void showText(String text) {
        linkView.setText(text);
        // Null or empty text hides the link view with GONE, so it takes no layout space; any other
        // text shows it.
        linkView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        if (v == helpLinkView) { // 帮助
            AccountLoginActivityListener listener = (AccountLoginActivityListener) this.listener;
            final AccountLoginActivity activity = listener.activity;
            final Intent webViewIntent = LoginIntents.createWebViewIntent(activity, "https://account.example/helpcenter");
            activity.startActivity(webViewIntent);
        } else if (v == this.linkView) {
            final AccountLoginActivityListener listener = (AccountLoginActivityListener) this.listener;
            final AccountLoginActivity activity = listener.activity;
            final Intent intent = activity.loginIntent;
            // Without a login intent on the activity the click does nothing; otherwise the result
            // returns to the activity under request code 8880.
            if (intent != null) {
                activity.startActivityForResult(intent, 8880);
            }
        }
    }
}
