/*
 * Orders android.util.Pair objects in ascending order of their second element, which must be a
 * Long, as every other type throws ClassCastException.
 */
package app.device;

import android.util.Pair;

import java.util.Comparator;

public final class PairSecondComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Pair pair = (Pair) o1;
        Pair pair2 = (Pair) o2;
        return ((Long) pair.second).longValue() < ((Long) pair2.second).longValue() ? -1 :
                ((Long) pair.second).longValue() == ((Long) pair2.second).longValue() ? 0 : 1;
    }
}
