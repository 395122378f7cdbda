package com.xiaomi.tinygame.net.entities;

import com.xiaomi.tinygame.proto.page.Page.Background;
import com.xiaomi.tinygame.proto.page.Page.HotWordsModule;

import java.util.List;

/**
 * A page module of hot words.
 */
public class HotwordsPageItem extends PageItem<HotWordsModule> {
    public HotwordsPageItem(int moduleType, int moduleId, String moduleName, HotWordsModule data, String actTitle,
              String actUrl, String desc, List<Background> background) {
        super(moduleType, moduleId, moduleName, data, actTitle, actUrl, desc, background);
    }
}
