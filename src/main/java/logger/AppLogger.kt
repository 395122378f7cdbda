package logger

import android.os.Process
import android.util.Log
import app.logprint.LogPrinter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's log facade: every line goes to each logger added at start (logcat, file); before any
 * logger is added, lines go straight to logcat.
 */
object AppLogger {

    private val loggers = CopyOnWriteArrayList<LogPrinter>()

    @JvmStatic
    fun addLogger(logger: LogPrinter) {
        loggers.addIfAbsent(logger)
    }

    @JvmStatic
    fun removeLogger(logger: LogPrinter) {
        loggers.remove(logger)
    }

    @JvmStatic
    fun d(tag: String, message: String?) = log(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun d(tag: String, message: String?, throwable: Throwable?) = log(Log.DEBUG, tag, message, throwable)

    @JvmStatic
    fun i(tag: String, message: String?) = log(Log.INFO, tag, message, null)

    @JvmStatic
    fun w(tag: String, message: String?) = log(Log.WARN, tag, message, null)

    @JvmStatic
    fun e(tag: String, message: String?) = log(Log.ERROR, tag, message, null)

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable?) = log(Log.ERROR, tag, message, throwable)

    /** A failure worth keeping: logged at error level. */
    @JvmStatic
    fun f(tag: String, message: String?) = log(Log.ERROR, tag, message, null)

    @JvmStatic
    fun log(level: Int, tag: String, message: String?, throwable: Throwable?) {
        var text = message ?: "null"
        if (throwable != null) {
            text += '\n' + Log.getStackTraceString(throwable)
        }
        if (loggers.isEmpty()) {
            Log.println(level, tag, text)
            return
        }
        val pid = Process.myPid()
        val thread = Thread.currentThread().name
        for (logger in loggers) {
            logger.print(level, pid, thread, tag, text)
        }
    }
}
