/*
 * Contract for a listener that receives a possibly null MotionEvent and returns a Boolean.
 */
package com.cloud.mobilecloud.activity

import android.view.MotionEvent

interface MyOnTouchListener {
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean
}
