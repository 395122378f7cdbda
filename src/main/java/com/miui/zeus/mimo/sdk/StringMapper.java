/*
 * Single-method contract that turns one string, named url, into another; implementations define
 * the mapping.
 */
package com.miui.zeus.mimo.sdk;

public interface StringMapper {
    String transform(String url);
}
