package logprinter

import android.util.Log
import app.logprint.LogPrinter

/** Logcat printer of debug builds: every level. */
class DebugLogger : LogPrinter {
    override fun print(level: Int, pid: Int, tid: String?, tag: String?, log: String?) {
        Log.println(level, tag ?: "", "pid_$pid/$tid: $log")
    }
}
