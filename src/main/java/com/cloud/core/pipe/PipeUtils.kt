/*
 * Symmetric pipe payload codec: encodeContent encrypts UTF-8 text with AesCrypto under the bytes
 * of CloudConstants.dd and Base64-encodes it without line wraps; decodePipData reverses those
 * steps.
 */
package com.cloud.core.pipe

import android.util.Base64
import com.cloud.core.CloudConstants
import com.cloud.core.utils.AesCrypto

class PipeUtils {

    companion object {

        @JvmStatic
        fun decodePipData(data: String): String {
            // Any Base64 or decryption error yields an empty string, which callers then parse as
            // JSON.
            return try {
                val base64 = Base64.decode(data, Base64.NO_WRAP)
                val secureBytes = AesCrypto.decrypt(base64, CloudConstants.dd.toByteArray())
                String(secureBytes)
            } catch (_: Exception) { "" }
        }

        /**
         * 将原始数据加密之后，在以 BASE64 编码，得到我们最终要传输的内容
         * @param content 原始内容
         * @return 加密后的实际管道内容，出错返回空字符串
         */
        @JvmStatic
        fun encodeContent(content: String): String {
            return try {
                val rawData = content.toByteArray()
                val secureData = AesCrypto.encrypt(rawData, CloudConstants.dd.toByteArray())
                Base64.encodeToString(secureData, Base64.NO_WRAP)
            }catch (e: Exception){
                ""
            }
        }
    }
}
