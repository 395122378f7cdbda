/*
 * An enum with two constants, AUTO and HTTP, and no behavior.
 */
package com.mi.drariro.httptransfer;

public enum RequestTag {
    AUTO,
    HTTP
}
