/*
 * Holds one shared socket-factory log tag, exposed to Java as a static field.
 */
package http

import com.obrevo.utils.WLCGTAGUtils

internal object SocketLogTags {
    @JvmField
    val logTag: String = WLCGTAGUtils.buildHttpLogTAG("SocketFactory")
}
