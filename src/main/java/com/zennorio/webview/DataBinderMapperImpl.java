/*
 * Binds this module's single webview layout to its generated binding class and lists the library
 * mappers it depends on. A layout resource id is first turned into a local index through
 * layoutIds. The root view's tag is then checked before CloudMiActivityWebviewBindingImpl is
 * created, and ids not in the table give null.
 */
package com.zennorio.webview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennorio.webview.databinding.CloudMiActivityWebviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps layout resource id to local index starting at 1; get returns 0 for unlisted ids, which
     * both getDataBinder overloads treat as unknown.
     */
    public static final SparseIntArray layoutIds;

    public static final class BrIdMap {
        /**
         * Only id 0 is named, as "_all"; convertBrIdToString returns null for any other id.
         */
        public static final SparseArray<String> brNames;
        static {
            SparseArray<String> sparseArray = new SparseArray<>(1);
            brNames = sparseArray;
            sparseArray.put(0, "_all");
        }
    }

    public static final class LayoutIdMap {
        /**
         * Tag-to-layout lookup used by getLayoutId, keyed by the tag string the inflated root view
         * carries.
         */
        public static final HashMap<String, Integer> layoutIdsByTag;
        static {
            HashMap<String, Integer> hashMap = new HashMap<>(1);
            layoutIdsByTag = hashMap;
            hashMap.put("layout/cloud_mi_activity_webview_0", Integer.valueOf(R.layout.cloud_mi_activity_webview));
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.cloud_mi_activity_webview, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Four library mappers; the initial capacity matches that count.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        arrayList.add(new com.cloud.mobile.common.DataBinderMapperImpl());
        arrayList.add(new com.welbenia.common.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Indexes are grouped in blocks of 50: index 1 gives (1-1)/50 = 0, the only block
            // here.
            int i = (localizedLayoutId - 1) / 50;
            if (i == 0) {
                switch (localizedLayoutId) {
                    case 1:
                        if ("layout/cloud_mi_activity_webview_0".equals(tag)) {
                            return new CloudMiActivityWebviewBindingImpl(dataBindingComponent, view);
                        }
                        // A known layout whose root carries a different tag is rejected instead of
                        // bound.
                        throw new IllegalArgumentException("The tag for cloud_mi_activity_webview is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer layoutId;
        // Null or unknown tags give 0.
        if (tag == null || (layoutId = LayoutIdMap.layoutIdsByTag.get(tag)) == null) {
            return 0;
        }
        return layoutId.intValue();
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Returns null for null or empty input, unknown ids, or a tagged first view, and throws
        // only when a known layout's first view has no tag.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final String convertBrIdToString(int localizedBrId) {
        return BrIdMap.brNames.get(localizedBrId);
    }
}
