/*
 * Encrypts outgoing login content with AES and Base64, and reverses the same two layers on
 * response data. Encoding builds the cipher itself and checks the key length, while decoding hands
 * the cipher step to CommonUtils.aesDecrypt.
 */
package com.cloud.business.net.util

import android.text.TextUtils
import android.util.Base64
import com.welbenia.common.utils.CommonUtils
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class SSOLoginUtils {

    companion object {

        private const val SSO_LOGIN_AES_ENCODE_KEY = ""

        /**
         * Encrypts the default-charset bytes of content with AES/ECB/PKCS5Padding, then
         * Base64-encodes them without line breaks. Any failure, including a key that is not 16
         * bytes long, is rethrown wrapped in a new Exception.
         */
        fun encodeContent(content: String): String {
            val contentBytes = content.toByteArray()
            val sKey = SSO_LOGIN_AES_ENCODE_KEY.toByteArray()
            val encryptedContent: ByteArray
            try {
                if (sKey == null) {
                    System.out.print("")
                    throw Exception("")
                }
                // 判断Key是否是16位
                if (sKey.size != 16) {
                    throw Exception("")
                }
                val skeySpec = SecretKeySpec(sKey, "AES")
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")// 创建密码器
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec)// 初始化
                encryptedContent = cipher.doFinal(contentBytes)
            } catch (e: Exception) {
                throw Exception("", e)
            }
            val encodeString = Base64.encodeToString(
                encryptedContent,
                Base64.NO_WRAP
            )
            return encodeString
        }

        /**
         * Returns null for null input and an empty string for empty input. Otherwise it
         * Base64-decodes the data, decrypts the bytes and builds a string from the result.
         */
        fun responseDataDecode(
            data: String?,
        ): String? {
            if (data == null) {
                return null
            }
            if (TextUtils.isEmpty(data)) {
                return ""
            }
            val encrypt: ByteArray? = Base64.decode(data, Base64.NO_WRAP)
            val aes_key: String = ""
            val key = aes_key.toByteArray()
            val aesDecrypt: ByteArray = CommonUtils.aesDecrypt(encrypt, key)
            return String(aesDecrypt)

        }
    }
}
