package app.vip;

import org.json.JSONObject;

/**
 * The player's membership as the VIP server's user-vip call gives it (the "data" object of its
 * answer).
 */
public final class VipInfo {
    public final JSONObject data;

    public VipInfo(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
