/*
 * Stand-in for the push SDK's client (the push SDK is not served by any registry), under the name
 * the callers use. There is no push service here: the client only keeps the user accounts that
 * the app sets and unsets, and the aliases it sets, per process, so that C(...), p(...) and n(...)
 * agree with each other; y(...) has no service to report a message to.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.ee_2;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    private static final List<String> accounts = new ArrayList<>();
    private static final List<String> aliases = new ArrayList<>();
    /** The application context that registration runs with. */
    public static Context a_5;

    private f_2() {
    }

    /** Throws when a required argument is missing. */
    public static void g(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("param " + name + " is not nullable");
        }
    }

    /** The user accounts set so far. */
    public static List<String> p(Context context) {
        synchronized (accounts) {
            return new ArrayList<>(accounts);
        }
    }

    /** The aliases set so far. */
    public static List<String> n(Context context) {
        synchronized (aliases) {
            return new ArrayList<>(aliases);
        }
    }

    /** Reports a message the receiver got to the push service; there is none here. */
    public static void y(Context context, MiPushMessage message) {
    }

    /** Runs a client command: set or unset a user account, or set an alias. */
    public static void C(Context context, String command, String argument) {
        synchronized (accounts) {
            if (ee_2.COMMAND_SET_ACCOUNT.a_6.equals(command)) {
                if (!accounts.contains(argument)) {
                    accounts.add(argument);
                }
            } else if (ee_2.COMMAND_UNSET_ACCOUNT.a_6.equals(command)) {
                accounts.remove(argument);
            }
        }
        if (ee_2.COMMAND_SET_ALIAS.a_6.equals(command)) {
            synchronized (aliases) {
                if (!aliases.contains(argument)) {
                    aliases.add(argument);
                }
            }
        }
    }
}
