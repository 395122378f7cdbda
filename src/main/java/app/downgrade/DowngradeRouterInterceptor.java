/*
 * ARouter interceptor that blocks navigation to any path DowngradeManager marks for downgrade. A
 * null postcard is interrupted with an error, and an empty or healthy path continues unchanged. A
 * downgraded path is always interrupted. For the game-starter path, the game is first launched
 * another way from the postcard extras and a click event is tracked.
 */
package app.downgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.cloud.mobilecloud.dialog.AppUtils;
import com.xiaomi.tinygame.base.utils.CommExtensionsKt;
import com.xiaomi.tinygame.proto.game.Game;
import com.xiaomi.tinygame.tracker.PageInfo;
import com.xiaomi.tinygame.tracker.ServerInfo;
import com.xiaomi.tinygame.tracker.Tracker;

import app.log.TinyGameLog;

import kotlin.Pair;

@Interceptor(
  name="downgrade router interceptor",
  priority=8
)
public final class DowngradeRouterInterceptor
  implements IInterceptor
{
  @Override
  public final void init(Context context)
  {
  }

  @Override
  public final void process(Postcard postcard, InterceptorCallback callback) {
    if (postcard == null) {
      if(callback != null)
        callback.onInterrupt(new IllegalArgumentException("post card is null."));
      return ;
    }
    String path = postcard.getPath();
    if(TextUtils.isEmpty(path)) {
      if(callback != null)
        callback.onContinue(postcard);
      return;
    }
    // The lookup goes through the path-to-class map, so a path that was never registered is never
    // downgraded.
    if(!(DowngradeManager.shouldDowngradePath(path))) {
      if(callback != null)
        callback.onContinue(postcard);
      return;
    }
    else {
      // Only this path gets a fallback. Every other downgraded path is simply interrupted.
      if("/recommend/gamestarter".equals(path)) {
        try {
          // Missing string extras default to empty strings and missing ints to 0. The two tracking
          // JSON extras default to an empty object.
          Bundle bundle = postcard.getExtras();
          String pageName = bundle.getString("pageName", "");
          String pageId = bundle.getString("pageId", "");
          String itemPos = bundle.getString("itemPos", "");
          int moduleId = bundle.getInt("moduleId", 0);
          String prePageName = bundle.getString("prePageName", "");
          String prePageId = bundle.getString("prePageId", "");
          String preItemPos = bundle.getString("preItemPos", "");
          int preModuleId = bundle.getInt("preModuleId", 0);
          byte[] data = bundle.getByteArray("simpleGameBytes");
          ServerInfo serverInfo = (ServerInfo)bundle.getParcelable("trackServer");
          String trackPageInfo = bundle.getString("trackPageInfo", "{}");
          String trackItemInfo = bundle.getString("trackItemInfo", "{}");
          Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
          // The game arrives as serialized bytes under simpleGameBytes and is rebuilt here.
          Game.SimpleGame simpleGame = Game.SimpleGame.parseFrom(data);
          PageInfo pageInfo =new PageInfo(pageName,pageId, moduleId, prePageName, prePageId, preItemPos, preModuleId, trackItemInfo, trackPageInfo,serverInfo);
          // The parsed game, page info and item position go to
          // CommExtensionsKt.startQuickOrZennoRioFast on the current top activity, in place of the
          // blocked route.
          CommExtensionsKt.startQuickOrZennoRioFast(activity,pageInfo,itemPos,simpleGame);
          Pair[] pairs = new Pair[6];
          pairs[0] = new Pair("prepage_name", prePageName);
          pairs[1] = new Pair("prepage_item_pos", preItemPos);
          pairs[2] = new Pair("prepage_id", prePageId);
          pairs[3] = new Pair("prepage_item_id", Integer.valueOf(preModuleId));
          // item_pos is tracked as the fixed value gameCardStart_0, not the itemPos extra passed
          // to the launch.
          pairs[4] = new Pair("item_pos", "gameCardStart_0");
          // gameId stays -1 when no game was parsed.
          long gameId = -1L;
          if (simpleGame != null)
            gameId = simpleGame.getGameId();
          pairs[5] = new Pair("gameid", Long.valueOf(gameId));
          Tracker.click(pageName,pageId, pairs);
        }
        catch (Throwable throwable) {
          // Any failure while reading extras, launching or tracking is only logged, and the route
          // is still interrupted below.
          TinyGameLog.error("DowngradeRouterInterceptor", AppUtils.concatError("intercept router path error:", throwable));
        }
        if(callback != null)
          callback.onInterrupt(new IllegalStateException("path:" + path + " interrupted,feature need downgrade."));
      }
      else if(callback != null)
        callback.onInterrupt(new IllegalStateException("path:" + path + " interrupted,feature need downgrade."));
    }
  }
}
