// Stand-in for the WeChat open SDK's share-message request (SendMessageToWX.Req; the SDK is not
// served): a request type that WeChat may hand back to the app's entry activity.
package wechat.message;

public class SendMessageReq extends BaseReq {
}
