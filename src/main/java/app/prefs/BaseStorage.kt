/*
 * Makes sure storage setup runs once per instance. init checks the volatile initialized flag
 * twice, taking a lock on the runtime class between the checks, and logs a warning on later calls.
 * Subclasses supply onInit.
 */
package app.prefs

import android.content.Context
import com.obrevo.storage.StorageProtol
import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog

abstract class BaseStorage(storageName: String) : StorageProtol {
    @Volatile
    var initialized = false

    var storageName: String = storageName

    var logTag: String = WLCGTAGUtils.buildStorageLogTAG("")

    final override fun init(context: Context) {
        if (!initialized) {
            synchronized(javaClass) {
                if (!initialized) {
                    // The flag is set before onInit runs, so an onInit that throws is not retried.
                    initialized = true
                    WLLog.d(logTag, "$storageName init")
                    onInit(context)
                }
            }
        } else {
            WLLog.w(logTag, "$storageName has initialed")
        }
    }

    abstract fun onInit(context: Context)
}
