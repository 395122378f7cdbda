/*
 * Names where a web page request comes from; mValue goes into the Bundle.
 */
package com.xiaomi.tinygame.router

enum class RouterH5From(val mValue: Int) {
    NORMAL(1),
    ONLINESERVICE(2);

    val value: Int
        get() = mValue
}
