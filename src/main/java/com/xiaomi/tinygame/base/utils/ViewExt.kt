/*
 * Runs the given action on a view click, then drops further clicks arriving within 500 ms.
 */
package com.xiaomi.tinygame.base.utils

import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

fun View.singleClick(action: (View) -> Unit) {
    clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe { action(this) }
}
