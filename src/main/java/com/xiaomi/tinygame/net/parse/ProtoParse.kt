/*
 * Reified shortcuts that parse a protobuf ByteString or byte array into T through
 * ProtoParseUtils.parseFrom.
 */
package com.xiaomi.tinygame.net.parse

import com.google.protobuf.ByteString

inline fun <reified T> ByteString.parse(): T {
    return ProtoParseUtils.parseFrom(T::class.java, this)
}

inline fun <reified T> ByteArray.parse(): T {
    return ProtoParseUtils.parseFrom(T::class.java, this)
}
