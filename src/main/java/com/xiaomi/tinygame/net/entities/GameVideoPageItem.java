package com.xiaomi.tinygame.net.entities;

import com.xiaomi.tinygame.proto.page.Page.Background;
import com.xiaomi.tinygame.proto.page.Page.GameVideoModule;

import java.util.List;

/**
 * A page module of games with videos.
 */
public class GameVideoPageItem extends PageItem<GameVideoModule> {
    public GameVideoPageItem(int moduleType, int moduleId, String moduleName, GameVideoModule data, String actTitle,
              String actUrl, String desc, List<Background> background) {
        super(moduleType, moduleId, moduleName, data, actTitle, actUrl, desc, background);
    }
}
