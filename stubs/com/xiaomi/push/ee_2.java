/*
 * Stand-in for the push SDK's client command table (the push SDK is not served by any registry),
 * under the name the callers use: each command carries its command string in a_6.
 */
package com.xiaomi.push;

public enum ee_2 {
    COMMAND_SET_ACCOUNT("set-account"),
    COMMAND_UNSET_ACCOUNT("unset-account"),
    COMMAND_SET_ALIAS("set-alias");

    public final String a_6;

    ee_2(String command) {
        this.a_6 = command;
    }
}
