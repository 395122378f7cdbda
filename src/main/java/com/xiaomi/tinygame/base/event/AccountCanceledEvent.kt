/*
 * Immutable event holding a Long uid; as a data class it compares by value.
 */
package com.xiaomi.tinygame.base.event

data class AccountCanceledEvent(val uid: Long)
