/*
 * Wraps one string tag, with data-class equality, hashing and copy.
 */
package com.xiaomi.tinygame.hr.entities

data class MainTabEvent(
    val tag: String
)
