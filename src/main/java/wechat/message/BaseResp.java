package wechat.message;

/**
 * A response that WeChat hands back: errCode 0 is success, errStr tells the failure.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String openId;
}
