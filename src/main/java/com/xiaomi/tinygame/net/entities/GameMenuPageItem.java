package com.xiaomi.tinygame.net.entities;

import com.xiaomi.tinygame.proto.page.Page.Background;
import com.xiaomi.tinygame.proto.page.Page.MenuModule;

import java.util.List;

/**
 * A page module of menu entries.
 */
public class GameMenuPageItem extends PageItem<MenuModule> {
    public GameMenuPageItem(int moduleType, int moduleId, String moduleName, MenuModule data, String actTitle,
              String actUrl, String desc, List<Background> background) {
        super(moduleType, moduleId, moduleName, data, actTitle, actUrl, desc, background);
    }
}
