/*
 * Builds a GET URL by appending key=value pairs to a base URL.
 */
package http

object UrlUtils {
    /**
     * url添加 params
     */
    @JvmStatic
    fun appendParams(url: String, params: Map<String, String>?): String {
        val sbUrl = StringBuilder()
        sbUrl.append("$url?")
        var newUrl = url
        if (params != null) {
            for ((key, value) in params) {
                sbUrl.append("$key=$value&")
            }
            val s = sbUrl.toString()
            // Cutting the last character drops the trailing "&": "/a" with {x=1,y=2} gives
            // "/a?x=1&y=2". An empty map cuts the "?" instead and gives "/a", and null params
            // return url unchanged.
            newUrl = s.substring(0, sbUrl.toString().length - 1)
        }
        return newUrl
    }
}
