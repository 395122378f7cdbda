/*
 * The calls a WxApi implementation carries out: checking availability, sending a request, passing
 * an incoming intent to a listener, and opening a URL, each reporting a boolean.
 */
package wechat.api;

import android.content.Intent;

import wechat.message.BaseReq;

public interface WxApiDelegate {

    boolean isAvailable();

    boolean dispatchRequest(BaseReq request);

    boolean handleIntent(Intent intent, WxEventListener listener);

    boolean launchUrl(String url);
}
