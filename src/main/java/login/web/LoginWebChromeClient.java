/*
 * Progress updates pass through two PatchManager2.proxy checks, first for this client and then for
 * the host fragment, and either one reporting isSupported ends the method. Otherwise the host,
 * which must be a LoginWebFragment, has its progress view updated.
 */
package login.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.component.item.MiProgressView;
import com.xiaomi.gamecenter.sdk.web.LoginWebFragment;

import app.hook.PatchManager2;

/**
 * Shows the page load progress on the login page's progress bar.
 */
public final class LoginWebChromeClient extends WebChromeClient {
    public LoginHost host;

    public LoginWebChromeClient(LoginHost host) {
        this.host = host;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // An installed patch may take over this method
        if (PatchManager2.proxy(new Object[]{view, newProgress}, this, null, false, 2107,
                new Class[]{WebView.class, int.class}, void.class).isSupported) {
            return;
        }

        // The cast throws ClassCastException for any other LoginHost type.
        LoginWebFragment fragment = (LoginWebFragment) this.host;
        if (PatchManager2.proxy(new Object[]{view, newProgress}, fragment, null, false, 2112,
                new Class[]{WebView.class, int.class}, void.class).isSupported) {
            return;
        }
        MiProgressView progressView = fragment.progressView;
        if (progressView != null) {
            progressView.setProgress(newProgress);
            // The view is shown only strictly between 0 and 100; at 0 or 100, for example when
            // loading finishes, it is hidden.
            if (newProgress > 0 && newProgress < 100) {
                if (!fragment.progressView.isShown()) {
                    fragment.progressView.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.progressView.setVisibility(View.GONE);
            }
        }
    }
}
