/*
 * Declares a single callback that supplies named values, any of which may be null.
 */
package com.cloud.common.track

interface ParamsProvider {

    fun provide(): Map<String, Any?>
}
