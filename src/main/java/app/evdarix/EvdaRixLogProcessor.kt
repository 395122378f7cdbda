/*
 * Holds the parameters of one log-retrieval request and reports each stage of it. Every status
 * becomes a "request" tracking event, and it can also be sent as a broadcast to the requesting
 * app. The id, time and signature fields start unset and are filled by EvdaRixTask.run from the
 * intent, so any report made before that carries nulls and -1.
 */
package app.evdarix

import android.content.Intent
import android.util.Log
import app.tracking.OneTrackHolder
import com.xiaomi.milogsdk.MiLogUploader
import com.xiaomi.milogsdk.retrieval.RetrievalStatus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class EvdaRixLogProcessor constructor(val intent: Intent) {

    companion object {
        /**
         * Shared by all instances. A single thread means tasks submitted here run one at a time,
         * in submission order.
         */
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
    }

    var idType: String? = null
    var userId: String? = null
    var retrievalId: String? = null
    /**
     * -1 means no timestamp; EvdaRixTask also uses -1 as the default when the "time" extra is
     * missing.
     */
    var time: Long = -1
    var signature: String? = null

    /**
     * Setting `package` limits delivery to that one app. The extras echo the request's ids, time
     * and signature so the receiver can match the status to its request. If MiLogUploader.context
     * is null, nothing is sent.
     */
    fun sendStatusBroadcast(status: RetrievalStatus) {
        val intent = Intent().apply {
            action = "com.xiaomi.milogsdk.UPLOAD_LOG_BY_SDK_STATUS"
            `package` = "com.xiaomi.market"
            putExtra("idType", this@EvdaRixLogProcessor.idType)
            putExtra("userId", this@EvdaRixLogProcessor.userId)
            putExtra("retrievalId", this@EvdaRixLogProcessor.retrievalId)
            putExtra("status", status.code)
            putExtra("originalTimestamp", this@EvdaRixLogProcessor.time)
            putExtra("pkgName", MiLogUploader.pkgName)
            putExtra("signature", this@EvdaRixLogProcessor.signature)
        }
        MiLogUploader.context?.sendBroadcast(intent)
    }

    fun reportProgress(status: RetrievalStatus, reportToMarket: Boolean) {
        Log.d(this::class.java.simpleName, "reportProgress/status=${status.name}, rid=${this.retrievalId}")

        if (reportToMarket) {
            sendStatusBroadcast(status)
        }

        val extraMap = mutableMapOf<String, Any?>(
                Pair("request_type", "log_retrieval"),
                Pair("retrieval_id", this.retrievalId),
                Pair("retrieval_user_id", this.userId),
                Pair("retrieval_id_type", this.idType)
        )
        // Any code of 4000 or above counts as a failure; everything else except success is an
        // intermediate step. For example, a status with code 4001 gets item_name retrieval_fail
        // and its lowercased name as retrieval_fail_type.
        if (status == RetrievalStatus.RETRIEVAL_SUCCESS) {
            extraMap["item_name"] = "retrieval_finish"
        } else if (status.code >= 4000) {
            extraMap["item_name"] = "retrieval_fail"
            extraMap["retrieval_fail_type"] = status.name.lowercase()
            // With reportToMarket set, the receiver gets two broadcasts for a failure: the
            // specific status sent above, then the generic RETRIEVAL_FAILED.
            if (reportToMarket) sendStatusBroadcast(RetrievalStatus.RETRIEVAL_FAILED)
        } else {
            extraMap["item_name"] = "retrieval_process"
            extraMap["retrieval_status"] = status.name.lowercase()
        }
        OneTrackHolder.oneTrack.track("request", extraMap)
    }

}
