package logprinter

import app.logfilter.LogInterceptor
import app.logprint.LogPrinter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Writes log lines to files in [Builder.dir]: the current file is <prefix>.log; when it passes
 * maxFileSize it becomes <prefix>.1.log (older ones shift up) and at most maxBackups old files
 * stay. Files older than maxAgeDays are deleted when the printer starts. An interceptor, when set,
 * may change a line or drop it (null).
 */
class FileLogConfig(builder: Builder) : LogPrinter {

    class Builder(val dir: String) {
        var maxFileSize: Long = 8L * 1024 * 1024
        var maxBackups: Int = 5
        var fileNamePrefix: String = "log"
        var maxAgeDays: Int = 20
        var interceptor: LogInterceptor? = null
    }

    private val dir = File(builder.dir)
    private val maxFileSize = builder.maxFileSize
    private val maxBackups = builder.maxBackups
    private val prefix = builder.fileNamePrefix
    private val maxAgeDays = builder.maxAgeDays
    private val interceptor = builder.interceptor
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    init {
        dir.mkdirs()
        val oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(maxAgeDays.toLong())
        dir.listFiles()?.forEach { file ->
            if (file.name.startsWith(prefix) && file.lastModified() < oldest) {
                file.delete()
            }
        }
    }

    private fun backup(index: Int) = File(dir, "$prefix.$index.log")

    @Synchronized
    override fun print(level: Int, pid: Int, tid: String?, tag: String?, log: String?) {
        val line = interceptor?.intercept(level, log) ?: if (interceptor != null) return else log
        val current = File(dir, "$prefix.log")
        try {
            if (current.length() >= maxFileSize) {
                rotate(current)
            }
            FileWriter(current, true).use {
                it.write("${timeFormat.format(Date())} $pid/$tid $level/$tag: $line\n")
            }
        } catch (e: Exception) {
            // A log line that can't be written is dropped.
        }
    }

    private fun rotate(current: File) {
        if (maxBackups <= 0) {
            current.delete()
            return
        }
        backup(maxBackups).delete()
        for (index in maxBackups - 1 downTo 1) {
            val file = backup(index)
            if (file.exists()) {
                file.renameTo(backup(index + 1))
            }
        }
        current.renameTo(backup(1))
    }
}
