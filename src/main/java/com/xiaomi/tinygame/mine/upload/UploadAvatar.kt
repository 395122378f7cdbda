/*
 * Uploads a local image file to KS3 object storage, using a bucket, object key, ACL and signature
 * the server issued beforehand. uploadFile builds a response handler that reports only success or
 * failure to the caller's UploadCallback, then starts the put on an IO coroutine. The client's
 * signing listener does not compute a signature itself. For every request it returns the date and
 * authorization from the server's AuthResponse.
 */
package com.xiaomi.tinygame.mine.upload

import android.text.TextUtils

import com.ksyun.ks3.model.HttpMethod
import com.ksyun.ks3.model.acl.CannedAccessControlList
import com.ksyun.ks3.exception.Ks3Error
import com.ksyun.ks3.services.Ks3Client
import com.ksyun.ks3.services.Ks3ClientConfiguration
import com.ksyun.ks3.services.AuthResult
import com.ksyun.ks3.services.ServerDateAuthListener
import com.ksyun.ks3.services.handler.PutObjectResponseHandler
import com.ksyun.ks3.services.request.PutObjectRequest
import com.xiaomi.tinygame.base.base.BaseApplication
import com.xiaomi.tinygame.proto.account.AuthUploadFile

import android.util.Log

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import http.HttpHeader
import app.log.TinyGameLog
import com.xiaomi.tinygame.base.upload.UploadCallback

/**
 * Holds no state; all use goes through the companion's uploadFile.
 */
class UploadAvatar {

    companion object {
        private const val AccessControl_Private = "private"
        private const val AccessControl_PublicRead = "public-read"
        private const val AccessControl_PublicReadWrite = "public-read-write"
        /**
         * Maps the server's ACL string, ignoring case: null or empty gives PublicRead, "private"
         * gives Private, "public-read-write" gives PublicReadWrite, and anything else,
         * "public-read" included, falls back to PublicRead.
         */
        private fun generateObjectAcl(acl: String?): CannedAccessControlList {
            if (TextUtils.isEmpty(acl)) {
                return CannedAccessControlList.PublicRead
            }
            if (acl.equals(AccessControl_Private, true)) {
                return CannedAccessControlList.Private
            }
            return if (acl.equals(AccessControl_PublicReadWrite, true)) {
                CannedAccessControlList.PublicReadWrite
            } else CannedAccessControlList.PublicRead
        }

        val TAG = "UploadAvatar"

        /**
         * Returns at once, and the outcome arrives later through listener. It carries the object
         * key from fileInfo, or null if fileInfo is null, plus the original filePath.
         */
        fun uploadFile(
            filePath: String,
            authResponse: AuthUploadFile.AuthResponse?,
            listener: UploadCallback
        ) {
            if (authResponse != null) {
                TinyGameLog.debug(TAG, "authResponse fileInfo:${authResponse.fileInfo}")
                val fileInfo = authResponse.fileInfo
                // Cancel, start, progress and finish are only logged; just failure and success
                // reach the listener.
                val putObjectResponseHandler: PutObjectResponseHandler =
                    object : PutObjectResponseHandler() {
                        override fun onTaskCancel() {
                            TinyGameLog.debug(TAG, "onTaskCancel")
                        }

                        override fun onTaskFailure(
                            statusCode: Int,
                            ks3Error: Ks3Error?,
                            headers: Array<HttpHeader>?,
                            str: String?,
                            throwable: Throwable?
                        ) {
                            TinyGameLog.debug(
                                TAG,
                                "onTaskFailure statusCode: " + statusCode + "," +
                                    "ks3Error errorCode:" + (ks3Error?.errorCode) +
                                    " ks3Error errorMessage: " + (ks3Error?.errorMessage) +
                                    " throwable:" + Log.getStackTraceString(throwable)
                            )
                            // Failure passes the same object key and path as success, so the
                            // caller can match either result to its file.
                            listener.onUploadFailure(fileInfo?.objectKey, filePath)
                        }

                        override fun onTaskFinish() {
                            TinyGameLog.debug(TAG, "onTaskFinish")
                        }

                        override fun onTaskProgress(progress: Double) {
                            TinyGameLog.debug(TAG, "onTaskProgress:$progress")
                        }

                        override fun onTaskStart() {
                            TinyGameLog.debug(TAG, "onTaskStart")
                        }

                        override fun onTaskSuccess(statusCode: Int, headers: Array<HttpHeader>?) {
                            TinyGameLog.debug(TAG, "onTaskSuccess")
                            listener.onUploadSuccess(fileInfo?.objectKey, filePath)
                        }
                    }
                // The client setup and the put run off the caller's thread on the IO dispatcher,
                // in a coroutine tied to no lifecycle.
                GlobalScope.launch(Dispatchers.IO) {
                    // the upload is signed with the date and authorization issued by the server
                    val client = Ks3Client(object : ServerDateAuthListener() {
                        override fun onCalculateAuthWithServerDate(
                            httpMethodName: String?,
                            requestTimeOnServer: String?,
                            resourcePath: String?,
                            contentMD5: String?,
                            contentType: String?,
                            amzAndXAmzHeaders: String?
                        ): AuthResult {
                            // The method, path, MD5, content type and headers passed in are
                            // ignored; the server's date and authorization are returned unchanged.
                            return AuthResult(
                                authResponse.date,
                                authResponse.authorization
                            )
                        }
                    }, BaseApplication.INSTANCE)
                    client.setEndpoint("ks3-cn-beijing.ksyun.com")
                    client.setConfiguration(Ks3ClientConfiguration.getDefaultConfiguration())
                    val file = File(filePath)
                    val request = PutObjectRequest(
                        fileInfo?.bucket,
                        fileInfo?.objectKey,
                        file
                    )
                    // The ACL comes from the server's file info through generateObjectAcl, with
                    // public read as the default.
                    request.cannedAcl = generateObjectAcl(fileInfo?.acl)
                    request.httpMethod = HttpMethod.PUT
                    // The content type is the wildcard image type, not one detected from the file.
                    request.contentType = "image/*"
                    // Hands the request to the client with the handler above, whose callbacks
                    // drive the listener.
                    client.putObject(request, putObjectResponseHandler)
                }
            } else {
                // Without an authorization response no upload is tried, and failure is reported at
                // once with a null key.
                listener.onUploadFailure(null, filePath)
            }
        }
    }
}
