package order;

/**
 * The payment page that an order request and its receipt queries report to: the order's pay data
 * starts the payment; the receipt's trade status, an error answer, a failed request end it.
 */
public interface PayCallback {
    /** tradeType is the payment service, payInfo what the service is handed, referer the order's page. */
    void onPayStart(String tradeType, String payInfo, String referer);

    /** The trade status that a receipt query answered ("TRADE_SUCCESS" once paid). */
    void onPayResult(String tradeStatus);

    /** The order request got no answer. */
    void handleTimeout();

    /** The order was refused with this code. */
    void failWithCode(int code);

    /** The order was refused with this code, a message and its detail. */
    void handlePayError(int code, String message, String detail);
}
