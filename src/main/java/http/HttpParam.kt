/*
 * Holds one form field as a key and value pair.
 */
package http

data class HttpParam(
    /**
     * 键.
     */
    val key: String,

    /**
     * 值.
     */
    val value: String
) {
    override fun toString(): String = "HttpParams(key=$key, value=$value)"
}
