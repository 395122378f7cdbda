package com.obrevo.solid.abs;

import com.obrevo.solid.callback.IWechatMsgCallback;

/**
 * The WeChat mini program pairing of virtual gamepads with a game (ObreVoWechatFactor).
 */
public interface IWeChatFactor {

    void UpdateGsInfo(String ip, int port, int socketPort, String token, String schemeType);

    void init(String userId);

    void setProxyAddrWechatUrl(String proxyAddr, String wechatUrl);

    void setWechatCallback(IWechatMsgCallback callback);

    void sendMessage(String message);
}
