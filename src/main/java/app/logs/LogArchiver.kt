/*
 * Gathers the extra log files and folders registered with the uploader into a new timestamp-named
 * folder under the app's cache directory, then zips that folder into a sibling .zip file.
 * createArchive drives the flow: it needs the uploader's context, creates the folder, calls
 * copyAdditionalLogs to fill it and compresses it with FileUtils.addToZip. Any failure along the
 * way yields null instead of a file, and the unzipped folder stays in place after zipping.
 */
package app.logs

import android.os.Process
import android.util.Log
import app.tracking.FileUtils
import com.xiaomi.milogsdk.MiLogUploader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipOutputStream

class LogArchiver {

    companion object {
        init {
            // The log persistence executor is created here but its instance is not kept.
            ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(), object : ThreadFactory {
                // Supplies the numeric suffix of each thread name, starting at 1, so threads are
                // named P-LogPersist-1, P-LogPersist-2 and so on.
                val threadNumber = AtomicInteger(1)
                var threadGroup: ThreadGroup? = null

                init {
                    val s = System.getSecurityManager()
                    // Threads join the security manager's group when one is installed, otherwise
                    // the group of the thread that built the factory.
                    threadGroup = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
                }

                override fun newThread(runnable: Runnable): Thread {
                    // A stack size of 0 lets the VM pick its default.
                    val t = Thread(threadGroup, runnable, "P-LogPersist-" + this.threadNumber.getAndIncrement(), 0)
                    if (t.isDaemon) {
                        // A new Thread inherits daemon status from the thread creating it, so this
                        // forces every pool thread to be non-daemon.
                        t.isDaemon = false
                    }
                    if (Process.getThreadPriority(0) != 10) {
                        Process.setThreadPriority(10)
                    }
                    return t
                }
            }, ThreadPoolExecutor.CallerRunsPolicy())
            Process.myPid()
        }

        /**
         * Copies each registered path into outDir under its bare file name: folders recursively to
         * outDir/<name>, files by streaming. A null list copies nothing, null entries are skipped,
         * and two sources with the same name land on the same target.
         */
        fun copyAdditionalLogs(outDir: File) {
            val additionalLogPaths = MiLogUploader.additionalLogPaths
            if (additionalLogPaths != null) {
                for (path in additionalLogPaths) {
                    if (path == null) {
                        continue
                    }
                    val file = File(path)
                    if (file.isDirectory) {
                        FileUtils.copyDirectory(path, outDir.absolutePath + "/" + file.name)
                    } else {
                        val outFile = File(outDir, file.name)
                        try {
                            // use closes the input stream even when the write throws; an
                            // IOException skips only this file.
                            FileInputStream(file).use { `in` ->
                                FileUtils.writeStream(`in`, outFile)
                            }
                        } catch (ignored: IOException) {
                        }
                    }
                }
            }
        }

        fun createArchive(): File? {
            try {
                val context = MiLogUploader.context ?: return null

                // Milliseconds since the epoch, e.g. 1234567890123, name both the folder and
                // 1234567890123.zip; two calls in the same millisecond share them.
                val destDirName = System.currentTimeMillis().toString()

                val destDir = File(context.cacheDir, destDirName)
                var mkDirs: Boolean
                // An existing folder is reused as is, so anything already in it is zipped too.
                if (destDir.exists()) mkDirs = true
                else {
                    try {
                        destDir.mkdirs()
                        // Success is judged by whether the folder exists afterwards, not by the
                        // mkdirs result.
                        mkDirs = destDir.exists()
                    } catch (e: Exception) {
                        try {
                            Log.e("FileUtils", e.message, e)
                            mkDirs = false
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            return null
                        }
                    }
                }
                if (!mkDirs) {
                    return null
                }

                copyAdditionalLogs(destDir)

                val destZipFileName = "$destDirName.zip"

                val destZipFile = File(context.cacheDir, destZipFileName)
                val zipFileName = destZipFile.absolutePath
                var setZipFileName: Boolean
                if (destDir.exists()) {
                    var zos: ZipOutputStream? = null
                    try {
                        zos = ZipOutputStream(FileOutputStream(zipFileName))
                        FileUtils.addToZip(zos, destDir, "")
                        setZipFileName = true
                    } catch (e: Exception) {
                        setZipFileName = false
                        Log.e("FileUtils", e.message, e)
                    } finally {
                        // Runs on success and failure; zos is still null if opening the output
                        // file threw.
                        FileUtils.closeQuietly(zos)
                    }
                } else {
                    setZipFileName = false
                }
                return if (setZipFileName) destZipFile
                else null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
