package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.xiaomi.tinygame.login.LoginExportServiceImpl;

import java.util.Map;

/**
 * The login module's provider, keyed by its interface, so ARouter.navigation(LoginExportService.class)
 * finds the route "/login/LoginExportService" of the "login" group.
 */
public class ARouter$$Providers$$lib_login implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.xiaomi.tinygame.base.iprovider.LoginExportService", RouteMeta.build(RouteType.PROVIDER, LoginExportServiceImpl.class, "/login/LoginExportService", "login", null, -1, -2147483648));
  }
}
