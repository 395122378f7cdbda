/*
 * Sorts ServerLineResult items by ascending ping: pings 30 and 50 give 30 - 50 = -20, so the 30 ms
 * node sorts first.
 */
package app.callbacks;

import com.obrevo.measurenetwork.entity.ServerLineResult;

import java.util.Comparator;

/**
 * ping 结果排序比较器（按 ping 值升序）
 */
public final class PingResultComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        ServerLineResult res1 = (ServerLineResult) o1;
        ServerLineResult res2 = (ServerLineResult) o2;
        return res1.getPingResult() - res2.getPingResult();
    }
}
