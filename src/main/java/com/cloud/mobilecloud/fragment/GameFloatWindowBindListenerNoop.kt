/*
 * A view listener that accepts the view and does nothing with it.
 */
package com.cloud.mobilecloud.fragment

import android.view.View

private object GameFloatWindowBindListenerNoop : (View) -> Unit {

    override fun invoke(view: View) {
    }
}
