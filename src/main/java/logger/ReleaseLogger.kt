package logger

import android.util.Log
import app.logprint.LogPrinter

/** Logcat printer of release builds: INFO and above only. */
class ReleaseLogger : LogPrinter {
    override fun print(level: Int, pid: Int, tid: String?, tag: String?, log: String?) {
        if (level < Log.INFO) {
            return
        }
        Log.println(level, tag ?: "", "pid_$pid/$tid: $log")
    }
}
