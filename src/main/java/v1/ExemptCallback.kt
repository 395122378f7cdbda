package v1

import android.util.Log

/**
 * Decides, for a release build, which log messages are exempt from being written: all below
 * warning level.
 */
open class ExemptCallback {
    open fun isExempt(priority: Int, tag: String): Boolean = priority < Log.WARN
}
