/*
 * Immutable event holding an Int height; as a data class it compares by value.
 */
package com.xiaomi.tinygame.base.event

data class BottomBarHeightChangeEvent(val height: Int)
