package com.cloud.mobilecloud.util

import java.util.Objects

/**
 * Static utility methods pertaining to Suppliers
 */
class Suppliers {
    companion object{
        /**
         * Returns a supplier which caches the instance retrieved during the first call to get() and returns that value on 
         * all subsequent calls to get()
         */
        @JvmStatic
        fun <T> memorize(supplier: Supplier<T>): Supplier<T> {
            return object : Supplier<T> {
                @Volatile
                var instance: T? = null

                override fun get(): T? {
                    if (instance == null) {
                        synchronized(this) {
                            if (instance == null) {
                                instance = Objects.requireNonNull(supplier.get(), "Argument must not be null")
                            }
                        }
                    }
                    return instance!!
                }
            }
        }

    }


    /**
     * An object that can supply results of a given type upon request
     */
    interface Supplier<T> {
        /**
         * Retrieves an instance of the appropriate type. The returned object may be cached or may
         * be created anew on each call.
         */
        fun get(): T?
    }
}
