/*
 * Adds the six activity routes of the "recommend" group to the atlas passed in. Every key here is
 * already lowercase, so each key equals the path argument given to RouteMeta.build, and none of
 * the routes declares typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xiaomi.tinygame.hr.activity.GameStaterActivity;
import com.xiaomi.tinygame.hr.activity.RecommendGameListActivity;
import com.xiaomi.tinygame.hr.activity.RecommendGamePoolListActivity;
import com.xiaomi.tinygame.hr.activity.RecommendVideoListActivity;
import com.xiaomi.tinygame.hr.activity.SearchActivity;
import com.xiaomi.tinygame.hr.activity.SearchNavSecondActivity;

import java.util.Map;

public class ARouter$$Group$$recommend implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each put is independent; the order would only matter if two keys were equal, since the later
    // RouteMeta would then replace the earlier one.
    atlas.put("/recommend/gamelist", RouteMeta.build(RouteType.ACTIVITY, RecommendGameListActivity.class, "/recommend/gamelist", "recommend", null, -1, -2147483648));
    atlas.put("/recommend/gamepoollist", RouteMeta.build(RouteType.ACTIVITY, RecommendGamePoolListActivity.class, "/recommend/gamepoollist", "recommend", null, -1, -2147483648));
    atlas.put("/recommend/gamestarter", RouteMeta.build(RouteType.ACTIVITY, GameStaterActivity.class, "/recommend/gamestarter", "recommend", null, -1, -2147483648));
    atlas.put("/recommend/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/recommend/search", "recommend", null, -1, -2147483648));
    atlas.put("/recommend/searchnavsecond", RouteMeta.build(RouteType.ACTIVITY, SearchNavSecondActivity.class, "/recommend/searchnavsecond", "recommend", null, -1, -2147483648));
    // This last entry brings the group to six routes, all of RouteType.ACTIVITY with priority -1
    // and extra Integer.MIN_VALUE.
    atlas.put("/recommend/videolist", RouteMeta.build(RouteType.ACTIVITY, RecommendVideoListActivity.class, "/recommend/videolist", "recommend", null, -1, -2147483648));
  }
}
