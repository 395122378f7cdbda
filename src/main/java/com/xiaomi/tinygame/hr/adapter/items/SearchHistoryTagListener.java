/*
 * Holds a flow layout, an item binder and a search history entry together as a FoldFlowLayout item
 * click listener, and the constructor only stores the three references.
 */
package com.xiaomi.tinygame.hr.adapter.items;

import com.xiaomi.tinygame.hr.entities.SearchHistory;
import com.xiaomi.tinygame.hr.views.FoldFlowLayout;

public final class SearchHistoryTagListener implements FoldFlowLayout.OnItemClickListener {
    public final FoldFlowLayout flowLayout;
    public final SearchHistoryItemBinder binder;
    public final SearchHistory history;

    public SearchHistoryTagListener(FoldFlowLayout flowLayout, SearchHistoryItemBinder binder, SearchHistory history) {
        this.flowLayout = flowLayout;
        this.binder = binder;
        this.history = history;
    }
}
