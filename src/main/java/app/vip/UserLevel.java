package app.vip;

import org.json.JSONObject;

/**
 * The player's level as the VIP server's user-level call gives it (the "data" object of its
 * answer).
 */
public final class UserLevel {
    public final JSONObject data;

    public UserLevel(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
