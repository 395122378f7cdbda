package adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        // A loaded patch may take over this method
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 354, new Class[0], Integer.TYPE);
        if (result.success) {
            return (int) result.value;
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public final T getItem(int position) {
        InvokeResult result = PatchManager2.invoke(new Object[]{new Integer(position)}, this, null, false, 355, new Class[]{Integer.TYPE}, Object.class);
        if (result.success) {
            return (T) result.value;
        }
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
}
