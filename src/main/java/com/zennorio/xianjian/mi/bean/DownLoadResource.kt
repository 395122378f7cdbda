/*
 * Describes how to obtain one game's install package: the channel code decides which URL field
 * applies, and the companion constants name the codes held in downloadChannel and qrCodeType. The
 * generated equals, hashCode and copy still cover every constructor field.
 */
package com.zennorio.xianjian.mi.bean

// 下载资源
data class DownLoadResource(val gameId: String? = "",// 游戏id
                            // 下载渠道 0: 应用市场 1: 内部下载 2: 浏览器下载 3：二维码下载
                            var downloadChannel: Int = 0,
                            // 下载链接
                            var downloadUrl: String? = "",
                            // 安装包类型
                            var downloadType: Int = 0,
                            // 二维码下载类型 1：applink
                            var qrCodeType: Int = -1,
                            // 二维码直接下载链接
                            var directDownloadUrl: String? = "",
                            var extid: String? = "",
                            var packageName: String? = "",
                            var gameName: String? = "",
                            var icon: String? = "",
                            var brief: String? = "") {
    /**
     * These values match the channel codes noted above downloadChannel; the field is a plain Int,
     * so other numbers can still be stored.
     */
    companion object {
        const val MARKET_DOWN_LOAD = 0;
        const val INNER_DOWN_LOAD = 1;
        const val BROWSER_DOWN_LOAD = 2;
        const val QR_CODE_DOWN_LOAD = 3;

        /**
         * qrCodeType defaults to -1, which matches no constant here, so an unset QR type is
         * distinguishable from the app-link value.
         */
        const val QR_CODE_TYPE_APP_LINK = 1;
    }

    // 只输出到 packageName 为止
    override fun toString(): String {
        return "DownLoadResource(gameId=$gameId, downloadChannel=$downloadChannel, downloadUrl=$downloadUrl, " +
                "downloadType=$downloadType, qrCodeType=$qrCodeType, directDownloadUrl=$directDownloadUrl, " +
                "extid=$extid, packageName=$packageName)"
    }
}
