/*
 * Orders ServerLineResult objects by ascending ping result, so sorting a list with it puts the
 * lowest ping first.
 */
package com.obrevo.measurenetwork;

import com.obrevo.measurenetwork.entity.ServerLineResult;

import java.util.Comparator;

public final class PingResultComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ServerLineResult entity1 = (ServerLineResult) o1;
        ServerLineResult entity2 = (ServerLineResult) o2;

        return entity1.getPingResult() - entity2.getPingResult();

    }
}
