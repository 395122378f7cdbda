/*
 * Stores a list of CacheItem records as one JSON string in a KeyValueStore, with an item count and
 * a separate timestamp beside it. Each read parses the whole list again through Gson, and each
 * write serializes it back, so no list is kept in memory between calls. saveItems merges and sorts
 * before writing, and removeItem rewrites the list without one entry. Both update the count, which
 * isEmpty and removeItem use to avoid parsing.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mimo_1011.xorcodec.XorCodec;

public final class AdItemStore {
    private static final String TAG = XorCodec.decodeString(new byte[]{}, "");
    private static KeyValueStore store;
    private static final String STORE_NAME = XorCodec.decodeString(new byte[]{}, "");
    private static final String ITEMS_KEY = XorCodec.decodeString(new byte[]{}, "");
    private static final String COUNT_KEY = XorCodec.decodeString(new byte[]{}, "");
    private static final String TIME_KEY = XorCodec.decodeString(new byte[]{}, "");

    public static void setTimestamp(long timestamp) {
        getStore().put(TIME_KEY, timestamp);
    }

    /**
     * Returns null both when nothing is stored and when the JSON fails to parse, and callers treat
     * the two cases alike.
     */
    private static List<CacheItem> loadItems() {
        String json = getStore().get(ITEMS_KEY, (String) null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<CacheItem> list = null;
        try {
            list = GsonHolder.getGson().fromJson(json, new TypeToken<List<CacheItem>>() {}.getType());
        } catch (Exception e) {
            SdkLogger.error(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * saveItems sorts ascending before it writes, so this is normally the item with the smallest
     * sort key. Null entries are skipped, so a stored list of [null, A, B] yields A.
     */
    public static CacheItem getFirstItem() {
        List<CacheItem> loadItems = loadItems();
        if (loadItems == null || loadItems.isEmpty()) {
            return null;
        }
        int firstIndex = -1;
        int index = 0;
        while (true) {
            if (index >= loadItems.size()) {
                break;
            } else if (loadItems.get(index) != null) {
                firstIndex = index;
                break;
            } else {
                index++;
            }
        }
        if (firstIndex == -1) {
            return null;
        }
        return loadItems.get(firstIndex);
    }

    private static KeyValueStore getStore() {
        if (store == null) {
            store = new KeyValueStore(STORE_NAME);
        }
        return store;
    }

    /**
     * Null or empty input leaves storage untouched. New items are appended to a stored list. With
     * replaceExisting, stored entries that share an id with a new item are dropped first, so
     * stored ids [1, 2] plus new [2, 3] become [1, 2, 3] with the new 2; without it, both copies
     * of 2 remain. If nothing parses from storage, only the given list is written.
     */
    public static void saveItems(List<CacheItem> list, boolean replaceExisting) {
        if (list != null && !list.isEmpty()) {
            List<CacheItem> arrayList = loadItems();
            if (arrayList != null) {
                if (replaceExisting) {
                    ArrayList duplicates = new ArrayList();
                    for (CacheItem cacheItem : list) {
                        int indexOf = indexOf(arrayList, cacheItem);
                        if (indexOf != -1) {
                            duplicates.add(arrayList.get(indexOf));
                        }
                    }
                    arrayList.removeAll(duplicates);
                }
                arrayList.addAll(list);
                list = arrayList;
            }
            // Sorts by ascending sort key, so keys 5, 2, 9 become 2, 5, 9. When no stored list was
            // found, this sorts the caller's own list object.
            Collections.sort(list, new Comparator<CacheItem>() {
                public int compare(CacheItem cacheItem, CacheItem cacheItem2) {
                    if (cacheItem.getSortKey() == cacheItem2.getSortKey()) {
                        return 0;
                    }
                    return cacheItem.getSortKey() < cacheItem2.getSortKey() ? -1 : 1;
                }
            });
            getStore().put(ITEMS_KEY, GsonHolder.getGson().toJson(list));
            // The count is written next to the JSON so that getCount and isEmpty can answer
            // without parsing.
            getStore().put(COUNT_KEY, list.size());
        }
    }


    /**
     * Wipes the whole store, including the timestamp.
     */
    public static void clear() {
        getStore().clear();
    }

    public static void removeItem(CacheItem cacheItem) {
        // Relies on the stored count: when it is 0, the JSON is never read.
        if(isEmpty()) return;
        List<CacheItem> loadItems = loadItems();
        if (loadItems == null || loadItems.isEmpty()) {
            // Resets the count when the stored JSON is empty or cannot be parsed, so later isEmpty
            // calls return early.
            getStore().put(COUNT_KEY, 0);
            return;
        }
        int indexOf = indexOf(loadItems, cacheItem);
        if (indexOf == -1) {
        } else {
            loadItems.remove(indexOf);
            getStore().put(ITEMS_KEY, GsonHolder.getGson().toJson(loadItems));
            getStore().put(COUNT_KEY, loadItems.size());
        }
    }

    /**
     * Compares getId() values with != and skips null entries, returning the first matching index
     * or -1. The probe item is dereferenced, so it must be non-null whenever the list holds a
     * non-null entry.
     */
    private static int indexOf(List<CacheItem> list, CacheItem cacheItem) {
        for (int i = 0; i < list.size(); i++) {
            CacheItem item = list.get(i);
            if (!(item == null || item.getId() != cacheItem.getId())) {
                return i;
            }
        }
        return -1;
    }


    public static long getTimestamp() {
        return getStore().get(TIME_KEY, 0L);
    }

    public static int getCount() {
        return getStore().get(COUNT_KEY, 0);
    }
    
    public static boolean isEmpty() {
        return getCount() == 0;
    }
}
