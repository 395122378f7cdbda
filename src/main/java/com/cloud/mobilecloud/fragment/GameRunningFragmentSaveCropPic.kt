/*
 * Handles a JSON result for a cropped picture. Known error codes get a toast, and any error or an
 * empty cache path stops the work. Otherwise the cached file is decoded on the IO dispatcher and
 * saved to the album as PNG.
 */
package com.cloud.mobilecloud.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun saveCropPicWork(message: String) {
    // Malformed JSON throws from this constructor and propagates to the caller.
    val json = JSONObject(message)
    // A missing errorCode reads as 0; unknown nonzero codes stop below without a toast.
    val errorCode = json.optInt("errorCode")
    when (errorCode) {
        -3501 -> ToastUtils.showShort("数据互通出错：传输进度出错")
        -3500 -> ToastUtils.showShort("数据互通出错：文件大小不对")
        -1012 -> ToastUtils.showShort("数据互通出错：本地存储空间不足")
        -1011 -> ToastUtils.showShort("数据互通出错：创建缓存文件夹失败")
    }
    if (errorCode != 0) {
        return
    }
    val cachePath = json.optString("cachePath")
    if (TextUtils.isEmpty(cachePath)) {
        return
    }
    val file: File? = withContext(Dispatchers.IO) {
        try {
            // A whitespace-only path passes the isEmpty check but hands null instead of a decoded
            // bitmap.
            ImageUtils.save2Album(
                if (StringUtils.isSpace(cachePath)) null else BitmapFactory.decodeFile(
                    cachePath
                ), Bitmap.CompressFormat.PNG
            )
        } catch (e: Exception) {
            null
        }
    }
    if (file != null) {
        ToastUtils.showShort("图片保存成功!${file.name}")
    }
}
