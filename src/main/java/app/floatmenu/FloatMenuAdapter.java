/*
 * Backs a list of floating-menu icon entries held in items and exposes them through the standard
 * Android adapter calls. Nearly every method first passes its arguments to PatchManager2.invoke
 * under a fixed numeric id and signature. When the returned InvokeResult reports success, its
 * value is used; otherwise the local body runs. The local bodies read items only after dataLoaded
 * is true, so items must be filled and that flag set before any entries show. getView reuses or
 * builds a ViewHolder, then binds title, icon and badge onto a MiFloatMenuIconItem.
 */
package app.floatmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuIconItem;

import app.image2.ImageUtils2;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.res.ResourceLookup;
import app.menu.MenuItemData;
import app.image.ImageSource;

import java.util.ArrayList;

public final class FloatMenuAdapter extends BaseAdapter {
    /**
     * Raw list of MenuItemData entries; read only when dataLoaded is true, and a null list counts
     * as empty.
     */
    public ArrayList items;
    public MiAppEntry appEntry;
    public Context context;
    public Object lock = new Object();
    public boolean dataLoaded = false;

    public int layoutId;

    public FloatMenuAdapter(Context context, MiAppEntry appEntry) {
        super();
        this.context = context;
        this.dataLoaded = false;
        this.appEntry = appEntry;
        // Layout resource id resolved once by name and passed to every ViewHolder that inflates a
        // row.
        this.layoutId = ResourceLookup.getLayoutId(context, "mio_mifloat_meun_icon_item");
    }

    public final MenuItemData getItemData(int position) {
        Object item;
        Object[] args = {Integer.valueOf(position)};
        // On a failed dispatch the fallback returns null for a negative position, unloaded data, a
        // null list, or a position at or past the size. With three items, position 3 yields null
        // and position 2 yields the last entry.
        InvokeResult result = PatchManager2.invoke(args, this, null, false, 1698, new Class[]{Integer.TYPE}, MenuItemData.class);
        if (!result.success) {
            if (!(position < 0)) {
                if (!this.dataLoaded) {
                    return null;
                }

                if (this.items == null) {
                    return null;
                }

                if (position >= this.items.size()) {
                    return null;
                }

                item = this.items.get(position);
                return (MenuItemData) item;
            }

            return null;
        }

        item = result.value;
        return (MenuItemData) item;
    }

    @Override  // android.widget.Adapter
    public int getCount() {
        int count;
        // The fallback count is zero until dataLoaded is set, and stays zero for a null list even
        // after that.
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 1697, new Class[0], Integer.TYPE);
        if (!result.success) {
            if (!this.dataLoaded) {
                return 0;
            }

            ArrayList list = this.items;
            if (list == null) {
                count = 0;
            } else {
                count = list.size();
            }

            return count;
        }

        return ((Integer) result.value).intValue();
    }

    @Override  // android.widget.Adapter
    public Object getItem(int position) {
        Object item;
        InvokeResult result = PatchManager2.invoke(new Object[]{Integer.valueOf(position)}, this, null, false, 1701, new Class[]{Integer.TYPE}, Object.class);
        if (!result.success) {
            // Without a successful dispatch this is the same lookup as getItemData, so an
            // out-of-range position yields null rather than throwing.
            return this.getItemData(position);
        }
        item = result.value;
        return item;
    }

    @Override  // android.widget.Adapter
    public long getItemId(int position) {
        // Uses the position itself as the id once data is present; before that, every row reports
        // 0.
        if (this.dataLoaded && this.items != null) {
            return position;
        }
        return 0L;
    }

    @Override  // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        Object[] args = {Integer.valueOf(position), convertView, parent};
        InvokeResult result = PatchManager2.invoke(args, this, null, false, 1699, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.success) {
            return (View) result.value;
        }
        MenuItemData itemData = (MenuItemData) this.items.get(position);
        Object[] holderArgs = new Object[]{this.context, convertView, parent, Integer.valueOf(this.layoutId), Integer.valueOf(position), this.appEntry, itemData};
        // The holder step is dispatched on its own, with no receiver. If it fails, a new holder
        // inflates the row when convertView is null. Otherwise the holder stored in the recycled
        // view's tag is pointed at this position's data and view.
        InvokeResult holderResult = PatchManager2.invoke(holderArgs, null, null, true, 1702, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE, MiAppEntry.class, MenuItemData.class}, ViewHolder.class);
        FloatMenuAdapter.ViewHolder holder;
        if (!holderResult.success) {
            if (convertView == null) {
                holder = new FloatMenuAdapter.ViewHolder(this.context, parent, this.layoutId, this.appEntry, itemData);
            }
            else {
                holder = (FloatMenuAdapter.ViewHolder) convertView.getTag();
                holder.itemData = itemData;
                holder.view = convertView;
            }
        }
        else {
            holder = (FloatMenuAdapter.ViewHolder) holderResult.value;
        }

        View view = holder.view;
        // The entry is read again through getItemData, which can yield null. For an icon row, a
        // null entry makes getView return null when the dispatch below fails.
        itemData = this.getItemData(position);
        Object[] bindArgs = new Object[]{view, Integer.valueOf(position), itemData};
        InvokeResult bindResult = PatchManager2.invoke(bindArgs, this, null, false, 1700, new Class[]{View.class, Integer.TYPE, MenuItemData.class}, View.class);
        if (!bindResult.success) {
            if((view instanceof MiFloatMenuIconItem)) {
                MiFloatMenuIconItem item = (MiFloatMenuIconItem) view;
                InvokeResult itemResult = PatchManager2.invoke(new Object[]{itemData}, item, null, false, 1496, new Class[]{MenuItemData.class}, MiFloatMenuIconItem.class);
                if (itemResult.success) {
                    return (View) itemResult.value;
                }

                if (itemData == null) {
                    return null;
                }

                item.titleView.setText(itemData.title);
                item.target = itemData.target;
                item.title = itemData.title;
                int type = itemData.type;
                // Cleared before a drawable is chosen, so a recycled row does not carry over the
                // previous entry's background.
                item.iconView.setBackground(null);
                // Types 1, 2 and 3 use fixed drawables. Any other type, for example 5, loads
                // iconUrl at iconSize by iconSize, or the dark empty placeholder when the URL is
                // null or empty.
                if(type == 1) {
                    item.iconView.setBackgroundResource(ResourceLookup.getDrawableId(view.getContext(), "mifloat_menu_welfare"));
                }
                else if(type == 2) {
                    item.iconView.setBackgroundResource(ResourceLookup.getDrawableId(view.getContext(), "mifloat_menu_gift"));
                }
                else if(type != 3) {
                    String iconUrl = itemData.iconUrl;
                    if(TextUtils.isEmpty(iconUrl)) {
                        ImageUtils2.loadResource(view.getContext(), item.iconView, ResourceLookup.getDrawableId(view.getContext(), "mio_empty_dark"));
                    }
                    else {
                        Context itemContext = view.getContext();
                        ImageView iconView = item.iconView;
                        ImageSource source = ImageSource.fromUrl(iconUrl);
                        int placeholderId = ResourceLookup.getDrawableId(view.getContext(), "mio_empty_dark");
                        int iconSize = item.iconSize;
                        ImageUtils2.loadImageWithSize(itemContext, iconView, source, placeholderId, iconSize, iconSize);
                    }
                }
                else {
                    item.iconView.setBackgroundResource(ResourceLookup.getDrawableId(view.getContext(), "mifloat_menu_coup"));
                }

                // 8 and 0 are View.GONE and View.VISIBLE, so the badge shows only when the entry's
                // visible flag is set.
                item.badgeView.setVisibility((!itemData.visible ? 8 : 0));
                return item;
            }

            return view;

        }

        return (View) bindResult.value;
    }

    public static final class ViewHolder {
        public View view;
        public MenuItemData itemData;

        public ViewHolder(Context context, ViewGroup parent, int layoutId, MiAppEntry appEntry, MenuItemData itemData) {

            super();
            new SparseArray<>();
            this.itemData = itemData;
            // Inflated without attaching to parent; the cast requires the layout's root to be a
            // MiFloatMenuIconItem. The holder is stored as its tag so getView can recover it from
            // convertView.
            MiFloatMenuIconItem item = (MiFloatMenuIconItem) LayoutInflater.from(context).inflate(layoutId, parent, false);
            item.setAppEntry(appEntry);
            item.setTag(this);
            this.view = item;
        }
    }

}
