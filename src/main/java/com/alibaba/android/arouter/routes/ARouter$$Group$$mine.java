/*
 * Registers five activity routes of the "mine" group in the caller's atlas, each with no typed
 * extras, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xiaomi.tinygame.mine.activity.AccountDeleteActivity;
import com.xiaomi.tinygame.mine.activity.EditPersonalActivity;
import com.xiaomi.tinygame.mine.activity.PermissionSettingsActivity;
import com.xiaomi.tinygame.mine.activity.PersonalInfoActivity;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capital E while the path argument is "/mine/editpersonal", so a map lookup
    // by the lowercase path would not find this key.
    atlas.put("/mine/EditPersonal", RouteMeta.build(RouteType.ACTIVITY, EditPersonalActivity.class, "/mine/editpersonal", "mine", null, -1, -2147483648));
    atlas.put("/mine/accountDelete", RouteMeta.build(RouteType.ACTIVITY, AccountDeleteActivity.class, "/mine/accountdelete", "mine", null, -1, -2147483648));
    atlas.put("/mine/permissionSettings", RouteMeta.build(RouteType.ACTIVITY, PermissionSettingsActivity.class, "/mine/permissionsettings", "mine", null, -1, -2147483648));
    atlas.put("/mine/personalInfo", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/mine/personalinfo", "mine", null, -1, -2147483648));
    // Here the key and the path argument are already equal, because "/mine/settings" has no
    // capitals to lower.
    atlas.put("/mine/settings", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/mine/settings", "mine", null, -1, -2147483648));
  }
}
