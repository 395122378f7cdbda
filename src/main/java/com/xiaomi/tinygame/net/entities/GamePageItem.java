package com.xiaomi.tinygame.net.entities;

import com.xiaomi.tinygame.proto.page.Page.Background;
import com.xiaomi.tinygame.proto.page.Page.GameModule;

import java.util.List;

/**
 * A page module of games.
 */
public class GamePageItem extends PageItem<GameModule> {
    public GamePageItem(int moduleType, int moduleId, String moduleName, GameModule data, String actTitle,
              String actUrl, String desc, List<Background> background) {
        super(moduleType, moduleId, moduleName, data, actTitle, actUrl, desc, background);
    }
}
