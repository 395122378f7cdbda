package logger

import android.util.Log
import app.logfilter.LogInterceptor

/** File-log filter of release builds: drops VERBOSE and DEBUG lines, keeps the rest unchanged. */
class ReleaseLogInterceptor : LogInterceptor {
    override fun intercept(level: Int, log: String?): String? {
        return if (level <= Log.DEBUG) null else log
    }
}
