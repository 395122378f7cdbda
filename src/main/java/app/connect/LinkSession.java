/*
 * Read-only view of a client used by calls: server address, timeout, session id, dispatcher,
 * interceptors, listener factories, client id, callback converter and state listener.
 * CoreLinkClient implements it.
 */
package app.connect;

import app.channel.Connection2;
import app.channel.Dispatcher;
import app.channel.RequestDataConverter;

import java.util.List;

/** 会话接口 */
public interface LinkSession {
  /** 服务端端口号 */
  int getPort();

  /** 服务端IP地址 */
  String getIp();

  /** 请求超时时间 */
  int getTimeout();

  /** 当前会话的sessionId */
  String getSessionId();

  /** 请求分发器 */
  Dispatcher getDispatcher();

  /** 客户端拦截器集合 */
  List<Interceptor2> getInterceptors();

  /** 客户端事件监听工厂集合 */
  List<CallEventListener.EventListenerFactory> getEventListenerFactories();

  int getId();

  RequestDataConverter getCallback();

  Connection2 getStateListener();
}
