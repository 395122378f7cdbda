package com.xiaomi.downloader.service

import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.util.Log
import com.xiaomi.downloader.connectivity.NetworkType
import com.xiaomi.downloader.database.SuperTask
import java.io.IOException
import java.io.RandomAccessFile
import java.net.ConnectException
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap

fun SuperTask.canAutoResumeFromQueue(): Boolean {
    return ((status == "paused" && !pausedByUser) || status == "waiting")
            && NetworkType.allowDownload(allowedOverMetered)
}

fun SuperTask.canContinueDownload(): Boolean {
    return !pausedByUser &&
            NetworkType.allowDownload(allowedOverMetered) &&
            (status == "paused" || status == "downloading")
}

/**
 * Network type 2 never pauses; otherwise only these message substrings do, and a null message
 * never does.
 */
fun Exception.canCausePause(): Boolean {
    return if (message == null) {
        false
    } else {
        when (NetworkType.curNetworkType) {
            2 -> {
                false
            }

            else -> {
                when {
                    message!!.contains("stream was reset: CANCEL")
                            || message!!.contains("Software caused connection abort")
                            || message!!.contains("Failed to connect to")
                            || message!!.contains("Unable to resolve host")
                            || message!!.contains("ETIMEDOUT")
                            || message!!.contains("I/O error during system call")
                    -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }
}

/**
 * ConcurrentHashMap iteration is weakly consistent: values changed during the loop may or may not
 * be seen, but nothing throws.
 */
fun <K, V> ConcurrentHashMap<K, V>.forEachValue(action: (value: V) -> Unit) {
    for (value in values) {
        action(value)
    }
}

fun Exception.getErrorReason(): Int {
    // ConnectException extends SocketException, which extends IOException, so the most specific
    // case must come first; anything else maps to 1000.
    return when (this) {
        is ConnectException -> {
            1004
        }

        is SocketException -> {
            1005
        }

        is IOException -> {
            1006
        }

        else -> {
            1000
        }
    }
}

/**
 * Reserves blocks only up to the current length(), so the file must already be sized. Allocation
 * errors are logged, not rethrown; ftruncate is tried only for ENOSYS or ENOTSUP.
 */
@Throws(IOException::class)
fun RandomAccessFile.preAllocateSpace(superTask: SuperTask) {
    val fileSize = length()
    try {
        Os.posix_fallocate(this.fd, 0, fileSize)
    } catch (e: Throwable) {
        if (e is ErrnoException) {
            if (e.errno == OsConstants.ENOSYS
                || e.errno == OsConstants.ENOTSUP
            ) {
                superTask.Log(
                    "fallocate() not supported; falling back to ftruncate()",
                    Log.WARN
                )
                try {
                    Os.ftruncate(this.fd, fileSize)
                } catch (e1: Throwable) {
                    superTask.Log(
                        "It can't pre-allocate length($fileSize) on the sdk version(${Build.VERSION.SDK_INT}), because of ${e1.message}",
                        Log.ERROR
                    )
                }
            }
        } else {
            superTask.Log(
                "It can't pre-allocate length($fileSize) on the sdk version(${Build.VERSION.SDK_INT}), because of ${e.message}",
                Log.ERROR
            )
        }
    }
}

/**
 * True when the task should wait rather than run: paused by the user, blocked by the current
 * network, or paused by an exception.
 */
fun SuperTask.needPush2WaitQueue(exceptionCausePause: Boolean = false): Boolean {
    return pausedByUser || !NetworkType.allowDownload(allowedOverMetered) || exceptionCausePause
}
