package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import resources.ResourceLookup;

import pay.PayItem;

public final class PayItemAdapter extends BaseListAdapter<PayItem> {

    public PayItemAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        InvokeResult result = PatchManager2.invoke(new Object[]{new Integer(position), convertView, parent}, this, null, false, 357, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.success) {
            return (View) result.value;
        }

        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, ResourceLookup.getLayoutId(context, "mio_item_pay"), null);
            holder = new ViewHolder();
            holder.logo = convertView.findViewById(ResourceLookup.getViewId(context, "iv_logo"));
            holder.title = convertView.findViewById(ResourceLookup.getViewId(context, "tv_name"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.logo.setImageResource(items.get(position).iconRes);
        holder.title.setText(items.get(position).name);
        return convertView;
    }

    public static final class ViewHolder {
        public ImageView logo;
        public TextView title;
    }
}
