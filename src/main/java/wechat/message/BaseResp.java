package wechat.message;

/**
 * A response that WeChat hands back.
 */
public abstract class BaseResp {
}
