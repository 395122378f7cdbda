/*
 * Registers DowngradeRouterInterceptor in the given map under key 8, the interceptor's priority;
 * another interceptor put with 8 would share that key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

import app.downgrade.DowngradeRouterInterceptor;

public class ARouter$$Interceptors$$lib_base implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(8, DowngradeRouterInterceptor.class);
  }
}
