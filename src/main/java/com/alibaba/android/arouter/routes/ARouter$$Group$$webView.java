/*
 * Registers four activity routes whose keys start with "/webView" but whose path argument and
 * group name are the lowercase "webview". Only the last route declares typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zennorio.webview.AgreementWebViewActivity;
import com.zennorio.webview.CloudVIPWebViewActivity;
import com.zennorio.webview.MiWebViewActivity;
import com.zennorio.webview.RealNameWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$webView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/webView/agreementWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, AgreementWebViewActivity.class, "/webview/agreementwebviewactivity", "webview", null, -1, -2147483648));
    atlas.put("/webView/cloudVIPWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CloudVIPWebViewActivity.class, "/webview/cloudvipwebviewactivity", "webview", null, -1, -2147483648));
    atlas.put("/webView/realNameWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameWebViewActivity.class, "/webview/realnamewebviewactivity", "webview", null, -1, -2147483648));
    // key_page_link_type carries type code 3, while the title, the link and key_from_app share 8,
    // so the link type is declared as a different kind from the three other extras.
    atlas.put("/webView/webViewActivity", RouteMeta.build(RouteType.ACTIVITY, MiWebViewActivity.class, "/webview/webviewactivity", "webview", new HashMap<String, Integer>() {{put("key_page_title", 8); put("key_page_link_type", 3); put("key_page_link", 8); put("key_from_app", 8); }}, -1, -2147483648));
  }
}
