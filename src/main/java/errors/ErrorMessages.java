package errors;

import java.util.HashMap;
import java.util.Map;

/** The message a game gets with each code that ends a payment page. */
public final class ErrorMessages {
    public static final Map<Integer, String> messages = new HashMap<>();

    static {
        messages.put(171, "支付宝支付失败");
        messages.put(183, "QQ钱包支付失败");
        messages.put(185, "支付未完成");
        messages.put(3060, "获取订单信息失败");
    }

    private ErrorMessages() {
    }
}
