/*
 * Stand-in for the MIUI webkit API's DateSorter (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): sorts times into the date bins of a history list.
 */
package com.miui.webkit_api.provider;

public interface DateSorter {
    int getIndex(long time);

    String getLabel(int index);

    long getBoundary(int index);
}
