package order;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.Purchase;

/**
 * The order of one payment page: the game, its key and the purchase's order id, amount and name
 * that the order and receipt requests send, and the page they report to. Once finished, answers
 * that come later are dropped.
 */
public final class KeyboardWatcher {
    public final Context context;
    public final String appId;
    public final String appKey;
    public final String orderId;
    public final int amount;
    public final String displayName;
    public volatile boolean finished;
    public PayCallback payCallback;

    public KeyboardWatcher(Activity activity, AppInfo appInfo, Purchase purchase) {
        this.context = activity;
        this.appId = String.valueOf(appInfo.getAppId());
        this.appKey = appInfo.getAppKey();
        this.orderId = purchase == null ? null : purchase.getCpOrderId();
        if (purchase instanceof OrderPurchase) {
            this.amount = ((OrderPurchase) purchase).getAmount();
            this.displayName = ((OrderPurchase) purchase).getDisplayName();
        } else {
            this.amount = 0;
            this.displayName = null;
        }
    }
}
