package v1

import android.util.Log

/**
 * Writes the messages of a release build that are not exempt (warnings and errors) to
 * android.util.Log.
 */
open class ExemptErrorHandler {
    open fun handle(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
