/*
 * Uploads a local file to KS3 object storage in two asynchronous stages, reporting the outcome
 * through an UploadCallback. upload hands off to getKs3AuthToken, which checks the file, computes
 * its Base64 MD5 and content type, and asks the backend through ApiService for upload credentials.
 * When that request succeeds, uploadFile builds a Ks3Client whose signing callback returns the
 * server-issued date and authorization, then PUTs the file on an IO coroutine using the bucket,
 * object key and ACL from the response. Failures at any stage end in onUploadFailure with the file
 * path, and success ends in onUploadSuccess with the object key.
 */
package com.xiaomi.tinygame.base.upload

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import app.log.TinyGameLog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ksyun.ks3.exception.Ks3Error
import com.ksyun.ks3.model.HttpMethod
import com.ksyun.ks3.model.acl.CannedAccessControlList
import com.ksyun.ks3.services.AuthResult
import com.ksyun.ks3.services.Ks3Client
import com.ksyun.ks3.services.Ks3ClientConfiguration
import com.ksyun.ks3.services.ServerDateAuthListener
import com.ksyun.ks3.services.handler.PutObjectResponseHandler
import com.ksyun.ks3.services.request.PutObjectRequest
import com.ksyun.ks3.util.Md5Utils
import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.account.AuthUploadFile
import com.xiaomi.tinygame.proto.account.AuthUploadFile.AuthResponse
import com.xiaomi.tinygame.proto.account.AuthUploadFile.AuthType
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import http.HttpHeader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FileUpload{
    companion object {
        internal const val TAG = "FileUpload"
        private const val KS3_END_POINT = "ks3-cn-beijing.ksyun.com"

        private const val AccessControl_PublicRead = "public-read"
        private const val AccessControl_PublicReadWrite = "public-read-write"
        private const val AccessControl_Private = "private"

        /**
         * Collects the metadata the backend needs to sign the upload, then passes the response to
         * uploadFile on success or reports failure with an empty key on a network error.
         */
        private fun getKs3AuthToken(requestId : Long, filepath : String, authType: AuthUploadFile.AuthType, listener : UploadCallback) {
            TinyGameLog.debug(TAG, "getAuth")
            val file = File(filepath)
            // A missing file fails straight away with an empty key, and no auth request is sent.
            if (file.exists().not()) {
                listener.onUploadFailure("", filepath)
                return
            }

            // If hashing throws, a random UUID string is sent in place of the digest, so the auth
            // request still goes out.
            val fileMd5 = try {
                Md5Utils.md5AsBase64(file)
            } catch (e: Exception) {
                TinyGameLog.error(TAG, Log.getStackTraceString(e))
                val uuid = UUID.randomUUID().toString()
                uuid
            }
            TinyGameLog.error(TAG, "${fileMd5}")
            val fileType = getContentType(file)

            val now = System.currentTimeMillis()
            // 发送获取鉴权与其他相关信息请求
            val response = ApiService.getKs3AuthToken(requestId, now, fileMd5, fileType, getSuffixFromFilePath(filepath), authType)
            // The request runs on the RxJava io scheduler and its callbacks arrive on the main
            // thread, so uploadFile is entered and network-stage failures are reported from the
            // main thread.
            response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SimpleLinkObserver<AuthResponse>(){

                override fun onSuccess(result: AuthResponse) {
                    uploadFile(filepath, result, fileType,listener)
                }

                override fun onFailure(e: NetResponseException) {
                    listener.onUploadFailure("", filepath)
                }
            })
        }

        /**
         * A null response is reported as failure with a null key. fileInfo is nullable, so bucket,
         * key and ACL below may also be null.
         */
        internal fun uploadFile(filePath: String, authResponse: AuthResponse?, contentType: String, listener: UploadCallback) {
            if(authResponse != null){
                TinyGameLog.debug(TAG, "authResponse:${authResponse}")
                val fileInfo = authResponse.fileInfo
                // Only failure and success reach the listener; start, finish, cancel and progress
                // are just logged. Both report fileInfo's object key, which may be null.
                val putObjectResponseHandler = object : PutObjectResponseHandler(){
                    override fun onTaskStart() {
                        TinyGameLog.debug(TAG, "onTaskStart")
                    }

                    override fun onTaskFinish() {
                        TinyGameLog.debug(TAG, "onTaskFinish")
                    }

                    override fun onTaskCancel() {
                        TinyGameLog.debug(TAG, "onTaskFinish")
                    }

                    override fun onTaskProgress(totalProgress: Double) {
                        TinyGameLog.debug(TAG, "onTaskProgress:$totalProgress")
                    }

                    override fun onTaskFailure(
                        statusCode: Int,
                        ks3Error: Ks3Error?,
                        headers: Array<HttpHeader>?,
                        statusMessage: String?,
                        throwable: Throwable?
                    ) {
                        TinyGameLog.debug(TAG,
                            "onTaskFailure statusCode: " + statusCode
                                    + ",ks3Error errorCode:" + ks3Error?.errorCode + " ks3Error errorMessage: " + ks3Error?.errorMessage + " throwable:" + Log.getStackTraceString(throwable)
                        )
                        listener.onUploadFailure(fileInfo?.objectKey, filePath)
                    }

                    override fun onTaskSuccess(statusCode: Int, headers: Array<HttpHeader>?) {
                        TinyGameLog.debug(TAG, "onTaskSuccess")
                        listener.onUploadSuccess(fileInfo?.objectKey, filePath)
                    }
                }
                // GlobalScope ties the upload to no lifecycle, so it keeps running after the
                // caller goes away. Its callbacks come from the KS3 handler rather than the main
                // thread.
                GlobalScope.launch(Dispatchers.IO) {
                    // 构造KS3Client对象
                    val ks3Client = Ks3Client(object : ServerDateAuthListener() {
                        override fun onCalculateAuthWithServerDate(
                            httpMethod: String?,
                            md5: String?,
                            contentType: String?,
                            serverDate: String?,
                            bucket: String?,
                            objectKey: String?
                        ): AuthResult {
                            // The arguments are ignored and no signing happens on the device:
                            // every request from this client reuses the date and authorization the
                            // backend returned.
                            return AuthResult(authResponse.date, authResponse.authorization)
                        }
                    }, Utils.getApp())
                    ks3Client.setEndpoint(KS3_END_POINT)
                    ks3Client.configuration = Ks3ClientConfiguration.getDefaultConfiguration()
                    val file = File(filePath)

                    // 创建上传Object的request对象
                    val request =
                        PutObjectRequest(
                            fileInfo?.bucket, fileInfo?.objectKey,
                            file
                        )
                    // 设置Object的acl属性,默认公共读
                    request.cannedAcl = generateObjectAcl(fileInfo?.acl)
                    request.httpMethod = HttpMethod.PUT
                    // This is the same content type that was sent to the backend in the auth
                    // request.
                    request.contentType = contentType

                    ks3Client.putObject(request, putObjectResponseHandler)
                }
            }else{
                listener.onUploadFailure(null, filePath)
            }
        }


        /**
         * Returns the text after the last dot, but only when that dot comes after the last slash.
         * For "/a.b/photo.jpg" this gives "jpg". For "/a.b/photo" the dot is before the slash, so
         * the result is "", as it is for a null path.
         */
        private fun getSuffixFromFilePath(filePath: String?): String {
            if (filePath != null) {
                val firstIndex = filePath.lastIndexOf('/')
                val lastIndex = filePath.lastIndexOf('.')
                if (lastIndex > firstIndex) {
                    return filePath.substring(lastIndex + 1)
                }
            }
            return ""
        }

        /**
         * Maps the ACL string case-insensitively. For example, "PRIVATE" gives Private and
         * "public-read-write" gives PublicReadWrite. A null or empty value, "public-read", and any
         * unknown text all fall back to PublicRead.
         */
        internal fun generateObjectAcl(acl: String?): CannedAccessControlList {
            return if (TextUtils.isEmpty(acl)) {
                CannedAccessControlList.PublicRead
            } else {
                when {
                    acl.equals(AccessControl_Private, true) ->
                        CannedAccessControlList.Private
                    acl.equals(AccessControl_PublicReadWrite, true) ->
                        CannedAccessControlList.PublicReadWrite
                    else ->
                        CannedAccessControlList.PublicRead
                }
            }
        }

        private fun getContentType(file: File): String {
            // On API 24 and later the type is looked up through a FileProvider content URI, using
            // the authority of the package name plus ".fileprovider". Older versions use a plain
            // file URI.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    Utils.getApp(),
                    AppUtils.getAppPackageName() + ".fileprovider", file
                )
            } else {
                Uri.fromFile(file)
            }
            // An unknown type becomes "" rather than null.
            return Utils.getApp().contentResolver.getType(uri) ?: ""
        }

        /**
         * Public entry point. uuid is forwarded as the requestId of the auth request.
         */
        fun upload(uuid : Long, filePath : String, authType : AuthType, listener : UploadCallback){
            getKs3AuthToken(uuid, filePath, authType, listener)
        }
    }
}
