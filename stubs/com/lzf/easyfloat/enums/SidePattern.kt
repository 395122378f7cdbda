/*
 * Stand-in for EasyFloat's SidePattern (EasyFloat is not served by any registry): where a float
 * window snaps to; the code uses RESULT_HORIZONTAL, the nearer horizontal edge.
 */
package com.lzf.easyfloat.enums

enum class SidePattern {
    RESULT_HORIZONTAL
}
