/*
 * Sorts ParamEntry pairs by key and joins them into a string of key=value items separated by
 * ampersands.
 */
package app.ui.darkmode;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class QueryBuilder {
    public static String buildQuery(List<ParamEntry> list) {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{list}, null, null, true, 1854,
                new Class[]{List.class}, String.class);
        if (invokeResult.intercepted) {
            return (String) invokeResult.result;
        }
        // The caller's list is sorted in place, so it must be mutable. Collections.sort is stable,
        // so entries with equal keys keep their relative order.
        Collections.sort(list, new Comparator() {

            @Override
            public final int compare(Object o1, Object o2) {
                InvokeResult invokeResult = PatchManager2.proxy(new Object[]{o1, o2}, this, null, false, 1856,
                        new Class[]{Object.class, Object.class}, int.class);
                if (invokeResult.intercepted) {
                    return ((Integer) invokeResult.result).intValue();
                }
                ParamEntry paramEntry = (ParamEntry) o1;
                ParamEntry paramEntry2 = (ParamEntry) o2;
                InvokeResult invokeResult2 = PatchManager2.proxy(new Object[]{paramEntry, paramEntry2}, this, null, false,
                        1855, new Class[]{ParamEntry.class, ParamEntry.class}, int.class);
                if (invokeResult2.intercepted) {
                    return ((Integer) invokeResult2.result).intValue();
                }
                // Plain String.compareTo orders by UTF-16 code unit, so uppercase sorts before
                // lowercase, for example Z before a; a null key throws NullPointerException.
                return paramEntry.key.compareTo(paramEntry2.key);
            }
        });
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<ParamEntry> it = list.iterator();
        while (it.hasNext()) {
            ParamEntry next = it.next();
            stringBuffer.append(next.key);
            stringBuffer.append("=");
            // Keys and values are appended as they are, without URL encoding, and a null value
            // appears as the text null.
            stringBuffer.append(next.value);
            stringBuffer.append("&");
        }
        String stringBuffer2 = stringBuffer.toString();
        // Drops the one trailing ampersand, so entries b=2 and a=1 give a=1&b=2; an empty list
        // gives an empty string.
        return stringBuffer2.endsWith("&") ? stringBuffer2.substring(0, stringBuffer2.length() - 1) : stringBuffer2;
    }
}
