package wechat.message;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {
    public String openId;
}
