/*
 * Runs one log-retrieval request end to end. It copies the intent extras into the processor, then
 * verifies an RSA signature over the retrieval id, package name and time. It rejects any timestamp
 * not newer than the last accepted one, archives the logs and copies the archive to the intent's
 * data URI. Each stage reports through processor.reportProgress. The two checks report with
 * reportToMarket false, so a rejected request only reaches tracking; from RETRIEVAL_START on,
 * every status is also broadcast. A failed stage skips every later one.
 */
package app.evdarix

import android.content.Context
import android.util.Base64
import android.util.Log
import app.logs.LogArchiver
import com.xiaomi.milogsdk.MiLogUploader
import com.xiaomi.milogsdk.retrieval.RetrievalStatus
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class EvdaRixTask constructor(private val processor: EvdaRixLogProcessor) : Runnable {

    override fun run() {
        Log.d(EvdaRixLogProcessor::class.java.simpleName, processor.intent.toString())

        // 解析参数
        processor.idType = processor.intent.getStringExtra("idType")
        processor.userId = processor.intent.getStringExtra("userId")
        processor.retrievalId = processor.intent.getStringExtra("retrievalId")
        processor.time = processor.intent.getLongExtra("time", -1)
        processor.signature = processor.intent.getStringExtra("signature")

        // 校验签名
        val signatureCheckResult = processor.signature?.run {
            try {
                val signature = Signature.getInstance("MD5withRSA")
                val keyBytes = Base64.decode(
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCIDV8I1zpoazcFmv3VNtG/E9/QC14gDhBoW9Yq6o9UNLaOZC41yoGa7hjHqjuPOcmPJ61Wmv7i5UbB5BceGRl2i0pSyOzeAeYpoY5cNRStfQlXFlwV1Ig1P081rxBcCgkWZvhodsWp9yRdKOTTHUCj0FpgD94/2QhvqkxOaW9vAwIDAQAB",
                    Base64.DEFAULT
                )
                val keySpec = X509EncodedKeySpec(keyBytes)
                val key = KeyFactory.getInstance("RSA").generatePublic(keySpec)
                signature.initVerify(key)
                // The signer must sign exactly this text, joined by underscores in this order. For
                // example, retrievalId "r1", pkgName "p" and time 5 give "r1_p_5". A null value is
                // rendered as "null" by the string template.
                signature.update("${processor.retrievalId}_${MiLogUploader.pkgName}_${processor.time}".toByteArray())
                signature.verify(Base64.decode(this, Base64.DEFAULT))
            } catch (e: Exception) {
                false
            }
        } ?: false
        if (!signatureCheckResult) {
            processor.reportProgress(RetrievalStatus.BAD_PARAMETERS, false)
            return
        }

        // 校验时间戳
        val context = MiLogUploader.context
        // The request time must be strictly greater than the stored one. With 100 stored, time 100
        // is rejected, while 101 is accepted and stored. The first request compares against the
        // default -1, so any time of 0 or more passes and a missing time never does. The time is
        // stored only after the signature has passed.
        val replayCheckResult = if (context != null) {
            val sp = context.getSharedPreferences(
                EvdaRixLogProcessor::class.java.simpleName,
                Context.MODE_PRIVATE
            )
            if (sp != null) {
                if (processor.time <= sp.getLong("savedTimestamp", -1)) {
                    false
                } else {
                    sp.edit().run {
                        putLong("savedTimestamp", processor.time)
                        apply()
                    }
                    true
                }
            } else {
                Log.e(EvdaRixLogProcessor::class.java.simpleName, "Failed to get sp!")
                false
            }
        } else {
            Log.e(EvdaRixLogProcessor::class.java.simpleName, "Failed to get sp!")
            false
        }
        if (!replayCheckResult) {
            processor.reportProgress(RetrievalStatus.REPLAY_CHECK_FAILED, false)
            return
        }

        processor.reportProgress(RetrievalStatus.RETRIEVAL_START, true)

        // 压缩日志
        val zipedLogFile = try {
            LogArchiver.createArchive()
        } catch (e: Exception) {
            Log.e(EvdaRixLogProcessor::class.java.simpleName, "zipLogToCacheException", e)
            null
        }?.apply {
            processor.reportProgress(RetrievalStatus.ZIP_FINISH, true)
        } ?: run {
            processor.reportProgress(RetrievalStatus.ZIP_FAIL, true)
            null
        }

        // 写入目标文件
        zipedLogFile?.run {
            // 获取输出uri
            val outputUri = processor.intent.data
            if (outputUri != null) {
                try {
                    // Three nested `use` blocks close the output stream, the descriptor and the
                    // archive input in reverse order. The inner lambdas name their parameter `_`,
                    // so `it` in the loop is the archive's input stream.
                    val bytesFileRead = this.inputStream().use {
                        // If the context or resolver is null, pfd is null. FileOutputStream then
                        // gets a null descriptor and throws NullPointerException, which the catch
                        // below turns into WRITE_TO_MARKET_FAIL.
                        val pfd = MiLogUploader.context?.contentResolver?.openFileDescriptor(outputUri, "w")
                        pfd.use { _ ->
                            val fd = pfd?.fileDescriptor
                            val outputStream = FileOutputStream(fd)
                            outputStream.use { _ ->
                                val buf = ByteArray(4096)
                                var bytesRead = 0
                                var r: Int
                                // The archive is copied in 4096-byte chunks until read returns -1.
                                // The summed count becomes the value of the whole use chain.
                                while (it.read(buf).apply { r = this } >= 0) {
                                    outputStream.write(buf, 0, r)
                                    bytesRead += r
                                }
                                outputStream.flush()
                                bytesRead
                            }
                        }
                    }
                    // An empty copy is turned into an exception so it takes the same
                    // WRITE_TO_MARKET_FAIL path as other write errors.
                    if (bytesFileRead == 0) {
                        throw IOException("write 0 bytes.")
                    } else {
                        processor.reportProgress(RetrievalStatus.WRITE_TO_MARKET_FINISH, true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    processor.reportProgress(RetrievalStatus.WRITE_TO_MARKET_FAIL, true)
                }
            } else {
                // Without a data URI on the intent, the archive is not written anywhere.
                processor.reportProgress(RetrievalStatus.NO_MARKET_URI, true)
            }
        }
    }
}
