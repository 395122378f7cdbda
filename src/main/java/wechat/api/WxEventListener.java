/*
 * Receives incoming requests through onReq and responses through onResp;
 * WxApiDelegate.handleIntent takes one of these.
 */
package wechat.api;

import wechat.message.BaseReq;
import wechat.message.BaseResp;

public interface WxEventListener {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
