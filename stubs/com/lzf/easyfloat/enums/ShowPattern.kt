/*
 * Stand-in for EasyFloat's ShowPattern (EasyFloat is not served by any registry): when a float
 * window is shown; the code uses BACKGROUND, shown while the app is in the background.
 */
package com.lzf.easyfloat.enums

enum class ShowPattern {
    BACKGROUND
}
