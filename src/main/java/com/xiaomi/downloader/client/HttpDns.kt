/*
 * Resolves each hostname with the system resolver and returns its list as is, logging the count
 * and every address; lookup failures propagate as UnknownHostException.
 */
package com.xiaomi.downloader.client

import android.util.Log
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class HttpDns : Dns {
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        val ips = Dns.SYSTEM.lookup(hostname)
        for (ip in ips) {
            Log.i("SuperDownload", "lookup ip size = ${ips.size}, ip = ${ip.hostAddress}")
        }
        return ips
    }
}
