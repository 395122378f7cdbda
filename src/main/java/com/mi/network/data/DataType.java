/*
 * Generic marker interface with no methods; it carries only the type parameter T.
 */
package com.mi.network.data;

public interface DataType<T> {
}
