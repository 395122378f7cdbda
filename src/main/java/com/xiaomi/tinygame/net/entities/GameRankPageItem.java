package com.xiaomi.tinygame.net.entities;

import com.xiaomi.tinygame.proto.page.Page.Background;
import com.xiaomi.tinygame.proto.page.Page.GameRankModule;

import java.util.List;

/**
 * A page module of a ranking.
 */
public class GameRankPageItem extends PageItem<GameRankModule> {
    public GameRankPageItem(int moduleType, int moduleId, String moduleName, GameRankModule data, String actTitle,
              String actUrl, String desc, List<Background> background) {
        super(moduleType, moduleId, moduleName, data, actTitle, actUrl, desc, background);
    }
}
