/*
 * Produces a String on demand through its single create method.
 */
package com.cloud.core.interfaces

interface ILocalInfoCreator {
    fun create(): String
}
