package com.xiaomi.tinygame.net.entities;

import com.xiaomi.tinygame.proto.page.Page.Background;
import com.xiaomi.tinygame.proto.page.Page.SearchHistoryModule;

import java.util.List;

/**
 * A page module of the search history.
 */
public class SearchHistoryPageItem extends PageItem<SearchHistoryModule> {
    public SearchHistoryPageItem(int moduleType, int moduleId, String moduleName, SearchHistoryModule data, String actTitle,
              String actUrl, String desc, List<Background> background) {
        super(moduleType, moduleId, moduleName, data, actTitle, actUrl, desc, background);
    }
}
