/*
 * Provides recursive directory copy, recursive zipping of a file tree and single-file copy.
 * copyDirectory calls itself for subdirectories and copyFile for files; copyFile opens the source
 * and hands the stream to writeStream. addToZip recurses the same way and uses closeQuietly to
 * release each input. The copy helpers log and return, or return false, on failure, while addToZip
 * logs and rethrows.
 */
package app.tracking

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileUtils {

    /**
     * Merges the source tree into the target. A file with the same name is replaced, because
     * writeStream deletes it first, and other target files stay. The copyFile results are not
     * inspected, so one failed file does not stop the rest.
     */
    fun copyDirectory(sourcePath: String, targetPath: String) {
        // 创建源文件夹的File对象
        val sourceFolder = File(sourcePath)

        // 创建目标文件夹的File对象
        val targetFolder = File(targetPath)

        // 检查源文件夹是否存在
        if (!sourceFolder.exists()) {
            Log.d(FileUtils::class.java.simpleName, "文件夹不存在")
            return
        }

        // 检查源文件夹是否为目录
        if (!sourceFolder.isDirectory) {
            Log.d(FileUtils::class.java.simpleName, "源文件夹不是目录")
            return
        }

        // 检查目标文件夹是否存在，如不存在则创建
        if (!targetFolder.exists()) {
            // The result of mkdirs is not checked; the isDirectory test below catches a failed
            // creation.
            targetFolder.mkdirs()
        }

        // 检查目标文件夹是否为目录
        if (!targetFolder.isDirectory) {
            Log.d(FileUtils::class.java.simpleName, "目标文件夹不是目录")
            return
        }

        // 获取源文件夹下的文件列表
        val files = sourceFolder.listFiles()

        // 遍历文件列表，递归复制文件
        files?.let {
            if (it.isNotEmpty()) {
                for (file in files) {
                    val targetFilePath =
                        targetFolder.toString() + File.separator + file.name

                    if (file.isDirectory) {
                        copyDirectory(file.absolutePath, targetFilePath)
                    } else {
                        // 复制文件
                        copyFile(file, File(targetFilePath))
                    }
                }
            }
        }
    }
    /**
     * A directory gets an entry ending in "/", and its children are named relative to it. For
     * example, directory logs with name "logs" holding a.txt gives "logs/" and "logs/a.txt". With
     * an empty name, the entry is "/" and the children sit at the root. The stream is never closed
     * here; each putNextEntry closes the previous entry.
     */
    fun addToZip(zipOut: ZipOutputStream, fileToZip: File, name: String) {
        var fis: FileInputStream? = null
        try {
            if (fileToZip.isDirectory) {
                zipOut.putNextEntry(ZipEntry("$name/"))

                val basePath = if (name.isEmpty()) {
                    ""
                } else {
                    "$name/"
                }

                // For an unlistable directory, its own entry is kept and its children are skipped.
                val files = fileToZip.listFiles() ?: return

                for (file in files) {
                    addToZip(zipOut, file, basePath + file.name)
                }
            } else {
                zipOut.putNextEntry(ZipEntry(name))

                fis = fileToZip.inputStream()

                val buffer = ByteArray(4098)
                var count: Int
                while (fis.read(buffer).also { count = it } != -1) {
                    zipOut.write(buffer, 0, count)
                }
            }
        } catch (e: Exception) {
            Log.e(FileUtils::class.java.simpleName, e.message, e)
            // Rethrowing aborts the caller's whole zip, while finally still closes the current
            // file's input.
            throw e
        } finally {
            closeQuietly(fis)
        }
    }
    /**
     * A null source throws NullPointerException, which is not an IOException, so it propagates
     * instead of returning false.
     */
    fun copyFile(source: File?, dest: File): Boolean = try {
        source!!.inputStream().use {
            writeStream(it, dest)
        }
    } catch (e: IOException) {
        false
    }

    fun writeStream(`is`: InputStream, file: File): Boolean = try {
        // An existing destination must be deleted first; if the delete fails, false is returned
        // and nothing is written.
        if (!file.exists() || file.delete()) {
            file.outputStream().use { fos ->
                val buf = ByteArray(4096)
                var c: Int
                while (`is`.read(buf).also { c = it } >= 0) {
                    fos.write(buf, 0, c)
                }
                fos.flush()

                try {
                    // sync pushes the written data to storage before true is returned; a sync
                    // failure is ignored and still yields true.
                    fos.fd.sync()
                } catch (e: IOException) {
                    // ignore
                }
            }
            true
        } else {
            false
        }
    } catch (e: IOException) {
        false
    }

    /**
     * Accepts null, and swallows any exception thrown by close.
     */
    fun closeQuietly(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (ioe: Exception) {
            // ignore
        }
    }

}
