package alertui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pay.helper.UiUtils;

/** The views of the anti-addiction alert (layout mio_layout_anti_alert_new), looked up by name. */
public final class AlertViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView normalTextView;
    public final TextView contentView;
    public final TextView okButton;
    public final View actionButton;
    public final View visitorBadge;
    public final View visitorFooter;

    public AlertViewHolder(View root) {
        iconView = root.findViewById(UiUtils.getViewId(root.getContext(), "anti_alert_icon"));
        titleView = root.findViewById(UiUtils.getViewId(root.getContext(), "anti_alert_title"));
        normalTextView = root.findViewById(UiUtils.getViewId(root.getContext(), "anti_alert_normal_text"));
        contentView = root.findViewById(UiUtils.getViewId(root.getContext(), "anti_alert_content"));
        okButton = root.findViewById(UiUtils.getViewId(root.getContext(), "anti_alert_ok"));
        actionButton = root.findViewById(UiUtils.getViewId(root.getContext(), "anti_alert_action"));
        visitorBadge = root.findViewById(UiUtils.getViewId(root.getContext(), "anti_alert_visitor_badge"));
        visitorFooter = root.findViewById(UiUtils.getViewId(root.getContext(), "anti_alert_visitor_footer"));
    }
}
