/*
 * Puts the seven routes of the "login" group into the given atlas: six activities and one provider
 * service. Each RouteMeta records the target class, the lowercased path, the group name "login",
 * no typed extras, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xiaomi.tinygame.login.LoginExportServiceImpl;
import com.xiaomi.tinygame.login.activity.AccountLoginActivity;
import com.xiaomi.tinygame.login.activity.FindPswActivity;
import com.xiaomi.tinygame.login.activity.LoginActivity;
import com.xiaomi.tinygame.login.activity.LoginRiskActivity;
import com.xiaomi.tinygame.login.activity.PhoneLoginActivity;
import com.xiaomi.tinygame.login.activity.WxBindActivity;

import java.util.Map;

/**
 * The keys keep the casing of the @Route paths under "/login"; lookups match the key, not the
 * lowercase path argument.
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/accountLoginActivity", RouteMeta.build(RouteType.ACTIVITY, AccountLoginActivity.class, "/login/accountloginactivity", "login", null, -1, -2147483648));
    // This is the only PROVIDER entry in the group: the route resolves to the
    // LoginExportServiceImpl implementation class, while its key names the service.
    atlas.put("/login/LoginExportService", RouteMeta.build(RouteType.PROVIDER, LoginExportServiceImpl.class, "/login/loginexportservice", "login", null, -1, -2147483648));
    // Unlike most keys here, this one and LoginExportService start their last segment with a
    // capital letter, so a lookup that follows the camel case of the other keys would miss them.
    atlas.put("/login/LoginRiskActivity", RouteMeta.build(RouteType.ACTIVITY, LoginRiskActivity.class, "/login/loginriskactivity", "login", null, -1, -2147483648));
    atlas.put("/login/findPswActivity", RouteMeta.build(RouteType.ACTIVITY, FindPswActivity.class, "/login/findpswactivity", "login", null, -1, -2147483648));
    atlas.put("/login/loginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", null, -1, -2147483648));
    atlas.put("/login/phoneLoginActivity", RouteMeta.build(RouteType.ACTIVITY, PhoneLoginActivity.class, "/login/phoneloginactivity", "login", null, -1, -2147483648));
    atlas.put("/login/wxBindActivity", RouteMeta.build(RouteType.ACTIVITY, WxBindActivity.class, "/login/wxbindactivity", "login", null, -1, -2147483648));
  }
}
