package wechat.auth;

import wechat.message.BaseReq;

/**
 * An OAuth request to WeChat: scope names the grant asked for, state comes back unchanged in the
 * response.
 */
public class SnsAuthReq extends BaseReq {
    public String scope;
    public String state;
}
