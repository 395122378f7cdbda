/*
 * Five values; roundCornerIfNeed passes one to RoundRectOutlineProvider, with ALL as the default.
 */
package com.xiaomi.tinygame.base.utils

enum class RoundType {
    ALL, TOP, LEFT, BOTTOM, RIGHT
}
