/*
 * Registers one route, /h5/webview, as an activity in the "h5" group; its key and path argument
 * are identical, and it declares no typed extras (the map is null).
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xiaomi.tinygame.webview.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$h5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/h5/webview", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/h5/webview", "h5", null, -1, -2147483648));
  }
}
