package wechat.auth;

import wechat.message.BaseResp;

/**
 * WeChat's answer to an SnsAuthReq: code is the authorisation code, state is the request's state.
 */
public class SnsAuthResp extends BaseResp {
    public String code;
    public String state;
}
