package com.mi.network.link;

/**
 * 回调会被投递到 InternalNetworking.post 执行
 */
public interface OnUiLinkListener<T> extends OnLinkListener<T> {

}
