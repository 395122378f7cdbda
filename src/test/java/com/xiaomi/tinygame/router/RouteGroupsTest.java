package com.xiaomi.tinygame.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$lib_login;
import com.alibaba.android.arouter.routes.ARouter$$Root$$lib_mine;
import com.xiaomi.tinygame.login.activity.LoginActivity;
import com.xiaomi.tinygame.mine.activity.EditPersonalActivity;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The route tables, read as ARouter reads them (root, then the group named by the path's first
 * segment): the paths the app navigates to find the activities of the login and mine pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteGroupsTest {

    @Test
    public void theAppsPathsFindTheirPages() throws Exception {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$lib_mine().loadInto(groups);
        new ARouter$$Root$$lib_login().loadInto(groups);

        assertEquals(SettingsActivity.class, find(groups, RouterPath.MINE_SETTINGS));
        assertEquals(EditPersonalActivity.class, find(groups, RouterPath.MINE_EDIT_PERSONAL));
        assertEquals(LoginActivity.class, find(groups, RouterPath.LOGIN_LOGIN_ACTIVITY));
    }

    private static Class<?> find(Map<String, Class<? extends IRouteGroup>> groups, String path) throws Exception {
        Map<String, RouteMeta> atlas = new HashMap<>();
        groups.get(path.split("/")[1]).getConstructor().newInstance().loadInto(atlas);
        RouteMeta meta = atlas.get(path);
        assertNotNull(path, meta);
        assertEquals(RouteType.ACTIVITY, meta.getType());
        return meta.getDestination();
    }
}
