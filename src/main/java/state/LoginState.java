package state;

import java.util.HashMap;

/**
 * Which SDK pages are open: a page's key maps to TRUE while it shows and FALSE once its result is
 * in. Guarded by the class lock.
 */
public final class LoginState {
    public static final HashMap<String, Boolean> states = new HashMap<>();

    /** The state of the page under key, or defaultValue when it has none. */
    public static synchronized boolean checkLogin(boolean defaultValue, String key) {
        Boolean state = states.get(key);
        return state == null ? defaultValue : state;
    }
}
