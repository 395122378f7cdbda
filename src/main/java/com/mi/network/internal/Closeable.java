package com.mi.network.internal;

/**
 * Request that can also be closed with a force flag.
 */
public interface Closeable extends java.io.Closeable {

  /**
   * 关闭请求
   *
   * @param force 是否强制关闭
   */
  void close(boolean force);
}
