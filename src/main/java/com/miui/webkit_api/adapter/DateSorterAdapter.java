/*
 * Implements the library's DateSorter provider interface by delegating every call to an
 * android.webkit.DateSorter built once from the given Context. Index, label and boundary values
 * come back unchanged from the platform.
 */
package com.miui.webkit_api.adapter;

import android.content.Context;

import com.miui.webkit_api.provider.DateSorter;

public class DateSorterAdapter implements DateSorter {

    private android.webkit.DateSorter dateSorter;

    public DateSorterAdapter(Context context) {
        dateSorter = new android.webkit.DateSorter(context);
    }

    @Override
    public int getIndex(long time) {
        return dateSorter.getIndex(time);
    }

    @Override
    public String getLabel(int index) {
        return dateSorter.getLabel(index);
    }

    @Override
    public long getBoundary(int index) {
        return dateSorter.getBoundary(index);
    }
}
