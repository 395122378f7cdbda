package sns.login;

import com.sina.weibo.sdk.auth.WbAuthListener;

/**
 * Weibo login callback listener.
 */
public final class WeiboAuthListener implements WbAuthListener {
}
