/*
 * Stand-in for the game-center SDK's payment order service (billing is not rebuilt; part of the
 * backend replacement, stubs/backend/Server). It answers unpaid: an order request gets its order
 * (errcode 200, no pay data), and every receipt query answers WAIT_BUYER_PAY. Only a test's own
 * call (setPaid) makes receipt queries answer TRADE_SUCCESS.
 */
package backend;

import com.google.gson.JsonObject;

public final class PayApi {
    private static volatile boolean paid;

    private PayApi() {
    }

    /** For a test only: whether receipt queries answer the order as paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** The answer to POST /order-manager/order/v3/{getTransactionData,queryReceiptStatus}. */
    static JsonObject answer(String path, JsonObject params) {
        JsonObject out = new JsonObject();
        if (!params.has("p") || !params.has("sign")) {
            out.addProperty("errcode", 4001);
            out.addProperty("errMsg", "missing p or sign");
            return out;
        }
        if (path.endsWith("/getTransactionData")) {
            out.addProperty("errcode", 200);
            out.addProperty("payInfo", "");
            out.addProperty("referer", "");
        } else if (path.endsWith("/queryReceiptStatus")) {
            out.addProperty("errcode", 200);
            out.addProperty("tradeStatus", paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
        } else {
            out.addProperty("errcode", 404);
            out.addProperty("errMsg", "no such path " + path);
        }
        return out;
    }
}
