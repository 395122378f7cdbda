/*
 * Adds the three activity routes of the "game" group to an atlas owned by the caller. Each key
 * keeps its mixed case, while RouteMeta.build receives the lowercased path, the group name,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cloud.mobilecloud.activity.GameContainerActivity;
import com.cloud.mobilecloud.activity.GameTransferActivity;
import com.cloud.mobilecloud.activity.RouterActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$game implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/game/gameContainerActivity", RouteMeta.build(RouteType.ACTIVITY, GameContainerActivity.class, "/game/gamecontaineractivity", "game", null, -1, -2147483648));
    // The double-brace HashMap is an anonymous subclass whose values are per-key type codes, so
    // key_scheme_game (10) is declared as a different kind from the two keys that share 0.
    atlas.put("/game/routerActivity", RouteMeta.build(RouteType.ACTIVITY, RouterActivity.class, "/game/routeractivity", "game", new HashMap<String, Integer>() {{put("reLaunchGame", 0); put("change_account", 0); put("key_scheme_game", 10); }}, -1, -2147483648));
    atlas.put("/game/schemeFilterActivity", RouteMeta.build(RouteType.ACTIVITY, GameTransferActivity.class, "/game/schemefilteractivity", "game", new HashMap<String, Integer>() {{put("key_global_id", 8); put("key_game_id", 8); put("key_from_app", 8); }}, -1, -2147483648));
  }
}
